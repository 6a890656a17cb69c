/*
 * Covers the recharge screen's cash and voucher tabs. For cash, it sets the pay types, picks one,
 * refuses a zero-padded amount and submits 80. The balance stays 0.00 until the WeChat pay entry
 * screen reports errCode 0, and then the shown and stored balances both read 80.00. For vouchers,
 * a malformed code is refused at once, a valid one is redeemed for another phone, and a second use
 * gets the server's refusal. The last test fills the voucher field from the scan screen, both by
 * scanning and by typing.
 */
package com.mitero.charge.act.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mitero.charge.F;
import com.google.zxing.WriterException;
import com.mitero.charge.R;
import com.mitero.charge.act.charge.connect.ActChargeQRcode;
import com.mitero.charge.act.charge.connect.ActChargeQRcodeTest;
import com.mitero.charge.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ActUserRechargeTest extends UserAppTest {

    /**
     * Fragments are taken by their index in the manager's list: 0 is the cash tab and 1 is the
     * voucher tab, used once rb_coupon has been clicked.
     */
    private static View tab(ActUserRecharge recharge, int i) {
        return recharge.getSupportFragmentManager().getFragments().get(i).getView();
    }

    @Test
    public void topsUpCashPaidThroughWeChat() {
        // Three entries in F.S_PayType give the three pay views counted below.
        F.S_PayType = "0,1,3";
        // A static flag that later tests also see, so it is set back to false at the end of this
        // test.
        WXAPIFactory.wxInstalled = true;
        ActUserRecharge recharge = (ActUserRecharge) open(centre("13968000011"), R.id.tv_user_recharge);
        FragRechargeCash frag = (FragRechargeCash) recharge.getSupportFragmentManager().getFragments().get(0);
        View cash = frag.getView();
        TextView balance = cash.findViewById(R.id.recharge_tvye);
        waitFor(() -> "0.00".equals(balance.getText().toString()));
        ViewGroup payTypes = cash.findViewById(R.id.ll_addview);
        assertEquals(3, payTypes.getChildCount());
        payTypes.getChildAt(2).findViewById(R.id.custome_rl_realpay).performClick();
        EditText amount = cash.findViewById(R.id.recharge_tvcz);
        // Choosing a pay view fills in a default amount of 50.
        assertEquals("50", amount.getText().toString());
        // "050" is refused for its leading zero, without any server round trip, since the toast is
        // read at once.
        amount.setText("050");
        cash.findViewById(R.id.ll_recharge_self).performClick();
        assertEquals("充值金额不正确", ShadowToast.getTextOfLatestToast());
        amount.setText("80");
        // Lets a second pass on the main looper between the two clicks of ll_recharge_self.
        idleFor(1000);
        cash.findViewById(R.id.ll_recharge_self).performClick();
        // A non-null M_MoneyCharge marks the order as created, yet the balance is still 0.00 until
        // the payment is reported.
        waitFor(() -> frag.getM_MoneyCharge() != null);
        assertEquals("0.00", server.user("13968000011").get("totalAmount"));
        // WeChat reports the payment made
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("errCode", 0)).setup();
        waitFor(() -> "80.00".equals(balance.getText().toString()));
        assertEquals("80.00", server.user("13968000011").get("totalAmount"));
        WXAPIFactory.wxInstalled = false;
    }

    @Test
    public void topsUpAnotherPhoneWithAVoucherOnce() {
        // The receiving phone logs in once; centre then logs in as 13968000012, so the session
        // paying for the recharge is that phone's.
        login("13968000013");
        Activity centre = centre("13968000012");
        ActUserRecharge recharge = (ActUserRecharge) open(centre, R.id.tv_user_recharge);
        recharge.findViewById(R.id.rb_coupon).performClick();
        View coupon = tab(recharge, 1);
        EditText code = coupon.findViewById(R.id.et_coupon_code);
        // This 11-character code is refused locally, since the toast is read without waiting,
        // while the 12-character one below goes to the server.
        code.setText("AB12CD34EF5");
        coupon.findViewById(R.id.btn_submit).performClick();
        assertEquals("充值码有误", ShadowToast.getTextOfLatestToast());
        code.setText("ZX98CV76BN54");
        coupon.findViewById(R.id.btn_submit).performClick();
        TextView amount = coupon.findViewById(R.id.tv_recharge_amount);
        waitFor(() -> amount.getText().length() > 0);
        // The voucher's value is shown after the server answers, in the form "￥ 50".
        assertEquals("￥ 50", amount.getText().toString());
        coupon.findViewById(R.id.ll_recharge_other).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.edt_recharge_num)).setText("13968000013");
        pop.findViewById(R.id.btn_commit).performClick();
        waitFor(recharge::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        // The 50.00 goes to the phone typed in the popup, and the payer's balance stays 0.00.
        assertEquals("50.00", server.user("13968000013").get("totalAmount"));
        assertEquals("0.00", server.user("13968000012").get("totalAmount"));
        // the used code is refused with the server's text
        recharge = (ActUserRecharge) open(centre, R.id.tv_user_recharge);
        recharge.findViewById(R.id.rb_coupon).performClick();
        coupon = tab(recharge, 1);
        ((EditText) coupon.findViewById(R.id.et_coupon_code)).setText("ZX98CV76BN54");
        coupon.findViewById(R.id.btn_submit).performClick();
        // The refusal comes from the server, so the test waits for that toast instead of reading
        // it at once.
        waitFor(() -> "充值卡不存在或已使用".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The voucher tab's scan screen hands a scanned or typed voucher code back to the tab's field. */
    @Test
    public void scansAndTypesAVoucherIntoTheTab() throws WriterException {
        ActUserRecharge recharge = (ActUserRecharge) open(centre("13968000014"), R.id.tv_user_recharge);
        recharge.findViewById(R.id.rb_coupon).performClick();
        View coupon = tab(recharge, 1);
        EditText code = coupon.findViewById(R.id.et_coupon_code);
        coupon.findViewById(R.id.btn_scan).performClick();
        ActChargeQRcode qr = next(recharge);
        // The helpers from the QR screen's test start the camera preview and then feed in a
        // decoded code.
        ActChargeQRcodeTest.preview(qr);
        ActChargeQRcodeTest.scan(qr, "ZX98CV76BN54");
        waitFor(qr::isFinishing);
        assertEquals("ZX98CV76BN54", code.getText().toString());
        coupon.findViewById(R.id.btn_scan).performClick();
        qr = next(recharge);
        // Typing finishes the scan screen right away, but the field is filled later, so the text
        // check has to wait.
        ActChargeQRcodeTest.type(qr, "QW12ER34TY56");
        assertTrue(qr.isFinishing());
        waitFor(() -> "QW12ER34TY56".equals(code.getText().toString()));
    }
}
