/*
 * Starts XApiUtils.get toward an address expected to fail and waits for its listener, which must
 * be told -1 as the first argument; the progress dialog must be closed by then.
 */
package com.mitero.charge.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.mitero.charge.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The download with its progress dialog. */
public class XApiUtilsTest extends AppTest {

    @Test
    public void aFailedDownloadClosesItsDialogAndTellsTheListener() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // One slot holds the arguments, so the anonymous listener can hand them out.
        Object[][] told = new Object[1][];
        // Port 1 on the local host is expected to refuse the connection.
        XApiUtils.get(screen, "http://127.0.0.1:1/client.apk", "下载", new File(screen.getCacheDir(), "client.apk").getPath(),
                new XCallbackListener() {
                    @Override
                    protected void callback(Object... args) {
                        told[0] = args;
                    }
                });
        waitFor(() -> told[0] != null);
        assertEquals(-1, told[0][0]);
        // The progress dialog is the latest one shown, and it must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
