/*
 * Creates one finished order by calling the server's charge start and end endpoints, then checks
 * that the charge-record list shows it. From the record screen it opens the map of stations. With
 * the location set to a fixed point, tapping the station's marker must show a popup with the
 * station name and its distance.
 */
package com.mitero.charge.act.user;

import static com.mitero.charge.act.user.ActUserCenterNewTest.openCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.mitero.charge.AppTest;
import com.mitero.charge.F;
import com.mitero.charge.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ActUserChargeRecordTest extends AppTest {

    @Test
    public void listsTheOrdersAndMapsTheirStations() {
        login("13800000761");
        // The user gets a balance, and the charge is started and ended before the centre opens, so
        // the record list loads the finished order.
        server.user("13800000761").put("totalAmount", "50.00");
        // The start reply's data.outOrderId is the id that carChargeEnd takes as chargeId.
        String order = call("carChargeStart", "stubId=10040001&rechargeId=&chargeId=&isBusiness=0")
                .getAsJsonObject("data").get("outOrderId").getAsString();
        call("carChargeEnd", "chargeId=" + order);
        ActUserCenterNew centre = openCentre("13800000761");
        centre.findViewById(R.id.tv_charge_record).performClick();
        ActUserChargeRecord record = next(centre);
        ListView rows = record.findViewById(R.id.lv_list);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(rows.getAdapter().getItem(0).toString().startsWith("朝阳公园充电站  已完成"));
        // The right header button starts the map screen and finishes the record screen.
        record.findViewById(R.id.tv_headview_right).performClick();
        assertTrue(record.isFinishing());
        AMapLocation here = new AMapLocation(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9075);
        here.setLongitude(116.4040);
        // F.location is set before next(record) builds the map screen, so the distance is measured
        // from this point.
        F.location = here;
        ActUserChargeRecordNavb navb = next(record);
        AMap map = ((MapView) navb.findViewById(R.id.map)).getMap();
        // The marker appears after the stations load, so the wait is needed before it can be
        // tapped.
        waitFor(() -> map.getMapScreenMarkers().size() == 1);
        // Calls the map's marker listener directly, as a tap on the marker would.
        map.markerClickListener.onMarkerClick(map.getMapScreenMarkers().get(0));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("朝阳公园充电站", ((TextView) pop.getContentView().findViewById(R.id.tv_name)).getText().toString());
        // The distance from the fixed point to the station is shown with two decimals and the km
        // unit.
        assertEquals("7.00km", ((TextView) pop.getContentView().findViewById(R.id.tv_distance)).getText().toString());
        navb.findViewById(R.id.img_headview_left).performClick();
        // The left header button starts another screen and finishes the map screen.
        next(navb);
        assertTrue(navb.isFinishing());
    }
}
