package com.mitero.charge.cluster;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.mitero.charge.model.M_CityPile;

import java.util.ArrayList;
import java.util.List;

/**
 * Point clustering of the station markers. A station joins the first cluster whose first station lies
 * within clusterSize × 0.001 degrees in latitude and longitude (20 gives about 2 km); each cluster of
 * two or more gets one marker with its station count (a single station shows only its own marker),
 * whose zIndex is the list index of that first station, as the map's marker click expects. The map
 * gives no projection, so the clusters do not follow the zoom.
 */
public class ClusterOverlay {

    /**
     * items and piles are the stations in the same order; only the positions of items are read.
     */
    public ClusterOverlay(AMap map, List<RegionItem> items, List<M_CityPile> piles, int clusterSize, Context context) {
        // For example, clusterSize 20 gives 0.02 degrees on each axis.
        double radius = clusterSize * 0.001;
        List<LatLng> centres = new ArrayList<>();
        List<int[]> clusters = new ArrayList<>(); // {index of the first station, station count}
        for (int i = 0; i < items.size(); i++) {
            LatLng p = items.get(i).position;
            int c = 0;
            // Each axis is compared with the cluster's first station, not a centre. The first
            // cluster within radius wins, so a cluster can span 2 × radius.
            while (c < centres.size() && (Math.abs(centres.get(c).latitude - p.latitude) > radius
                    || Math.abs(centres.get(c).longitude - p.longitude) > radius)) {
                c++;
            }
            if (c == centres.size()) {
                centres.add(p);
                // The count starts at 0 and is raised just below, for the new station as well.
                clusters.add(new int[]{i, 0});
            }
            clusters.get(c)[1]++;
        }
        for (int c = 0; c < centres.size(); c++) {
            // A lone station gets no cluster marker, only its own.
            if (clusters.get(c)[1] < 2) {
                continue;
            }
            TextView count = new TextView(context);
            count.setText(String.valueOf(clusters.get(c)[1]));
            count.setTextColor(Color.WHITE);
            count.setGravity(Gravity.CENTER);
            count.setPadding(24, 24, 24, 24);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xCC31C06C);
            count.setBackgroundDrawable(circle);
            map.addMarker(new MarkerOptions().position(centres.get(c))
                    .icon(BitmapDescriptorFactory.fromView(count)).zIndex(clusters.get(c)[0]));
        }
    }
}
