/*
 * Checks the favourites list reached from the user centre. openFavourites, which the web page test
 * also uses, adds station 2 through the API and waits for its single row. The first test navigates
 * to that station, opens its detail page and deletes it. The second deletes two rows before either
 * reply arrives and expects both to be gone.
 */
package com.mitero.charge.act.user;

import static com.mitero.charge.act.user.ActUserCenterNewTest.openCentre;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mitero.charge.AppTest;
import com.mitero.charge.R;
import com.mitero.charge.act.common.ActWeb_H5;
import com.mitero.charge.gaode_navi.GPSNaviAct;

import org.junit.Test;

public class ActFavoriteListTest extends AppTest {

    /** The favourites list of a user whose favourite is station 2, from the centre. */
    public static ActFavoriteList openFavourites(String phone) {
        ActUserCenterNew centre = openCentre(phone);
        // The favourite is added through the API before the list opens, so the list's first load
        // already holds it.
        call("favorites", "stubGroupId=2&favoriteType=0");
        centre.findViewById(R.id.tv_favorite).performClick();
        ActFavoriteList list = next(centre);
        ListView rows = list.findViewById(R.id.lv_swipmenu);
        // Waits on the row views rather than on the adapter, so a row can be clicked as soon as
        // the wait ends.
        waitFor(() -> rows.getChildCount() == 1);
        return list;
    }

    @Test
    public void listsOpensNavigatesToAndRemovesAFavourite() {
        ActFavoriteList list = openFavourites("13800000741");
        ListView rows = list.findViewById(R.id.lv_swipmenu);
        ViewGroup row = (ViewGroup) rows.getChildAt(0);
        assertEquals("王府井充电站", ((TextView) row.findViewById(R.id.item_tv_name)).getText().toString());
        row.findViewById(R.id.item_img_gps).performClick();
        Intent navi = shadowOf(list).getNextStartedActivity();
        assertEquals(GPSNaviAct.class.getName(), navi.getComponent().getClassName());
        assertEquals(39.914, navi.getDoubleExtra("endLat", 0), 1e-9);
        assertEquals(116.411, navi.getDoubleExtra("endLng", 0), 1e-9);
        shadowOf(rows).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ActWeb_H5.class.getName(), detail.getComponent().getClassName());
        // The title carries the station id after the #.
        assertEquals("桩群详情#2", detail.getStringExtra("title"));
        assertEquals(server.url() + "/toStubGroupDetail.do?stubGroupId=2", detail.getStringExtra("url"));
        assertEquals("stub_detail", detail.getStringExtra("from"));
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 0);
        // Also checks the server, so the delete is known to be more than a local change.
        assertEquals(0, call("favoriteStubGroupList", "").getAsJsonArray("data").size());
    }

    @Test
    public void twoDeletesBeforeTheRepliesRemoveBothFavourites() {
        ActUserCenterNew centre = openCentre("13800000742");
        call("favorites", "stubGroupId=1&favoriteType=0");
        call("favorites", "stubGroupId=2&favoriteType=0");
        centre.findViewById(R.id.tv_favorite).performClick();
        ListView rows = next(centre).findViewById(R.id.lv_swipmenu);
        waitFor(() -> rows.getChildCount() == 2);
        ((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        ((ViewGroup) ((ViewGroup) rows.getChildAt(1)).getChildAt(1)).getChildAt(0).performClick();
        // Both clicks go out before the list refreshes, and the wait passes only when neither
        // reply leaves a deleted row in the adapter.
        waitFor(() -> rows.getAdapter().getCount() == 0);
    }
}
