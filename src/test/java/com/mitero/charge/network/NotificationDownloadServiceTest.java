/*
 * Starts the download service twice at once, with one notification id each. Id 1 gets a file the
 * test server offers, and id 2 gets an address expected to fail. The test then waits for both
 * notifications to reach their final text. The success must leave a file of 64 KiB under external
 * storage, and the failure must leave no file. A start with a null intent must post nothing.
 */
package com.mitero.charge.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;

import com.mitero.charge.AppTest;
import com.mitero.charge.data.BuildDataConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class NotificationDownloadServiceTest extends AppTest {

    @Test
    public void downloadsTheFileWithAProgressNotification() {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        File apk = new File(Environment.getExternalStorageDirectory(), "yetu/client.apk");
        start(1, BuildDataConfig.server("http://www.download-host.example/client.apk"));
        // Port 1 on the local host is expected to refuse, giving the 下载失败 (download failed) text
        // on notification 2.
        start(2, "http://127.0.0.1:1/other.apk");
        waitFor(() -> text(nm, 1).equals("下载完成") && text(nm, 2).equals("下载失败"));
        // The saved file must be exactly 64 * 1024 = 65536 bytes.
        assertEquals(64 * 1024, apk.length());
        // The failed download must not leave a partial other.apk beside it.
        assertFalse(new File(apk.getParentFile(), "other.apk").exists());
    }

    @Test
    public void aRestartWithNoIntentDownloadsNothing() {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // A null intent, as the system passes when it restarts a service with nothing to
        // redeliver, must be handled without posting a notification.
        Robolectric.buildService(NotificationDownloadService.class).create().get().onStartCommand(null, 0, 3);
        assertEquals(0, shadowOf(nm).size());
    }

    private static void start(int id, String url) {
        // Each start builds its own service instance, and the start id is set to the notification
        // id.
        Robolectric.buildService(NotificationDownloadService.class,
                new Intent().putExtra("id", id).putExtra("url", url)).create().startCommand(0, id);
    }

    private static String text(NotificationManager nm, int id) {
        Notification n = shadowOf(nm).getNotification(id);
        // An id with no notification yet gives "", so the waiting condition can be polled before
        // anything is posted; String.valueOf turns a missing text into "null".
        return n == null ? "" : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
