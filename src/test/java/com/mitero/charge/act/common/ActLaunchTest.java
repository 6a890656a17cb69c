/*
 * Runs the launch screen against the test server and against an unreachable address. With the
 * server up, launch loads the token, the city list and the service phone number, then after a
 * delay opens the flash guide on the first start and the map screen on a later start. With the
 * server down, launch still moves on to the map, and the skip link finishes it at once.
 */
package com.mitero.charge.act.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.mitero.charge.AppTest;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.charge.show.ActChargeCar;
import com.mitero.charge.network.CarEasyUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ActLaunchTest extends AppTest {

    /** The first start shows the guide, whose last page opens the map; the next start opens the map. */
    @Test
    public void loadsSystemInfoAndTokenThenOpensTheGuideOnce() {
        // both answers are awaited, whichever comes first (an earlier test may have left either)
        F.TOKEN = "";
        F.cityListInfo = null;
        ActLaunch act = Robolectric.buildActivity(ActLaunch.class).setup().get();
        waitFor(() -> F.TOKEN != null && !F.TOKEN.isEmpty() && F.cityListInfo != null);
        assertEquals("400-800-0000", F.TELPHONE);
        // Idles the main looper for 2100 ms so that the delayed start of the next screen runs.
        idleFor(2100);
        ActFlash flash = next(act);
        ViewPager pager = flash.findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        flash.findViewById(R.id.btnGo).performClick();
        assertEquals(ActChargeCar.class.getName(), shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
        ActLaunch again = Robolectric.buildActivity(ActLaunch.class).setup().get();
        // Idles inside each poll so that posted work can run between checks of isFinishing.
        waitFor(() -> {
            idleFor(100);
            return again.isFinishing();
        });
        Intent next = shadowOf(again).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActChargeCar.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void movesOnWithTheServerDownAndSkipsAtOnce() {
        String api = CarEasyUrl.BASE_URL;
        // Sends every request to loopback port 1 so that they fail; the finally block restores the
        // address for the rest of the test and for later tests.
        CarEasyUrl.BASE_URL = "http://127.0.0.1:1/appapi/";
        // Marks the first start as done, so this launch goes to the map rather than to the guide.
        F.setIsFirstAppIn(RuntimeEnvironment.getApplication());
        try {
            ActLaunch act = Robolectric.buildActivity(ActLaunch.class).setup().get();
            idleFor(500);
            waitFor(() -> {
                idleFor(100);
                return act.isFinishing();
            });
            assertEquals(ActChargeCar.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        } finally {
            CarEasyUrl.BASE_URL = api;
        }
        ActLaunch act = Robolectric.buildActivity(ActLaunch.class).setup().get();
        act.findViewById(R.id.tv_skip).performClick();
        assertTrue(act.isFinishing());
        assertEquals(ActChargeCar.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
