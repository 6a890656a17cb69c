package com.mitero.charge.cluster;

import com.amap.api.maps.model.LatLng;

/**
 * One station to cluster: its position and title.
 */
public class RegionItem {
    /**
     * Both fields are final and set once in the constructor.
     */
    public final LatLng position;
    public final String title;

    public RegionItem(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }
}
