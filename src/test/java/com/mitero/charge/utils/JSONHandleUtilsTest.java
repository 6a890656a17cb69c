/*
 * Opens the car brand screen with a car whose power id is p1, which makes the screen load from the
 * server, and queues a failure for that load. A 402 answer must log the user out and restart
 * ActChargeCar as a fresh task. Any other code must only show the server's message as a toast.
 */
package com.mitero.charge.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mitero.charge.AppTest;
import com.mitero.charge.F;
import com.mitero.charge.act.charge.show.ActChargeCar;
import com.mitero.charge.act.user.cars.ActCarsCategoryBrand;
import com.mitero.charge.model.M_UserCar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The server's answer codes as the screens' loads meet them (here the brand list's mdx load). */
public class JSONHandleUtilsTest extends AppTest {

    private void openBrands() {
        M_UserCar car = new M_UserCar();
        car.setPowerId("p1");
        // The car travels in the intent, keyed by its class name.
        Robolectric.buildActivity(ActCarsCategoryBrand.class,
                new Intent().putExtra(M_UserCar.class.getName(), car)).setup();
    }

    @Test
    public void anExpiredSessionLogsOutAndRestartsTheMap() {
        login("13800004444");
        // 登录已过期，请重新登录 reads "login expired, please log in again".
        server.failNext(402, "登录已过期，请重新登录");
        openBrands();
        waitFor(() -> !F.isLogin());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActChargeCar.class.getName(), restart.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK drops the existing screens, so the map starts alone.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    @Test
    public void anotherErrorCodeShowsTheServersText() {
        login("13800004445");
        server.failNext(500, "服务器繁忙");
        openBrands();
        waitFor(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(F.isLogin());
        // No restart is expected for the 500 code.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
