/*
 * Taps a station marker on the main map and reads the popup it opens, then follows the popup's two
 * actions. The detail row opens the station's web page, and the navigation row needs a map app.
 * Navigation is tried twice on the same popup: first with no map app, then after AMap's package is
 * registered with the shadow package manager, so the choice dialog's list reflects what is
 * installed.
 */
package com.mitero.charge.pop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.model.Marker;
import com.mitero.charge.AppTest;
import com.mitero.charge.R;
import com.mitero.charge.act.charge.show.ActChargeCar;
import com.mitero.charge.act.common.ActWeb_H5;
import com.mitero.charge.act.pile.ActPileGroupListTest;
import com.mitero.charge.data.BuildDataConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PopMapPileSelectDetailTest extends AppTest {

    /**
     * Reads the text of a TextView in the popup by its id.
     */
    static String text(View pop, int id) {
        return ((TextView) pop.findViewById(id)).getText().toString();
    }

    @Test
    public void markerTapShowsTheStationOpensItsPageAndNavigatesOnlyWithAMapApp() throws InterruptedException {
        ActChargeCar main = ActPileGroupListTest.mainScreen();
        AMap map = ((MapView) main.findViewById(R.id.mapView)).getMap();
        // Only markers at z-index 0 get a click; other markers on the map are skipped.
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getZIndex() == 0) {
                // The click listener is called directly in place of a touch on the map.
                map.markerClickListener.onMarkerClick(m);
            }
        }
        View pop = ActPileGroupListTest.popup();
        assertEquals("天安门东充电站", text(pop, R.id.tv_name));
        // The price is shown with four decimals and the unit 元/度 (yuan per kWh).
        assertEquals("1.4000元/度", text(pop, R.id.item_tv_price));
        assertEquals("1", text(pop, R.id.item_tv_dircet));
        assertEquals("2", text(pop, R.id.item_tv_alter));
        assertEquals("开放时间：00:00-24:00", text(pop, R.id.tv_service_time));
        // The distance is shown in km with two decimals.
        assertEquals("0.56km", text(pop, R.id.tv_distance));
        assertEquals("北京市东城区东长安街1号", text(pop, R.id.item_tv_address));

        pop.findViewById(R.id.ll_detail).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ActWeb_H5.class.getName(), page.getComponent().getClassName());
        // The page URL is BuildDataConfig.StubDetailUrl followed by the station id, here 1.
        assertEquals(BuildDataConfig.StubDetailUrl + "1", page.getStringExtra("url"));

        pop.findViewById(R.id.rl_navi).performClick();
        // With no map app installed, only the toast 手机未安装地图 (no map app on the phone) appears.
        assertEquals("手机未安装地图", ShadowToast.getTextOfLatestToast());
        // with AMap installed, navigating offers it
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(main.getPackageManager()).installPackage(amap);
        pop.findViewById(R.id.rl_navi).performClick();
        // Once com.autonavi.minimap is known, the dialog offers exactly one item, 高德地图 (AMap).
        assertEquals("[高德地图]", ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems().toString());
    }
}
