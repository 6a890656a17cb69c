// Stand-in for the AMap 3D map SDK (not run here: a renderer whose served jar needs native GL libraries):
// a point in degrees.
package com.amap.api.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** isCheck (range checking) is not applied here. */
    public LatLng(double latitude, double longitude, boolean isCheck) {
        this(latitude, longitude);
    }
}
