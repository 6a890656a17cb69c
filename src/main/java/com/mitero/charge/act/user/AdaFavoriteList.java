/*
 * List adapter for the user's favourite charging piles. getView reuses recycled rows through a
 * tagged ViewHolder and fills in the pile's thumbnail, name and address. Tapping the GPS icon
 * opens GPSNaviAct with the current location from F as the start and the pile's GCJ-02 coordinates
 * as the end.
 */
package com.mitero.charge.act.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mdx.mobile.adapter.MAdapter;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.gaode_navi.GPSNaviAct;
import com.mitero.charge.model.M_CityPile;

import java.util.List;

/**
 * 我的收藏
 */
public class AdaFavoriteList extends MAdapter<M_CityPile> {
    private Context context;

    public AdaFavoriteList(Context context, List<M_CityPile> data) {
        super(context, data);
        this.context = context;
    }

    /**
     * Every row uses the same item_favorite layout, so any recycled row fits any position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        ViewHolder holder;

        // A row is inflated and given a new holder only when no recycled view is passed in.
        // Otherwise the holder stored in the tag is reused, which saves findViewById work.
        if (null == v) {
            v = getLayoutInflater().inflate(R.layout.item_favorite, null);
            holder = new ViewHolder(v);
            v.setTag(holder);

        } else {

            holder = (ViewHolder) v.getTag();
        }

        M_CityPile pile = getItem(position);
        // The pile's thumbnail path is relative, so it is completed by F.getCompleteUrlLink before
        // Glide loads it into the row.
        Glide.with(getContext()).load(F.getCompleteUrlLink(pile.getMiniImgUrl())).into(holder.mItemImgPile);
        holder.mItemTvName.setText("" + pile.getName());  //名称
        holder.mItemTvAddress.setText("" + pile.getAddress());   //地址
        // The click listener is replaced on every bind. It captures this position, so a recycled
        // row navigates to the pile it currently shows.
        holder.mItemImgGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GPSNaviAct.class);
                intent.putExtra("starLat", F.getLatitude());
                intent.putExtra("starLng", F.getLongitude());
                intent.putExtra("endLat", getItem(position).getGisGcj02Lat());
                intent.putExtra("endLng", getItem(position).getGisGcj02Lng());
                context.startActivity(intent);
            }
        });
        return v;
    }

    // fields are bound by AdaFavoriteList$ViewHolder$$ViewBinder
    class ViewHolder {

        ImageView mItemImgPile;
        TextView mItemTvName;
        TextView mItemTvAddress;
        ImageView mItemImgGps;

        /**
         * ButterKnife.bind fills these fields through AdaFavoriteList$ViewHolder$$ViewBinder.
         */
        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }
}
