/*
 * Drives a charge on pile 10040001 from start to summary against the test server. A start request
 * creates the order, and a pause and resume brings up the charging panel. The test then moves the
 * order's start time back, so the stop rules and the timer can be checked without waiting.
 * startedAgo edits the last order in server.orders() in place, and the same map is later read for
 * the values the summary must show, so it has to be called right after the start it refers to. A
 * second start on the same activity checks that the summary follows the newest order.
 */
package com.mitero.charge.fragment;

import static com.mitero.charge.act.charge.connect.ChargeSteps.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mitero.charge.AppTest;
import com.mitero.charge.R;
import com.mitero.charge.act.charge.show.ActChargeCar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class FragmentChargeTest extends AppTest {

    /** The running order's panel: stop is refused in the first 10 s, later a refused stop is shown, an accepted one shows the summary; the finish icon hides it. */
    @Test
    public void watchStopAndClose() {
        login("13800001101");
        server.user("13800001101").put("totalAmount", "100.00");
        ActivityController<ActChargeCar> controller = Robolectric.buildActivity(ActChargeCar.class).setup();
        ActChargeCar map = controller.get();
        // The order is started through the server call rather than the UI; the pause and resume
        // that follow are what the test relies on to make the screen pick it up.
        call("carChargeStart", "rechargeId=&chargeId=&stubId=10040001&isBusiness=0");
        controller.pause().resume();
        // The null check comes first because the panel may not exist yet; isShown then needs the
        // panel and every parent to be visible.
        waitFor(() -> map.findViewById(R.id.ll_charging) != null && map.findViewById(R.id.ll_charging).isShown());
        assertEquals("10040001", text(map, R.id.charging_tv_groupile_id));
        assertEquals("300.00A", text(map, R.id.charging_tv_charge_A));
        assertEquals("400.00V", text(map, R.id.charging_tv_charge_V));
        assertEquals("￥1.40", text(map, R.id.charging_tv_time_price));
        assertTrue(map.findViewById(R.id.charging_tv_soc).isShown());
        // The order was started moments ago, so this first stop tap must be refused with the 10 s
        // message.
        map.findViewById(R.id.charging_img_stop_charge).performClick();
        assertEquals("启动充电10秒后才能停止充电！", popup());
        // Moving the start 60 s back lets a later stop past the 10 s rule and makes the refreshed
        // timer read 00:01:xx.
        Map<String, Object> order = startedAgo(60000);
        map.findViewById(R.id.charging_img_update).performClick();
        waitFor(() -> text(map, R.id.charging_tv_charge_time).startsWith("00:01:"));
        // The next server request fails with 400 and the text 电桩无响应 (pile not responding), which
        // must appear as a toast.
        server.failNext(400, "电桩无响应");
        map.findViewById(R.id.charging_img_stop_charge).performClick();
        waitFor(() -> "电桩无响应".equals(ShadowToast.getTextOfLatestToast()));
        // No failure is queued now, so this stop is accepted and the summary panel replaces the
        // charging one.
        map.findViewById(R.id.charging_img_stop_charge).performClick();
        waitFor(() -> map.findViewById(R.id.ll_charge_finished) != null && map.findViewById(R.id.ll_charge_finished).isShown());
        // order is the same map the server holds, so it already carries the stop's results, and
        // the summary texts are compared against its fields.
        assertEquals(9, ((Number) order.get("status")).intValue());
        assertEquals(order.get("feeTotal") + "元", text(map, R.id.charge_finished_tv_fee_used));
        assertEquals(order.get("power") + "度", text(map, R.id.charge_finished_tv_ele_used));
        assertEquals("0.00元", text(map, R.id.charge_finished_tv_fee_back));
        assertEquals(order.get("soc") + "%", text(map, R.id.charge_finished_tv_soc));
        // The panel may show a shortened end time, so it only has to be a suffix of timeEnd.
        assertTrue(((String) order.get("timeEnd")).endsWith(text(map, R.id.charge_finished_tv_time_finished)));
        map.findViewById(R.id.imgFinish).performClick();
        // Tapping imgFinish hides the whole charge frame, not only the summary.
        assertFalse(map.findViewById(R.id.rl_frame_charge).isShown());
        // a second charge, once stopped, is the one summed up
        call("carChargeStart", "rechargeId=&chargeId=&stubId=10040001&isBusiness=0");
        // The second order is backdated 120 s so that it too is past the 10 s rule when stopped.
        Map<String, Object> second = startedAgo(120000);
        // With the first order finished, this pause and resume must bring the frame and the
        // charging panel back for the new one.
        controller.pause().resume();
        waitFor(() -> map.findViewById(R.id.rl_frame_charge).isShown() && map.findViewById(R.id.ll_charging).isShown());
        map.findViewById(R.id.charging_img_stop_charge).performClick();
        waitFor(() -> map.findViewById(R.id.ll_charge_finished).isShown());
        assertEquals(second.get("feeTotal") + "元", text(map, R.id.charge_finished_tv_fee_used));
    }

    /** The user's last order, as if started this long ago. */
    private static Map<String, Object> startedAgo(long millis) {
        // Takes the last entry of server.orders(), so it must run right after the start it
        // backdates; an empty list gives index -1.
        Map<String, Object> order = server.orders().get(server.orders().size() - 1);
        long start = System.currentTimeMillis() - millis;
        order.put("startMillis", start);
        // Both fields are moved together so they agree; for example, 60000 ms before 10:05:30
        // gives a timeStart of 10:04:30 on the same date.
        order.put("timeStart", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(start)));
        return order;
    }
}
