/*
 * Sets the header's centre image and checks, through the shadow drawable, that it was made from
 * the resource asked for.
 */
package com.mitero.charge.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.mitero.charge.AppTest;
import com.mitero.charge.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HeadCustomeViewTest extends AppTest {

    @Test
    public void theCentreIconShowsTheImageAskedFor() {
        HeadCustomeView head = new HeadCustomeView(RuntimeEnvironment.getApplication());
        // No click listener is passed; only the image matters here.
        head.setCenterImageClick(R.drawable.ic_t_city_up, null);
        ImageView icon = head.findViewById(R.id.img_headview_center);
        assertEquals(R.drawable.ic_t_city_up, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
