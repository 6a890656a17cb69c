/*
 * Pages the flash screen's guide pager to its last page and back, showing that the go button is
 * visible on the last page and gone on the first. It then taps the button on the last page and
 * expects the map screen to start and the flash screen to finish.
 */
package com.mitero.charge.act.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mitero.charge.AppTest;
import com.mitero.charge.R;
import com.mitero.charge.act.charge.show.ActChargeCar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActFlashTest extends AppTest {

    @Test
    public void goOnTheLastGuidePageOpensTheMap() {
        ActFlash flash = Robolectric.buildActivity(ActFlash.class).setup().get();
        ViewPager pager = flash.findViewById(R.id.viewPager);
        View go = flash.findViewById(R.id.btnGo);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, go.getVisibility());
        pager.setCurrentItem(0);
        assertEquals(View.GONE, go.getVisibility());
        // Returns to the last page so that the button is visible again before the click.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        go.performClick();
        Intent next = shadowOf(flash).getNextStartedActivity();
        assertEquals(ActChargeCar.class.getName(), next.getComponent().getClassName());
        assertTrue(flash.isFinishing());
    }
}
