// Stand-in for the AMap 3D map SDK (not run here: a renderer whose served jar needs native GL libraries):
// what the app implements to feed locations to the map's location layer.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
