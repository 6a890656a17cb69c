/*
 * Tests the charging map screen in five cases. A location must become station markers and then a
 * banner. A logged-in user's balance must load. The keyboard must hide with no view focused. The
 * screen must open without location permission. Destroying it must stop the charge refresh timer.
 * F.location and PopWindowBanner.mPopupWindow are static, so the first test clears them; values
 * left by earlier tests then cannot satisfy its waits.
 */
package com.mitero.charge.act.charge.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.mitero.charge.AppTest;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.pop.PopWindowBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class ActChargeCarMapTest extends AppTest {

    @Test
    public void aFixPutsOneMarkerPerStationThenShowsTheBanner() {
        F.location = null;
        PopWindowBanner.mPopupWindow = null;
        ActChargeCar act = Robolectric.buildActivity(ActChargeCar.class).setup().get();
        AMap map = ((MapView) act.findViewById(R.id.mapView)).getMap();
        // The location is reported up to 100 times, running 100 ms of looper time after each,
        // until the app stores it in F.location.
        for (int i = 0; i < 100 && F.location == null; i++) {
            fix(39.9075, 116.4040);
            idleFor(100);
        }
        waitFor(() -> map.getMapScreenMarkers().size() > 1);
        Set<Float> stations = new HashSet<>();
        for (Marker m : map.getMapScreenMarkers()) {
            // Markers are told apart by their zIndex, collected in a set so that repeats collapse.
            stations.add(m.getZIndex());
        }
        // the position (zIndex 100) and the server's five stations (zIndex: the index in its list)
        assertEquals(Set.of(100f, 0f, 1f, 2f, 3f, 4f), stations);
        // The banner appears after a delay on the looper's clock, so 2 s are run first.
        idleFor(2000);
        waitFor(() -> PopWindowBanner.mPopupWindow != null && PopWindowBanner.mPopupWindow.isShowing());
    }

    @Test
    public void loggedInItLoadsTheUser() {
        login("13800000002");
        server.user("13800000002").put("totalAmount", "12.50");
        Robolectric.buildActivity(ActChargeCar.class).setup();
        // F.TOTALAMOUNT is set from the user answer the screen requests once it is built.
        waitFor(() -> "12.50".equals(F.TOTALAMOUNT));
        assertTrue(F.isLogin());
    }

    @Test
    public void theKeyboardHidesWithNoViewFocused() {
        ActChargeCar act = Robolectric.buildActivity(ActChargeCar.class).setup().get();
        assertNull(act.getCurrentFocus());
        // With nothing focused, the call must return without throwing; nothing is asserted after
        // it.
        act.hideSoftInput();
    }

    /** Logged out, with the location permission not (yet) granted, the screen opens and closes. */
    @Test
    public void opensAndClosesWithoutLocationPermission() {
        // These denials override the grants from AppTest's setup, for this test only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(ActChargeCar.class).setup().destroy();
    }

    /** Closing the screen stops the 15 s refresh that the user's charge answer started. */
    @Test
    public void closingStopsTheChargeRefresh() {
        login("13800000003");
        ActivityController<ActChargeCar> screen = Robolectric.buildActivity(ActChargeCar.class).setup();
        // mTimer is set only once the server answers the user's charge request, so the test waits
        // for it.
        waitFor(() -> refreshTimer(screen.get()) != null);
        Timer refresh = refreshTimer(screen.get());
        screen.destroy();
        // a cancelled timer takes no more tasks
        assertThrows(IllegalStateException.class, () -> refresh.schedule(new TimerTask() {
            public void run() {
            }
        }, 1));
    }

    /**
     * Reads the screen's private mTimer field by reflection; a missing field ends the test with
     * IllegalStateException.
     */
    private static Timer refreshTimer(ActChargeCar act) {
        try {
            Field timer = ActChargeCar.class.getDeclaredField("mTimer");
            timer.setAccessible(true);
            return (Timer) timer.get(act);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
