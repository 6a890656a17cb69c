/*
 * Checks the two picture helpers on made-up images: reading a large square file back scaled, and
 * saving a busy image under a size limit it can never meet.
 */
package com.mitero.charge.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.mitero.charge.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/** The avatar's picture is read scaled down to about 1000 pixels and saved compressed. */
public class JBitmapUtilsTest extends AppTest {

    @Test
    public void aSquarePictureIsReadScaledDown() throws IOException {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "square.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 2400 × 2400 picture is written as a JPEG at quality 100.
            Bitmap.createBitmap(2400, 2400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // 2400 halved once gives 1200, and halving again would give 600, so exactly one step is
        // expected.
        assertEquals(1200, JBitmapUtils.revitionImageSize(picture.getPath()).getWidth());
    }

    @Test
    public void aPictureStillTooLargeAtQualityZeroIsSavedAtQualityZero() throws IOException {
        // Random noise compresses poorly, and seed 7 keeps it the same on every run.
        int[] noise = new Random(7).ints(400 * 400).toArray();
        Bitmap detailed = Bitmap.createBitmap(noise, 400, 400, Bitmap.Config.ARGB_8888);
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "small.jpg");
        // With a limit of 0, no output can be small enough; the test only needs some non-empty
        // file to be written.
        JBitmapUtils.compressAndGenImage(detailed, saved.getPath(), 0);
        assertTrue(saved.length() > 0);
    }
}
