/*
 * Tests the charge payment screen for pile 10010001: paying from the balance behind a pay
 * password, paying now by Alipay, and hiding the business account. open waits until the balance
 * text is filled, which means the server's answer has arrived. password clicks commit and types
 * the digits into the popup that click shows. PayTask.resultStatus and F.S_PayType are static
 * settings that the tests change before opening the screen.
 */
package com.mitero.charge.act.charge.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.mdx.mobile.utils.verify.Md5;
import com.mitero.charge.F;
import com.mitero.charge.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ActChargePayTest extends ChargeSteps {

    /** Paying from the balance with a pay password in use: a wrong one is refused, the right one goes on to connect. */
    @Test
    public void balanceWithPayPassword() {
        String phone = "13800000901";
        login(phone);
        // The security code request makes the server record an SMS code. Its MD5 authorises
        // setting the pay password, which is also sent as MD5; the password's use is then switched
        // on.
        call("getSecurityCode", "phoneNo=" + phone);
        call("modifyPayPassword", "securityCode=" + Md5.md5(server.smsCode(phone)) + "&payPassword=" + Md5.md5("123456"));
        call("setUsePayPassword", "usePayPassword=1");
        ActChargePay pay = open();
        password(pay, "654321");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        password(pay, "123456");
        ActChargeConnect connect = next(pay);
        // Paying from the balance passes an empty rechargeId on to the connect screen.
        assertEquals("", connect.getIntent().getStringExtra("rechargeId"));
    }

    /** Paying now (Alipay): an unpaid answer starts nothing; once paid, commit records the payment and connects. */
    @Test
    public void payNowWithAlipay() {
        login("13800000902");
        F.S_PayType = "2,1,0,3";
        // The payment task answers 6001, which the screen must treat as unpaid, so no screen
        // starts. Later, 9000 is treated as paid.
        PayTask.resultStatus = "6001";
        ActChargePay pay = open();
        pay.findViewById(R.id.rb_recharge_coupon).performClick();
        pay.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        PayTask.resultStatus = "9000";
        pay.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the paid toast the screen stays open. A further commit records the payment and
        // starts the connect screen with a non-empty rechargeId.
        assertFalse(pay.isFinishing());
        pay.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertFalse(shadowOf(pay).getNextStartedActivity().getStringExtra("rechargeId").isEmpty());
    }

    /** A user without a parent account (pId "0") is not offered the business account. */
    @Test
    public void noBusinessAccountWithoutParent() {
        // pId is set on the user object login returns, before the screen is opened.
        login("13800000903").setpId("0");
        assertEquals(View.GONE, open().findViewById(R.id.rl_business).getVisibility());
    }

    private static ActChargePay open() {
        ActChargePay pay = Robolectric.buildActivity(ActChargePay.class,
                new Intent().putExtra("QRcode", "10010001").putExtra("fromWhere", "charge")).setup().get();
        waitFor(() -> text(pay, R.id.tv_balance).length() > 0);
        return pay;
    }

    private static void password(ActChargePay pay, String digits) {
        pay.findViewById(R.id.btn_commit).performClick();
        // The password popup is read as the application's most recent popup window.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.edt_recharge_num)).setText(digits);
        popup.findViewById(R.id.btn_commit).performClick();
    }
}
