/*
 * Checks that the account screen, reached from the user centre, shows the balance and gift amounts
 * held in the server's user record, and that each of its four rows opens a web screen loading its
 * page with the account id. Each page's script bridge is also driven. An alert call must surface
 * as a toast, and the invoice page's add-invoice call must start the generic web screen with a
 * relative url.
 */
package com.mitero.charge.act.user;

import static com.mitero.charge.act.user.ActUserCenterNewTest.bridge;
import static com.mitero.charge.act.user.ActUserCenterNewTest.openCentre;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.mitero.charge.AppTest;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.common.ActWeb_H5;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ActUserAccountTest extends AppTest {

    @Test
    public void showsTheBalanceAndOpensEachPageWithItsBridge() throws Exception {
        login("13800000731");
        // The server record is changed before the centre opens, so the screens reached from it
        // read these amounts.
        server.user("13800000731").put("totalAmount", "12.50");
        server.user("13800000731").put("giveAmount", "3.00");
        ActUserCenterNew centre = openCentre("13800000731");
        centre.findViewById(R.id.tv_user_account).performClick();
        ActUserAccount account = next(centre);
        assertEquals("12.50", text(account, R.id.tv_start_money));
        assertEquals("3.00", text(account, R.id.tv_start_integral));
        // links, screens and pages are parallel arrays: index i pairs a row with the activity it
        // must start and the path that activity must load.
        int[] links = {R.id.rl_recharge_record, R.id.rl_coupon, R.id.rl_integral, R.id.rl_invoice};
        Class<?>[] screens = {ActUserRechargeRecord.class, ActUserCoupon.class, ActUserIntegral.class,
                ActUserInvoice.class};
        String[] pages = {"/toRechargeLogList.do", "/toVoucherList.do", "/toMyIntegral.do", "/toInvoiceList.do"};
        // Declared outside the loop so that, after it, page holds the last screen opened, the
        // invoice screen, for the add-invoice call.
        Activity page = null;
        for (int i = 0; i < links.length; i++) {
            account.findViewById(links[i]).performClick();
            page = next(account);
            assertEquals(screens[i], page.getClass());
            // For i = 0 the expected url is the server base, then
            // "/toRechargeLogList.do?accountId=", then F.USERID.
            assertEquals(server.url() + pages[i] + "?accountId=" + F.USERID,
                    shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
            // The alert's message is set to the page path, so the toast tells which page answered.
            bridge(page, "frameShowAlert", "{\"message\":\"" + pages[i] + "\"}", null);
            assertEquals(pages[i], ShadowToast.getTextOfLatestToast());
        }
        bridge(page, "toAddInvoice", "{\"expressPayer\":\"1\"}", null);
        Intent add = shadowOf(page).getNextStartedActivity();
        assertEquals(ActWeb_H5.class.getName(), add.getComponent().getClassName());
        assertEquals("开发票", add.getStringExtra("title"));
        // Unlike the loaded urls this one has no server base, and the bridge data's expressPayer
        // field comes before accountId in the query.
        assertEquals("/toAddInvoice.do?expressPayer=1&accountId=" + F.USERID, add.getStringExtra("url"));
    }
}
