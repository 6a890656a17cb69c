/*
 * Holds an adapter's items in one list that it owns, and after each change calls
 * notifyDataSetChanged so RecyclerView redraws. Subclasses supply the view holders and binding.
 * setDataList copies the given items in place of the old ones, so later changes to the caller's
 * list are not seen.
 */
package com.mitero.charge.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicRecyclerAdapter<T> extends RecyclerView.Adapter {
	protected Context mContext;
	protected ArrayList<T> mDataList = new ArrayList<>();

	public BasicRecyclerAdapter(Context context) {
		mContext = context;
	}

	public T getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public int getItemCount() {
		return mDataList.size();
	}

	public void setDataList(List<T> mDatas) {
		if (mDataList.size() > 0)
			mDataList.clear();
		if (mDatas != null && mDatas.size() > 0) {
			mDataList.addAll(mDatas);
		}
		notifyDataSetChanged();
	}

	/**
	 * A null list throws on isEmpty; only an empty list is skipped.
	 */
	public void append(List<T> newDatas) {
		if (newDatas.isEmpty()) {
			return;
		}
		mDataList.addAll(newDatas);
		notifyDataSetChanged();
	}

	public void append(T newData) {
		if (newData == null) {
			return;
		}
		mDataList.add(newData);
		notifyDataSetChanged();
	}

	public void remove(int index) {
		// index + 1 > size means index >= size, so with 3 items only indexes 0 to 2 are removed.
		if (index + 1 > mDataList.size() || index < 0) {
			return;
		}
		mDataList.remove(index);
		notifyDataSetChanged();
	}

	public void remove(T data) {
		if (!mDataList.contains(data)) {
			return;
		}
		// Removes only the first element equal to data.
		mDataList.remove(data);
		notifyDataSetChanged();
	}

	/**
	 * Notifies only when there was something to clear.
	 */
	public void removeAll() {
		if (mDataList.size() > 0) {
			mDataList.clear();
			notifyDataSetChanged();
		}
	}
}
