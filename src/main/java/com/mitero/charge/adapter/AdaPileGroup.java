/*
 * Builds pile-group rows by wrapping the favourite row of AdaFavoriteList. A new row inflates
 * item_pile_group and inserts the parent's view as child 0. A recycled row hands that child back
 * to the parent to refill. The info line and click popup are then set for the current item on
 * every bind.
 */
package com.mitero.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitero.charge.R;
import com.mitero.charge.act.user.AdaFavoriteList;
import com.mitero.charge.model.M_CityPile;
import com.mitero.charge.pop.PopMapPileSelectDetail;
import com.mitero.charge.utils.SystemUtils;
import com.mitero.charge.utils.XCallbackListener;

import java.util.List;

/**
 * 桩群列表 rows: the favourite row (picture, name, address, navigation) above a line of price, idle
 * DC and AC piles and distance. A tap opens the station's detail popup, whose navigation is the row's.
 */
public class AdaPileGroup extends AdaFavoriteList {

    public AdaPileGroup(Context context, List<M_CityPile> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // The cast assumes any recycled view is a row this method built.
        LinearLayout row = (LinearLayout) v;
        if (row == null) {
            row = (LinearLayout) getLayoutInflater().inflate(R.layout.item_pile_group, null);
            // Index 0 keeps the favourite part above the layout's own info line.
            row.addView(super.getView(position, null, row), 0);
        } else {
            // Passing child 0 as the convert view lets the parent refill it without inflating
            // again.
            super.getView(position, row.getChildAt(0), row);
        }
        final M_CityPile pile = getItem(position);
        // A final copy of the row, so the popup's callback can reach its navigation icon.
        final LinearLayout shown = row;
        ((TextView) row.findViewById(R.id.tv_pile_info)).setText(pile.getTotalFee() + "元/度  直流空闲"
                + pile.getStubDcIdleCnt() + "  交流空闲" + pile.getStubAcIdleCnt() + "  "
                + SystemUtils.get2Point(pile.getDistance()) + "km");
        // The listener is set again on each bind, so a recycled row opens the popup for its
        // current pile.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PopMapPileSelectDetail(getContext(), pile, new XCallbackListener() {
                    @Override
                    public void NV() {// 导航，同本行的导航图标
                        // performClick reuses the row's own navigation handler, so the popup
                        // navigates exactly as the icon does.
                        shown.findViewById(R.id.item_img_gps).performClick();
                    }

                    @Override
                    protected void callback(Object... args) {
                    }
                }).show();
            }
        });
        return row;
    }
}
