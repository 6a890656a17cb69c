/*
 * Builds the guide screen through the full Robolectric lifecycle and checks that tapping its image
 * finishes it.
 */
package com.mitero.charge.act.common;

import static org.junit.Assert.assertTrue;

import com.mitero.charge.AppTest;
import com.mitero.charge.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActChargeGuideTest extends AppTest {

    @Test
    public void closesOnTap() {
        ActChargeGuide guide = Robolectric.buildActivity(ActChargeGuide.class).setup().get();
        guide.findViewById(R.id.img_guide).performClick();
        assertTrue(guide.isFinishing());
    }
}
