/*
 * Tests the charge connect screen when the server refuses a charge start. failNext makes the
 * server's next answer a 400 carrying the given message, which the screen must show along with
 * reconnect and cancel buttons. Each test logs in its own phone and gives it a balance through
 * server.user. Only then does it open the screen with stubId, rechargeId and isBusiness extras.
 */
package com.mitero.charge.act.charge.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mitero.charge.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ActChargeConnectTest extends ChargeSteps {

    /** A refused start shows the error and "reconnect"; reconnecting starts the charge and closes. */
    @Test
    public void refusedStartThenReconnect() {
        login("13800001001");
        server.user("13800001001").put("totalAmount", "50.00");
        // Only the next request is refused, so the request made by the reconnect click succeeds
        // and the screen closes with the start toast.
        server.failNext(400, "电桩通信超时");
        ActChargeConnect connect = Robolectric.buildActivity(ActChargeConnect.class, new Intent()
                .putExtra("rechargeId", "").putExtra("stubId", "10010002").putExtra("isBusiness", "0")).setup().get();
        waitFor(() -> text(connect, R.id.tv_error_info).contains("电桩通信超时"));
        assertTrue(connect.findViewById(R.id.btn_reconnect).isShown());
        connect.findViewById(R.id.btn_reconnect).performClick();
        waitFor(connect::isFinishing);
        assertEquals("开始充电！", ShadowToast.getTextOfLatestToast());
    }

    /** A refused start that names an order: cancel ends that charge on the server and closes. */
    @Test
    public void cancelAfterRefusedStartEndsTheCharge() {
        login("13800001002");
        server.user("13800001002").put("totalAmount", "50.00");
        // The charge is started through the API to get an order id, which the screen is given as
        // chargeId. failNext is set afterwards, so this call succeeds and only the screen's own
        // start is refused.
        String order = call("carChargeStart", "stubId=10010002&rechargeId=&isBusiness=0")
                .getAsJsonObject("data").get("outOrderId").getAsString();
        server.failNext(400, "电桩通信超时");
        ActChargeConnect connect = Robolectric.buildActivity(ActChargeConnect.class, new Intent().putExtra("rechargeId", "")
                .putExtra("stubId", "10010002").putExtra("chargeId", order).putExtra("isBusiness", "0")).setup().get();
        waitFor(() -> text(connect, R.id.tv_error_info).contains("电桩通信超时"));
        connect.findViewById(R.id.btn_cancel).performClick();
        waitFor(connect::isFinishing);
        // The test takes status "9" as an ended order. Appending "" turns a numeric or string
        // status into text before comparing.
        assertTrue(server.orders().stream().anyMatch(o -> order.equals(o.get("outOrderId")) && "9".equals(o.get("status") + "")));
    }
}
