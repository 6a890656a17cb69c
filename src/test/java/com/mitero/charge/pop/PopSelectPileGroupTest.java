/*
 * Applies the map's station filter twice and counts the markers it leaves. The second pass reopens
 * the popup and checks that it still holds the earlier mode choice. It then narrows further by
 * group type, so the choices add up rather than reset.
 */
package com.mitero.charge.pop;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RadioGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.mitero.charge.AppTest;
import com.mitero.charge.R;
import com.mitero.charge.act.charge.show.ActChargeCar;
import com.mitero.charge.act.pile.ActPileGroupListTest;

import org.junit.Test;

public class PopSelectPileGroupTest extends AppTest {

    /**
     * Taps the filter icon and returns the view of the popup it opens.
     */
    static View openFilter(ActChargeCar main) {
        main.findViewById(R.id.imgFilter).performClick();
        return ActPileGroupListTest.popup();
    }

    @Test
    public void filterOnTheMapShowsOnlyTheMatchingStations() throws InterruptedException {
        ActChargeCar main = ActPileGroupListTest.mainScreen();
        AMap map = ((MapView) main.findViewById(R.id.mapView)).getMap();
        View pop = openFilter(main);
        ((RadioGroup) pop.findViewById(R.id.rg_charge_mode)).findViewWithTag("1").performClick();
        ((RadioGroup) pop.findViewById(R.id.rg_score)).findViewWithTag("4").performClick();
        // tv_ok applies the choices; the markers are redrawn later, hence the waitFor.
        pop.findViewById(R.id.tv_ok).performClick();
        // 直流 and a score of 4 or more: 天安门东, 朝阳公园 and 陆家嘴, beside the position marker
        waitFor(() -> map.getMapScreenMarkers().size() == 4);

        idleFor(1000); // a second tap within 1 s is dropped
        pop = openFilter(main);
        RadioGroup mode = pop.findViewById(R.id.rg_charge_mode);
        // The charge mode chosen in the first pass, tag 1, is still checked.
        assertEquals("1", mode.findViewById(mode.getCheckedRadioButtonId()).getTag());
        ((RadioGroup) pop.findViewById(R.id.rg_stub_group_type)).findViewWithTag("2").performClick();
        pop.findViewById(R.id.tv_ok).performClick();
        // and 专用: none, so only the position marker stays
        waitFor(() -> map.getMapScreenMarkers().size() == 1);
    }
}
