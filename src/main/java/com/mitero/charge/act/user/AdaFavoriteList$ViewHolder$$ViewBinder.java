/*
 * Binds the four views of a favourite-list row into AdaFavoriteList.ViewHolder fields by resource
 * id, and clears them again on unbind.
 */
package com.mitero.charge.act.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mitero.charge.R;

public class AdaFavoriteList$ViewHolder$$ViewBinder<T extends AdaFavoriteList.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView takes the field description so that a missing id can be reported against the
   * named field. castView then converts the found view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_img_pile, "field 'mItemImgPile'");
    target.mItemImgPile = finder.castView(view, R.id.item_img_pile, "field 'mItemImgPile'");
    view = finder.findRequiredView(source, R.id.item_tv_name, "field 'mItemTvName'");
    target.mItemTvName = finder.castView(view, R.id.item_tv_name, "field 'mItemTvName'");
    view = finder.findRequiredView(source, R.id.item_tv_address, "field 'mItemTvAddress'");
    target.mItemTvAddress = finder.castView(view, R.id.item_tv_address, "field 'mItemTvAddress'");
    view = finder.findRequiredView(source, R.id.item_img_gps, "field 'mItemImgGps'");
    target.mItemImgGps = finder.castView(view, R.id.item_img_gps, "field 'mItemImgGps'");
  }

  /**
   * Nulling every bound field releases the row's views from the holder.
   */
  @Override public void unbind(T target) {
    target.mItemImgPile = null;
    target.mItemTvName = null;
    target.mItemTvAddress = null;
    target.mItemImgGps = null;
  }
}
