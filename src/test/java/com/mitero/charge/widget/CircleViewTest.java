/*
 * Draws a 200 × 200 CircleView into a canvas that records the last text drawn, and checks that the
 * text is centred.
 */
package com.mitero.charge.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.mitero.charge.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CircleViewTest extends AppTest {

    @Test
    public void theNumberIsDrawnInTheRingsCentre() {
        CircleView view = new CircleView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 200, 200);
        float[] at = new float[3];
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // x is the left edge, so half the measured width is added to get the centre; y is
                // the baseline.
                at[0] = x + paint.measureText(text) / 2;
                at[1] = y;
                at[2] = paint.getTextSize();
            }
        });
        // The centre must be within 1 px of 100.
        assertEquals(100, at[0], 1);
        // The baseline may sit up to one text size off centre, allowing for ascent and descent.
        assertTrue(Math.abs(at[1] - 100) <= at[2]);
    }
}
