/*
 * Sends push broadcasts the way the push SDK does and checks which screen each one starts. Whether
 * the app counts as running comes from a task list that appRunning sets on the shadow
 * ActivityManager. With no task set, a received notification starts nothing and an opened one
 * starts ActChargeCar. With the task set, ActNotify appears, and its button either hides the
 * charge panel or opens the pushed page in ActWeb_H5. A last test only checks that the SDK's
 * receiver and download service start without failing.
 */
package com.mitero.charge.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mitero.charge.AppTest;
import com.mitero.charge.R;
import com.mitero.charge.act.charge.show.ActChargeCar;
import com.mitero.charge.act.common.ActNotify;
import com.mitero.charge.act.common.ActWeb_H5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.DownloadService;

public class MJpushReceiverTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends the push broadcast as the SDK does and returns the screen it started. */
    private Intent push(String action, String extra) {
        // The category is the app's package, so the broadcast reaches receivers filtering on it;
        // the alert text is fixed to 充电已完成 (charging finished).
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra).putExtra(JPushInterface.EXTRA_ALERT, "充电已完成"));
        // Idling the main looper delivers the broadcast before the started activity is read; null
        // comes back if nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private void appRunning() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // ActChargeCar is both top and base of the only task, so the app looks open on the map.
        task.topActivity = task.baseActivity = new ComponentName(app, ActChargeCar.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void notificationInTheForegroundShowsItAndFinishHidesTheChargePanel() {
        ActChargeCar car = Robolectric.buildActivity(ActChargeCar.class).setup().get();
        View panel = car.findViewById(R.id.rl_frame_charge);
        // The panel is made visible first, so its hiding can be seen.
        panel.setVisibility(View.VISIBLE);
        appRunning();
        Intent next = push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":1002}");
        // ActNotify is built from the intent the receiver started.
        ActNotify notify = Robolectric.buildActivity(ActNotify.class, next).setup().get();
        assertEquals("充电已完成", ((TextView) notify.findViewById(R.id.tv_msg)).getText().toString());
        // 查看 (view) is the button's text.
        assertEquals("查看", ((TextView) notify.findViewById(R.id.error_ok)).getText().toString());
        notify.findViewById(R.id.error_ok).performClick();
        // Idling again lets any posted work finish before the panel is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(notify.isFinishing());
    }

    @Test
    public void openedNotificationStartsTheAppOrOpensItsPage() {
        String page = "{\"type\":1004,\"value\":\"/activity.html\",\"msgTitle\":\"活动\"}";
        // With no task set, opening the notification starts the map screen, not the page.
        assertEquals(ActChargeCar.class.getName(),
                push(JPushInterface.ACTION_NOTIFICATION_OPENED, page).getComponent().getClassName());
        appRunning();
        ActNotify notify = Robolectric.buildActivity(ActNotify.class,
                push(JPushInterface.ACTION_NOTIFICATION_OPENED, page)).setup().get();
        notify.findViewById(R.id.error_ok).performClick();
        Intent web = shadowOf(notify).getNextStartedActivity();
        assertEquals(ActWeb_H5.class.getName(), web.getComponent().getClassName());
        // The title and URL come from msgTitle and value in the pushed JSON.
        assertEquals("活动", web.getStringExtra("title"));
        assertEquals("/activity.html", web.getStringExtra("url"));
    }

    @Test
    public void aNotificationWithNoTaskOfTheAppOpensNothing() {
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":1002}"));
    }

    /** The push SDK's receiver (from the manifest) takes a system broadcast; its download service starts. */
    @Test
    public void pushReceiverAndDownloadServiceStart() {
        // Receivers declared in the manifest for ACTION_USER_PRESENT get this system broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        // The service runs create, one start and destroy; only the absence of an exception is
        // checked.
        Robolectric.buildService(DownloadService.class, new Intent()).create().startCommand(0, 1).destroy();
    }
}
