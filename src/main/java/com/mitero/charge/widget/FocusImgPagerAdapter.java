package com.mitero.charge.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 焦点图适配器
 */
public class FocusImgPagerAdapter extends PagerAdapter {
	Context context;
	List<View> mList = new ArrayList<View>();

	public FocusImgPagerAdapter(Context context, List<View> mList) {
		super();
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Index 0 puts each new page at the bottom of the container's child order.
		container.addView(mList.get(position), 0);
		return mList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes by position from the current list, so a list swapped by resetList must still
		// hold the view at that position.
		container.removeView(mList.get(position));
	}

	/**
	 * The list is used as passed, not copied, so later changes by the caller show in the pager.
	 */
	public void resetList(List<View> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
