// Stand-in for the AMap 3D map SDK (not run here: a renderer whose served jar needs native GL libraries):
// a marker icon; it keeps what it was made from (a resource id, a Bitmap or a View).
package com.amap.api.maps.model;

public class BitmapDescriptor {

    final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }
}
