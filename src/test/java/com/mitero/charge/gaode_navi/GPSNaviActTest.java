/*
 * Checks the route handed to the navigation screen from the station list: tapping the first row's
 * GPS icon starts GPSNaviAct, which must start at F's current position and end at the station's
 * coordinates.
 */
package com.mitero.charge.gaode_navi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.mitero.charge.AppTest;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.pile.ActPileGroupList;
import com.mitero.charge.act.pile.ActPileGroupListTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GPSNaviActTest extends AppTest {

    @Test
    public void stationRowNavigatesFromHereToTheStation() throws InterruptedException {
        ActPileGroupList list = ActPileGroupListTest.openList();
        ListView rows = list.findViewById(R.id.list_content);
        // The row is built straight from the adapter, so no scrolling or layout is needed to reach
        // its icon.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_img_gps).performClick();
        // The intent that the list recorded is fed to a real build, so the screen reads the same
        // extras that the tap put in.
        GPSNaviAct navi = Robolectric.buildActivity(GPSNaviAct.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // A delta of 0 demands exact equality.
        assertEquals(F.getLatitude(), navi.startLat, 0);
        assertEquals(F.getLongitude(), navi.startLng, 0);
        assertEquals(39.9075, navi.endLat, 0);
        assertEquals(116.404, navi.endLng, 0);
    }
}
