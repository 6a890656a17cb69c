/*
 * Exercises the tabbed frame screen in two states. Logged in, the charge tab hosted by the frame's
 * LocalActivityManager loads the user, the scan button opens the QR scanner and the my tab opens
 * the user centre; after an MOrderScanAction event the scan button starts nothing. Logged out, the
 * frame starts the map and the ad page, my and scan both lead to login, and back arms the exit
 * helper instead of finishing. The @Before hook has to run before any frame is built, since child
 * tabs start during setup.
 */
package com.mitero.charge.act.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.android.sdksandbox.flags.CustomFeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.mitero.charge.AppTest;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.ActLogin;
import com.mitero.charge.act.charge.connect.ActChargeQRcode;
import com.mitero.charge.act.charge.show.ActCharge;
import com.mitero.charge.act.charge.show.ActChargeCar;
import com.mitero.charge.act.user.ActUserCenterNew;
import com.mitero.charge.eventbus.MOrderScanAction;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ActFrameTest extends AppTest {

    /**
     * Robolectric's ActivityThread cannot run the SDK-sandbox check that SDK 35 makes when a
     * LocalActivityManager starts a child (no system context, no getSdkSandboxPackageName): it is turned off.
     */
    @Before
    public void childScreensStart() {
        // Every flag read through the replaced holder answers false, which turns the sandbox check
        // off.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", new CustomFeatureFlags((name, flag) -> false));
    }

    /**
     * Pops the next started activity and returns its class name, or null when nothing was started,
     * so a test can assert that a click started nothing.
     */
    private static String started(ActFrame frame) {
        Intent next = shadowOf(frame).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void chargeTabLoadsTheUserScanOpensTheScannerMyTheUserCentre() {
        login("13800000032");
        server.user("13800000032").put("nickName", "阿明");
        ActFrame frame = Robolectric.buildActivity(ActFrame.class).setup().get();
        ActCharge tab = (ActCharge) frame.getLocalActivityManager().getCurrentActivity();
        waitFor(() -> "阿明".equals(F.userInfo.getNickName()));
        assertTrue(tab.updatedOrderList.isEmpty());
        frame.findViewById(R.id.frame_rl_scan_code).performClick();
        Intent scan = shadowOf(frame).getNextStartedActivity();
        assertEquals(ActChargeQRcode.class.getName(), scan.getComponent().getClassName());
        // With -1 as the default, a missing extra fails this check instead of passing as 0.
        assertEquals(0, scan.getIntExtra("back_target", -1));
        frame.findViewById(R.id.rb_frame_my).performClick();
        assertEquals(ActUserCenterNew.class.getName(), started(frame));
        // After scan action 6 is posted, the same button starts no activity.
        EventBus.getDefault().post(new MOrderScanAction(6));
        frame.findViewById(R.id.frame_rl_scan_code).performClick();
        assertNull(started(frame));
    }

    @Test
    public void loggedOutMyAndScanAskForLoginAdOpensItsPageBackArmsTheExit() {
        ActFrame frame = Robolectric.buildActivity(ActFrame.class, new Intent().putExtra("adUrl", "/ad.html"))
                .setup().get();
        // logged out, the charge tab's order list is refused (402): the map is started afresh
        waitFor(() -> shadowOf(frame).peekNextStartedActivity().getComponent().getClassName()
                .equals(ActChargeCar.class.getName()));
        // Discards the map start so that the next pop is the ad page.
        shadowOf(frame).getNextStartedActivity();
        Intent ad = shadowOf(frame).getNextStartedActivity();
        assertEquals(ActWeb_H5.class.getName(), ad.getComponent().getClassName());
        assertEquals("/ad.html", ad.getStringExtra("url"));
        frame.findViewById(R.id.rb_frame_my).performClick();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(ActLogin.class.getName(), started(frame));
        frame.findViewById(R.id.frame_rl_scan_code).performClick();
        assertEquals(ActLogin.class.getName(), started(frame));
        frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ActFrame.ExitHelp.getExit());
        // The back press arms the exit, but the screen stays open.
        assertFalse(frame.isFinishing());
    }
}
