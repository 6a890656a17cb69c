/*
 * Draws the pile-group circle view with an icon, a green colour and no counts, and passes as long
 * as drawing a 60 × 60 frame does not throw.
 */
package com.mitero.charge.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.mitero.charge.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CMapCircleView_PileGroupTest extends AppTest {

    @Test
    public void noCountsDrawAFullRing() {
        CMapCircleView_PileGroup view = new CMapCircleView_PileGroup(RuntimeEnvironment.getApplication());
        view.setDrawBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        view.setDataColor(Color.GREEN);
        // Called with no arguments, so the ring has no counts to split.
        view.setDataResource();
        view.layout(0, 0, 60, 60);
        view.draw(new Canvas(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)));
    }
}
