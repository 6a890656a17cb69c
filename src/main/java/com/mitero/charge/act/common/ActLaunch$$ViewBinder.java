/*
 * Connects ActLaunch's view fields to its layout. bind looks up each required view by id in
 * source, casts it into the matching field on target, and sends clicks on the skip view to
 * target.onViewClicked; unbind sets the same four fields back to null.
 */
package com.mitero.charge.act.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mitero.charge.R;

public class ActLaunch$$ViewBinder<T extends com.mitero.charge.act.common.ActLaunch> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd'");
    target.ivAd = finder.castView(view, R.id.iv_ad, "field 'ivAd'");
    // findRequiredView fails with this description when the id is absent, so the description names
    // both the field and the click method that depend on this one view.
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = finder.castView(view, R.id.tv_skip, "field 'tvSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_ad, "field 'rlAd'");
    target.rlAd = finder.castView(view, R.id.rl_ad, "field 'rlAd'");
  }

  @Override
  public void unbind(T target) {
    target.ivLogo = null;
    target.ivAd = null;
    target.tvSkip = null;
    target.rlAd = null;
  }
}
