/*
 * Shows a PopNaviPile on a bare activity for a pile 1500 away and checks its text, then taps its
 * button, which must run the given callback and close the popup.
 */
package com.mitero.charge.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mitero.charge.AppTest;
import com.mitero.charge.R;
import com.mitero.charge.model.M_CityPile;
import com.mitero.charge.utils.XCallbackListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


public class PopNaviPileTest extends AppTest {

    @Test
    public void showsTheNearestIdlePileAndNavigates() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        M_CityPile pile = new M_CityPile();
        // 1500 comes out as 1.50km, so the distance is divided by 1000 and shown with two
        // decimals.
        pile.setDistance(1500);
        // A one-element array lets the anonymous callback set a flag the test can read.
        boolean[] navigated = {false};
        PopNaviPile pop = new PopNaviPile(screen, pile, new XCallbackListener() {
            @Override
            protected void callback(Object... args) {
                navigated[0] = true;
            }
        });
        pop.show();
        assertTrue(pop.isShow());
        // The popup's content is read from the latest popup window the shadow application
        // recorded.
        View view = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("附近1.50km处有空闲桩", ((TextView) view.findViewById(R.id.tv_show_navi)).getText().toString());
        view.findViewById(R.id.btn_navi).performClick();
        assertTrue(navigated[0]);
        assertFalse(pop.isShow());
    }
}
