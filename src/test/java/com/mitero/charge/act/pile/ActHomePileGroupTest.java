/*
 * Opens the city map of stations from the station list and checks its markers. It covers the
 * chosen city's ring and cluster markers, a marker click that shows a station popup, a city change
 * that moves the camera and redraws the markers, and a keyword filter that empties the map and
 * raises the filter flag.
 */
package com.mitero.charge.act.pile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.mitero.charge.AppTest;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.common.ActLaunch;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActHomePileGroupTest extends AppTest {

    @Test
    public void cityMapShowsRingsAndClustersAndQueriesTheChosenCity() throws InterruptedException {
        // Launch runs first only to fill the city list, which the wait below needs to be
        // non-empty.
        Robolectric.buildActivity(ActLaunch.class).setup();
        waitFor(() -> !F.cityListInfo.isEmpty());
        ActPileGroupList list = ActPileGroupListTest.openList();
        list.findViewById(R.id.btnInfoOne).performClick();
        ActHomePileGroup home = Robolectric.buildActivity(ActHomePileGroup.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        AMap map = ((MapView) home.findViewById(R.id.map)).getMap();
        // Beijing: four ring markers and one cluster marker for 天安门东 and 王府井
        waitFor(() -> map.getMapScreenMarkers().size() == 5);
        // The marker at index 1 is clicked, and its popup names the 王府井 station.
        map.markerClickListener.onMarkerClick(map.getMapScreenMarkers().get(1));
        assertEquals("王府井充电站", ((TextView) ActPileGroupListTest.popup().findViewById(R.id.tv_name)).getText());

        home.findViewById(R.id.tvCenter).performClick();
        ListView cities = ActPileGroupListTest.popup().findViewById(R.id.list_city);
        cities.performItemClick(null, 3, 3); // the 全城 row, 北京市, 广州市, 上海市
        // After the switch, one marker is left for the Shanghai view.
        waitFor(() -> map.getMapScreenMarkers().size() == 1);
        assertEquals("上海市", ((TextView) home.findViewById(R.id.tvCenter)).getText());
        assertEquals(31.23037, map.getCameraPosition().target.latitude, 1e-9);

        home.findViewById(R.id.img_select).performClick();
        ((TextView) ActPileGroupListTest.popup().findViewById(R.id.edt_keywords)).setText("无此站");
        ActPileGroupListTest.popup().findViewById(R.id.tv_ok).performClick();
        waitFor(() -> map.getMapScreenMarkers().isEmpty());
        // The flag reads 1 once a keyword filter is applied.
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_select_flag)).getText());
    }
}
