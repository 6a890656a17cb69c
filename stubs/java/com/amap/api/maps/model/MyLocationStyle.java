// Stand-in for the AMap 3D map SDK (not run here: a renderer whose served jar needs native GL libraries):
// how the location layer is shown.
package com.amap.api.maps.model;

public class MyLocationStyle {

    private int myLocationType;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }
}
