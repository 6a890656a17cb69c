/*
 * Shows each M_CarBrand as a one-line row of its name.
 */
package com.mitero.charge.act.user.cars;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mdx.mobile.adapter.MAdapter;
import com.mitero.charge.model.M_CarBrand;

import java.util.List;

/**
 * Rows of power types or car series to choose from: the name of each.
 */
public class AdaUserCarsChoose extends MAdapter<M_CarBrand> {

    public AdaUserCarsChoose(Context context, List<M_CarBrand> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A recycled view is reused as it is, which holds because every row is the same
        // simple_list_item_1 TextView.
        TextView name = (TextView) (v != null ? v : getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
        name.setText(getItem(position).getName());
        return name;
    }
}
