package com.mitero.charge.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mitero.charge.fragment.FragmentCharge;

import java.util.List;

/**
 * Pages of the charging panel, one FragmentCharge per order.
 */
public class FragAdapter extends FragmentStatePagerAdapter {
    private List<FragmentCharge> list;

    public FragAdapter(FragmentManager fm, List<FragmentCharge> list) {
        super(fm);
        // The list given is kept, not copied. Change it through setList so the pager refreshes.
        this.list = list;
    }

    public void setList(List<FragmentCharge> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list's own fragment instance for that page.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /** The list is rebuilt with new fragments, so every page is made again on a change. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
