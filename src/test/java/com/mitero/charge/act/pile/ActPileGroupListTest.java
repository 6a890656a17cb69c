/*
 * Opens the station list from the main map screen and checks it, and supplies helpers to other
 * tests. mainScreen feeds location fixes until the map holds its markers, openList logs in and
 * opens the list, and popup returns the latest popup window's content. The test reads the selected
 * city's rows sorted by distance, navigates from a row's popup and re-sorts by price. It then lets
 * a failed pull-to-refresh show its toast and stop, and filters by a keyword down to an empty
 * list.
 */
package com.mitero.charge.act.pile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.mitero.charge.AppTest;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.charge.show.ActChargeCar;
import com.mitero.charge.gaode_navi.GPSNaviAct;
import com.mitero.charge.model.M_CityPile;
import com.mdx.mobile.widget.AbListViewFooter;
import com.mdx.mobile.widget.AbPullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ActPileGroupListTest extends AppTest {

    /** The main screen after a fix near 天安门: the position marker and the five stations. */
    public static ActChargeCar mainScreen() throws InterruptedException {
        ActChargeCar main = Robolectric.buildActivity(ActChargeCar.class).setup().get();
        AMap map = ((MapView) main.findViewById(R.id.mapView)).getMap();
        // Sends the fix again each round, for at most 100 rounds, until six markers show; idling
        // runs the posted map work and the short sleep lets other threads answer.
        for (int i = 0; i < 100 && map.getMapScreenMarkers().size() < 6; i++) {
            fix(39.9075, 116.4040);
            idleFor(100);
            Thread.sleep(20);
        }
        // A final second of idling lets a late fix arrive before the exact count is awaited.
        idleFor(1000);
        // a late fix of one of its location clients clears the map until its answer is in
        waitFor(() -> map.getMapScreenMarkers().size() == 6);
        return main;
    }

    /** Logged in, the list opened from the main screen's list button, its first answer shown. */
    public static ActPileGroupList openList() throws InterruptedException {
        login("13800000005");
        ActChargeCar main = mainScreen();
        main.findViewById(R.id.imgPieList).performClick();
        ActPileGroupList list = Robolectric.buildActivity(ActPileGroupList.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // A non-null adapter is taken as the sign that the first answer has been shown.
        waitFor(() -> rows(list).getAdapter() != null);
        return list;
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static ListView rows(ActPileGroupList list) {
        return list.findViewById(R.id.list_content);
    }

    static String name(ActPileGroupList list, int row) {
        // Reads the name from the adapter's M_CityPile item rather than from the row view.
        return ((M_CityPile) rows(list).getAdapter().getItem(row)).getName();
    }

    @Test
    public void listsStationsByDistanceOrPriceRefreshesAndFilters() throws InterruptedException {
        ActPileGroupList list = openList();
        ListView rows = rows(list);
        // the stations of the selected city (北京市) only
        assertEquals(4, rows.getCount());
        assertEquals("天安门东充电站", name(list, 0));
        assertEquals("朝阳公园充电站", name(list, 3));
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("天安门东充电站", ((TextView) row.findViewById(R.id.item_tv_name)).getText());
        // The info line joins the price, the free DC and AC counts and the distance from the fix.
        assertEquals("1.4元/度  直流空闲1  交流空闲2  0.56km", ((TextView) row.findViewById(R.id.tv_pile_info)).getText().toString());
        // the row's detail popup navigates from the fix to the station
        row.performClick();
        popup().findViewById(R.id.rl_navi).performClick();
        Intent navi = shadowOf(list).getNextStartedActivity();
        assertEquals(GPSNaviAct.class.getName(), navi.getComponent().getClassName());
        // Navigation starts at the stored fix and ends at the first row's station.
        assertEquals(F.getLatitude(), navi.getDoubleExtra("starLat", 0), 1e-9);
        assertEquals(((M_CityPile) rows.getAdapter().getItem(0)).getGisGcj02Lng(), navi.getDoubleExtra("endLng", 0), 1e-9);

        list.findViewById(R.id.rb_price).performClick();
        assertEquals(4, rows.getCount());
        // Sorting by price keeps all four rows and puts 西单公交 first.
        assertEquals("西单公交充电站", name(list, 0));

        server.failNext(500, "服务器忙");
        AbPullToRefreshView refresh = list.findViewById(R.id.loadingdata_refresh);
        // Sends a single ACTION_UP at y 400 to the refresh view to release a pull.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 400, 0));
        // The toast prefixes the server's text with 加载失败.
        waitFor(() -> "加载失败服务器忙".equals(ShadowToast.getTextOfLatestToast()));
        // the failed pull's spinner stops
        assertEquals(AbListViewFooter.STATE_READY, ((AbListViewFooter) refresh.getChildAt(0)).getState());

        list.findViewById(R.id.rl_choose).performClick();
        View pop = popup();
        ((TextView) pop.findViewById(R.id.edt_keywords)).setText("无此站");
        pop.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> rows.getCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
        // The filter flag reads 1 while a keyword filter is in force.
        assertEquals("1", ((TextView) list.findViewById(R.id.tv_select_flag)).getText());
    }
}
