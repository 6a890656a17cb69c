// Stand-in for the AMap 3D map SDK (not run here: a renderer whose served jar needs native GL libraries):
// a marker on the map; it keeps its options.
package com.amap.api.maps.model;

public class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public float getZIndex() {
        return options.zIndex;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }
}
