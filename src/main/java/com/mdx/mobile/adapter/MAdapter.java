package com.mdx.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a copy of the given list (callers clear it and add their own list back); the
 * changes refresh the list view.
 */
public abstract class MAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> list;

    public MAdapter(Context context, List<T> list) {
        this.context = context;
        // Copied, so later changes to the caller's list do not show and that list is never
        // changed. A null list throws.
        this.list = new ArrayList<>(list);
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    /** A null list adds nothing. */
    public void AddAll(List<T> items) {
        if (items != null) {
            list.addAll(items);
        }
        // Refreshes even when nothing was added.
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void remove(T item) {
        // Removes only the first equal item. An absent item changes nothing but still refreshes.
        list.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position as id, so ids shift when items are added or removed.
        return position;
    }
}
