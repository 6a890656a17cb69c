// Stand-in for the AMap 3D map SDK (not run here: a renderer whose served jar needs native GL libraries):
// the map's UI switches, kept as plain state.
package com.amap.api.maps;

public class UiSettings {

    private boolean zoomControls = true;
    private boolean compass;
    private boolean scaleControls;
    private boolean tiltGestures = true;
    private boolean myLocationButton;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
