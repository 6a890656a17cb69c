package com.mitero.charge.A_ZSearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitero.charge.R;

import java.util.List;

/**
 * Rows of an A-Z list, sorted by letter: each row shows its name, and the first row of a letter
 * also shows that letter above it.
 */
public class SortGroupMemberAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Must already be sorted by letter, so each letter's rows are contiguous and the header lands
     * on the first of them.
     */
    private final List<? extends GroupMemberBean> list;

    public SortGroupMemberAdapter(Context context, List<? extends GroupMemberBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sort_member, parent, false);
        }
        String letter = list.get(position).getSortLetters();
        TextView catalog = view.findViewById(R.id.tv_catalog);
        catalog.setText(letter);
        // The header shows only on the first row of its letter. A recycled view is set back to
        // GONE for every other row.
        catalog.setVisibility(position == getPositionForSection(letter.charAt(0)) ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.tv_name)).setText(list.get(position).getName());
        return view;
    }

    /**
     * The first row sorted under the letter with this character code, or -1 when there is none.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            // Each sortLetters value must be non-empty; charAt(0) throws otherwise.
            if (list.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
