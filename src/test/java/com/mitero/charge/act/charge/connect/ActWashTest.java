/*
 * Tests paying for a car wash: by WeChat when the balance falls short, then from the balance, and
 * by UnionPay. The payment SDK classes expose static switches (wxInstalled, payResult), which the
 * tests set. The platform's payment notice is sent through call("payOrderUpdate") with the order
 * id from ApiPay.getWXInfo. It goes out before the SDK's own result reaches the app, so the order
 * is already paid when the app checks.
 */
package com.mitero.charge.act.charge.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.charge.pay.ApiPay;
import com.mitero.charge.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ActWashTest extends ChargeSteps {

    /** 20 is more than the balance (15), so paying from it is refused and WeChat pays; 10 (the default) comes from the balance. */
    @Test
    public void washPaidByWeChatOrFromTheBalance() {
        String phone = "13800001201";
        login(phone);
        server.user(phone).put("totalAmount", "15.00");
        F.S_PayType = null;
        // WeChat counts as installed, so WeChat pay can be used.
        WXAPIFactory.wxInstalled = true;
        ActWash wash = Robolectric.buildActivity(ActWash.class, new Intent().putExtra("QRcode", "80010001")).setup().get();
        // Ticking cbTw raises the wash to 20, more than the 15.00 balance.
        wash.findViewById(R.id.cbTw).performClick();
        wash.findViewById(R.id.tvOk).performClick();
        ActChargePay pay = next(wash);
        waitFor(() -> text(pay, R.id.tv_balance).equals("15.00"));
        pay.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "余额不足，您可以尝试实时支付".equals(ShadowToast.getTextOfLatestToast()));
        pay.findViewById(R.id.rb_recharge_coupon).performClick();
        pay.findViewById(R.id.btn_commit).performClick();
        // The order id is filled in once the server has answered the WeChat order request.
        waitFor(() -> !ApiPay.getWXInfo(pay).isEmpty());
        call("payOrderUpdate", "orderId=" + ApiPay.getWXInfo(pay) + "&tradeStatus=9"); // WeChat's server tells the platform
        // Opening WXPayEntryActivity with errCode 0 delivers WeChat's success result to the app.
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("errCode", 0)).setup();
        waitFor(() -> "开始洗车啦~~".equals(ShadowToast.getTextOfLatestToast()));
        wash = Robolectric.buildActivity(ActWash.class, new Intent().putExtra("QRcode", "80010001")).setup().get();
        wash.findViewById(R.id.tvOk).performClick();
        ActChargePay fromBalance = next(wash);
        waitFor(() -> text(fromBalance, R.id.tv_balance).equals("15.00"));
        fromBalance.findViewById(R.id.btn_commit).performClick();
        waitFor(fromBalance::isFinishing);
        // The second wash costs the default 10, so 15.00 − 10 leaves 5.00.
        assertEquals("5.00", server.user(phone).get("totalAmount"));
    }

    /** A wash paid now by UnionPay: the paid wash starts at once, with the one order made. */
    @Test
    public void washPaidByUnionPayStarts() {
        login("13800001202");
        F.S_PayType = "1";
        PayActivity.payResult = "success";
        ActChargePay pay = Robolectric.buildActivity(ActChargePay.class, new Intent().putExtra("QRcode", "80010001")
                .putExtra("fromWhere", "wash").putExtra("money", "10")).setup().get();
        pay.findViewById(R.id.rb_recharge_coupon).performClick();
        pay.findViewById(R.id.btn_commit).performClick();
        PayActivity plugin = next(pay);
        // The notice is sent before the plugin's result is delivered to the pay screen, so the
        // order is already paid when that result arrives.
        call("payOrderUpdate", "orderId=" + ApiPay.getWXInfo(pay) + "&tradeStatus=9"); // UnionPay's server tells the platform
        shadowOf(pay).receiveResult(plugin.getIntent(), Activity.RESULT_OK, shadowOf(plugin).getResultIntent());
        waitFor(() -> "开始洗车啦~~".equals(ShadowToast.getTextOfLatestToast()));
        // payResult is static, so it is set back to cancel to keep success from reaching later
        // tests.
        PayActivity.payResult = "cancel";
    }
}
