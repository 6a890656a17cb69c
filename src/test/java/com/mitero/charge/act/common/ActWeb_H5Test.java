/*
 * Drives the web page screen through the favourites list and through the about page. A page opened
 * on a station toggles its favourite star, which is checked both by the star's drawable and by the
 * server's list; the page also shows the text of a refused load and logs out on an expired
 * session. On the about page, the JavaScript bridge is called through the user-centre test's
 * bridge helper. It shows toasts, message popups and a confirm popup whose buttons call the page's
 * callback with 0 or 1, and it opens pages, the browser, feedback, navigation, price details and
 * invoices. A page started without a title shows an empty title bar.
 */
package com.mitero.charge.act.common;

import static com.mitero.charge.act.user.ActUserCenterNewTest.bridge;
import static com.mitero.charge.act.user.ActUserCenterNewTest.openCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitero.charge.AppTest;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.user.ActFavoriteList;
import com.mitero.charge.act.user.ActFavoriteListTest;
import com.mitero.charge.act.user.ActUserCenterNew;
import com.mitero.charge.act.user.ActUserFeedback;
import com.mitero.charge.act.user.ActUserInvoice;
import com.mitero.charge.act.user.ActUserSet;
import com.mitero.charge.gaode_navi.GPSNaviAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ActWeb_H5Test extends AppTest {

    /** The about page, from the centre's settings. */
    private static ActWeb_H5 openAbout() {
        // Walks the real path of centre, settings, about, so the page carries the intent that the
        // settings screen gives it.
        ActUserCenterNew centre = openCentre("13800000751");
        centre.findViewById(R.id.tv_user_set).performClick();
        ActUserSet set = next(centre);
        set.findViewById(R.id.ll_aboutus).performClick();
        return next(set);
    }

    private static String popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Reads error_title when the popup's layout has one and message_content otherwise; a popup
        // that is not showing gives null.
        return p.isShowing() ? ((TextView) p.getContentView().findViewById(
                p.getContentView().findViewById(R.id.error_title) != null ? R.id.error_title : R.id.message_content))
                .getText().toString() : null;
    }

    private static int star(ActWeb_H5 page) {
        // Reports which drawable resource the star's background was built from, so the state can
        // be compared with the filled and empty star ids.
        return shadowOf(page.findViewById(R.id.imgRight).getBackground()).getCreatedFromResId();
    }

    @Test
    public void theStarAddsAndRemovesTheStationFromFavourites() {
        ActFavoriteList list = ActFavoriteListTest.openFavourites("13800000752");
        shadowOf((ListView) list.findViewById(R.id.lv_swipmenu)).performItemClick(0);
        ActWeb_H5 page = next(list);
        assertEquals("桩群详情", ((TextView) page.findViewById(R.id.tvCenter)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.imgRight).getVisibility());
        // The star's state arrives from the server asynchronously, so the test waits for it
        // instead of asserting at once.
        waitFor(() -> star(page) == R.drawable.bt_navb_fav_h);
        page.findViewById(R.id.imgRight).performClick();
        waitFor(() -> star(page) == R.drawable.bt_navb_fav_n);
        // Confirms through the API that the click removed the favourite on the server and not only
        // on screen.
        assertEquals(0, call("favoriteStubGroupList", "").getAsJsonArray("data").size());
        page.findViewById(R.id.imgRight).performClick();
        waitFor(() -> star(page) == R.drawable.bt_navb_fav_h);
        assertEquals(1, call("favoriteStubGroupList", "").getAsJsonArray("data").size());
        // a refused load shows the server's text; an expired session logs out
        server.failNext(500, "服务器繁忙");
        shadowOf((ListView) list.findViewById(R.id.lv_swipmenu)).performItemClick(0);
        // The page built by this click is not used; the failure is observed through the toast.
        next(list);
        waitFor(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        server.failNext(402, "登录已过期，请重新登录");
        shadowOf((ListView) list.findViewById(R.id.lv_swipmenu)).performItemClick(0);
        next(list);
        // A 402 answer ends the login instead of only showing its text.
        waitFor(() -> !F.isLogin());
    }

    @Test
    public void bridgeAlertsMessagesAndConfirmWithCallback() throws Exception {
        ActWeb_H5 page = openAbout();
        assertEquals(server.url() + "/toaboutUs.do", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        bridge(page, "frameShowLoading", null, null);
        assertEquals(page.getString(R.string.tv_loading), ShadowToast.getTextOfLatestToast());
        bridge(page, "frameShowAlert", "{\"type\":\"1\",\"message\":\"提醒\"}", null);
        assertEquals("提醒", ShadowToast.getTextOfLatestToast());
        bridge(page, "showMessage", "{\"msg\":\"消息一\"}", null);
        assertEquals("消息一", popup());
        bridge(page, "frameShowMsg", "{\"message\":\"消息二\"}", null);
        assertEquals("消息二", popup());
        // 0 comes from the left button and 1 from the right; each click leaves javascript:cb(n) as
        // the last URL the web view loaded.
        for (int answer : new int[]{0, 1}) {
            bridge(page, "frameShowConfirm", "{\"message\":\"确定吗\"}", "cb");
            assertEquals("确定吗", popup());
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(answer == 1 ? R.id.rightBtn : R.id.leftBtn).performClick();
            assertEquals("javascript:cb(" + answer + ")",
                    shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void bridgeOpensPagesFeedbackMapAndInvoices() throws Exception {
        ActWeb_H5 page = openAbout();
        bridge(page, "frameShowPage", "{\"title\":\"活动\",\"url\":\"/toActivity.do\"}", null);
        ActWeb_H5 shown = next(page);
        assertEquals("活动", ((TextView) shown.findViewById(R.id.tvCenter)).getText().toString());
        // The bridge's page opens with from set to webh5.
        assertEquals("webh5", shown.getIntent().getStringExtra("from"));
        bridge(page, "frameOpenUrl", "{\"url\":\"http://example.org/a\"}", null);
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.org/a", view.getDataString());
        bridge(page, "gotoFeedbackDetail", "{\"id\":\"7\"}", null);
        assertEquals("7", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
        // gotoMessage of type 2 opens feedback with refId as its id, while type 4 opens another
        // web page on the url resolved against the server.
        bridge(page, "gotoMessage", "{\"type\":2,\"refId\":\"8\"}", null);
        Intent feedback = shadowOf(page).getNextStartedActivity();
        assertEquals(ActUserFeedback.class.getName(), feedback.getComponent().getClassName());
        assertEquals("8", feedback.getStringExtra("id"));
        bridge(page, "gotoMessage", "{\"type\":4,\"url\":\"/toNews.do\"}", null);
        assertEquals(server.url() + "/toNews.do",
                shadowOf((WebView) next(page).findViewById(R.id.webview)).getLastLoadedUrl());
        bridge(page, "gotoMap", "{\"mapGcj02Lat\":39.9,\"mapGcj02Lng\":116.4}", null);
        Intent navi = shadowOf(page).getNextStartedActivity();
        assertEquals(GPSNaviAct.class.getName(), navi.getComponent().getClassName());
        // Only the longitude is compared, within 1e-9 to allow for double rounding.
        assertEquals(116.4, navi.getDoubleExtra("endLng", 0), 1e-9);
        bridge(page, "gotopriceDetails", "{\"id\":\"3\"}", null);
        Intent price = shadowOf(page).getNextStartedActivity();
        assertEquals("充电单价详情", price.getStringExtra("title"));
        // The price page's url is the server address with /toTimePrice.do and the bridge's id
        // appended.
        assertEquals(server.url() + "/toTimePrice.do?id=3", price.getStringExtra("url"));
        bridge(page, "toInvoiceList", null, null);
        assertEquals(ActUserInvoice.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Opening the invoices also finishes the about page.
        assertTrue(page.isFinishing());
    }

    /** A page whose notification carries no title. */
    @Test
    public void aPageWithNoTitleOpensUntitled() {
        // The intent gives only a url extra and no title extra.
        ActWeb_H5 page = Robolectric.buildActivity(ActWeb_H5.class,
                new Intent(RuntimeEnvironment.getApplication(), ActWeb_H5.class).putExtra("url", "/activity.html")).setup().get();
        assertEquals("", text(page, R.id.tvCenter));
    }
}
