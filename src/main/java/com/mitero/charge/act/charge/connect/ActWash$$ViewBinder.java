/*
 * Binds the eight views of the wash screen from their layout ids into ActWash's package-private
 * fields when ButterKnife.bind runs, and sets them all back to null in unbind.
 */
package com.mitero.charge.act.charge.connect;

import android.view.View;

import butterknife.ButterKnife;

import com.mitero.charge.R;

public class ActWash$$ViewBinder<T extends ActWash> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and castView casts the view to
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.imgCarWash, "field 'imgCarWash'");
    target.imgCarWash = finder.castView(view, R.id.imgCarWash, "field 'imgCarWash'");
    view = finder.findRequiredView(source, R.id.tvTipOne, "field 'tvTipOne'");
    target.tvTipOne = finder.castView(view, R.id.tvTipOne, "field 'tvTipOne'");
    view = finder.findRequiredView(source, R.id.tvTipTwo, "field 'tvTipTwo'");
    target.tvTipTwo = finder.castView(view, R.id.tvTipTwo, "field 'tvTipTwo'");
    view = finder.findRequiredView(source, R.id.tvStubId, "field 'tvStubId'");
    target.tvStubId = finder.castView(view, R.id.tvStubId, "field 'tvStubId'");
    view = finder.findRequiredView(source, R.id.tvSelectMoney, "field 'tvSelectMoney'");
    target.tvSelectMoney = finder.castView(view, R.id.tvSelectMoney, "field 'tvSelectMoney'");
    view = finder.findRequiredView(source, R.id.cbTen, "field 'cbTen'");
    target.cbTen = finder.castView(view, R.id.cbTen, "field 'cbTen'");
    view = finder.findRequiredView(source, R.id.cbTw, "field 'cbTw'");
    target.cbTw = finder.castView(view, R.id.cbTw, "field 'cbTw'");
    view = finder.findRequiredView(source, R.id.tvOk, "field 'tvOk'");
    target.tvOk = finder.castView(view, R.id.tvOk, "field 'tvOk'");
  }

  /**
   * Clearing the fields lets the views be collected once the activity is gone.
   */
  @Override public void unbind(T target) {
    target.imgCarWash = null;
    target.tvTipOne = null;
    target.tvTipTwo = null;
    target.tvStubId = null;
    target.tvSelectMoney = null;
    target.cbTen = null;
    target.cbTw = null;
    target.tvOk = null;
  }
}
