/*
 * Runs the photo screen's gallery path. Choosing the dialog's second item starts a pick intent,
 * and a content URI holding four bytes is returned as the picked image. The screen must then copy
 * those bytes under the folder and file name from its intent, finish with result code 100, and
 * return the file path and a non-empty uuid.
 */
package com.mitero.charge.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.mitero.charge.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

public class XPhotoTakeActTest extends AppTest {

    @Test
    public void pickedPhotoIsKeptUploadedAndReturned() throws Exception {
        XPhotoTakeAct act = Robolectric.buildActivity(XPhotoTakeAct.class, new Intent()
                .putExtra("folderName", "/jeifeixun/head/").putExtra("fileName", "head")).setup().get();
        // Item 1 is the second entry of the dialog the screen shows on start; the next assertion
        // expects it to start ACTION_PICK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        byte[] photo = {1, 2, 3, 4};
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The resolver answers this URI with the four bytes, so the saved file must hold exactly
        // 1, 2, 3, 4.
        shadowOf(act.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Finishing may come after work answered on the main looper, so the test waits instead of
        // checking at once.
        waitFor(act::isFinishing);
        assertEquals(100, shadowOf(act).getResultCode());
        Intent result = shadowOf(act).getResultIntent();
        File dir = new File(result.getStringExtra("dir"));
        assertTrue(dir.getPath().endsWith("/jeifeixun/head/head.jpg"));
        assertArrayEquals(photo, Files.readAllBytes(dir.toPath()));
        assertTrue(result.getStringExtra("uuid").length() > 0);
    }
}
