package com.mitero.charge.gaode_navi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 导航: a drive route from (startLat, startLng) to (endLat, endLng), GCJ-02. The AMap navigation SDK is
 * not served, so the route asked for is kept as plain state and its end points are shown.
 */
public class GPSNaviAct extends Activity {
    /**
     * Both end points are GCJ-02 degrees; a missing extra leaves its coordinate at 0.
     */
    public double startLat, startLng, endLat, endLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The start keys are spelled "starLat" and "starLng"; senders must use exactly these
        // names.
        startLat = intent.getDoubleExtra("starLat", 0);
        startLng = intent.getDoubleExtra("starLng", 0);
        endLat = intent.getDoubleExtra("endLat", 0);
        endLng = intent.getDoubleExtra("endLng", 0);
        TextView route = new TextView(this);
        route.setPadding(32, 32, 32, 32);
        // The values are shown as Java prints doubles, with no rounding.
        route.setText("驾车导航\n起点：" + startLat + "," + startLng + "\n终点：" + endLat + "," + endLng);
        setContentView(route);
    }
}
