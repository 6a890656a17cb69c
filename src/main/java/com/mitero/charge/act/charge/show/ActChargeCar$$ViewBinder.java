/*
 * Binds the activity's views by id: for each of six image buttons it looks up the required view,
 * stores it in the target's matching field and attaches a debounced click listener that forwards
 * to target.onViewClicked. The last three views (a frame, a pager and a linear layout) are only
 * stored in fields. unbind clears the same nine fields.
 */
package com.mitero.charge.act.charge.show;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mitero.charge.R;

/**
 * T is bounded by ActChargeCar so this class can write that activity's fields directly, which
 * requires those fields to stay non-private.
 */
public class ActChargeCar$$ViewBinder<T extends ActChargeCar> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each findRequiredView call replaces it before
    // castView and setOnClickListener use it. The three calls for one view must therefore stay
    // together and in this order.
    View view;
    view = finder.findRequiredView(source, R.id.imgScan, "field 'imgScan' and method 'onViewClicked'");
    target.imgScan = finder.castView(view, R.id.imgScan, "field 'imgScan'");
    // The debouncing listener drops a click that arrives before the previous one has been
    // dispatched, so a fast double tap reaches onViewClicked once. All six buttons share that one
    // method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imgFilter, "field 'imgFilter' and method 'onViewClicked'");
    target.imgFilter = finder.castView(view, R.id.imgFilter, "field 'imgFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imgPieList, "field 'imgPieList' and method 'onViewClicked'");
    target.imgPieList = finder.castView(view, R.id.imgPieList, "field 'imgPieList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imgPerson, "field 'imgPerson' and method 'onViewClicked'");
    target.imgPerson = finder.castView(view, R.id.imgPerson, "field 'imgPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imgInputPieCode, "field 'imgInputPieCode' and method 'onViewClicked'");
    target.imgInputPieCode = finder.castView(view, R.id.imgInputPieCode, "field 'imgInputPieCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imgLocation, "field 'imgLocation' and method 'onViewClicked'");
    target.imgLocation = finder.castView(view, R.id.imgLocation, "field 'imgLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views get a field but no listener. The description string names the field, so a
    // missing id reports which binding failed.
    view = finder.findRequiredView(source, R.id.rl_frame_charge, "field 'rlFrameCharge'");
    target.rlFrameCharge = finder.castView(view, R.id.rl_frame_charge, "field 'rlFrameCharge'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.llayout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.llayout, "field 'llLayout'");
  }

  /**
   * Only the fields are cleared. Click listeners set in bind stay on the views, and through them
   * the views still reference target.
   */
  @Override
  public void unbind(T target) {
    target.imgScan = null;
    target.imgFilter = null;
    target.imgPieList = null;
    target.imgPerson = null;
    target.imgInputPieCode = null;
    target.imgLocation = null;
    target.rlFrameCharge = null;
    target.mViewPager = null;
    target.llLayout = null;
  }
}
