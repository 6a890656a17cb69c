/*
 * Passes the brand list straight to SortGroupMemberAdapter, which does all the row work; only the
 * constructor is defined here.
 */
package com.mitero.charge.act.user.cars;

import android.content.Context;

import com.mitero.charge.A_ZSearch.SortGroupMemberAdapter;

import java.util.List;

/**
 * The A-Z car brand list.
 */
public class SortAdapter extends SortGroupMemberAdapter {

    public SortAdapter(Context context, List<SortModel> list) {
        super(context, list);
    }
}
