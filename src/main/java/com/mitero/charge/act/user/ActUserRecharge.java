/*
 * Hosts the two recharge fragments and takes the payment callbacks of ApiPay. create injects the
 * views, sets the id, and adds both fragments into one container with the coupon tab hidden. The
 * radio group then swaps which one is visible. Payment success from ApiPay, or a WeChat result of
 * -1, is passed to the cash fragment.
 */
package com.mitero.charge.act.user;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mitero.charge.R;
import com.mitero.charge.act.charge.pay.ApiPay;
import com.mitero.charge.widget.HeadCustomeView;

/**
 * 充值: two tabs, 现金充值 (FragRechargeCash, which pays through this screen) and 充值卡充值
 * (FragRechargeCoupon). A finished payment goes on to FragRechargeCash; WeChat's result comes as
 * message 3 to the ApiPay id (-1: paid).
 */
@ContentView(R.layout.act_user_recharge)
public class ActUserRecharge extends ApiPay {
    private static final String TAG = "充值";
    @ViewInject(R.id.headview)
    private HeadCustomeView headview;
    @ViewInject(R.id.rg_recharge)
    private RadioGroup rgRecharge;
    /**
     * Created once per activity and kept as fields, so switching tabs shows and hides the same
     * instances.
     */
    private final FragRechargeCash cash = FragRechargeCash.getInstance();
    private final FragRechargeCoupon coupon = FragRechargeCoupon.getInstance();

    @Override
    protected void create(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        // The id is ApiPay's class name, not this class's, so messages sent to that id arrive in
        // disposeMsg here.
        setId(ApiPay.class.getName());
        headview.setTitle(TAG);
        headview.setLeftImageClick(R.drawable.headview_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both fragments are added up front with coupon hidden, so a tab switch never re-creates
        // one and each keeps its state.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_recharge, cash)
                .add(R.id.fl_recharge, coupon).hide(coupon).commit();
        rgRecharge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_cash shows the coupon tab.
                boolean isCash = checkedId == R.id.rb_cash;
                getSupportFragmentManager().beginTransaction().show(isCash ? cash : coupon)
                        .hide(isCash ? coupon : cash).commit();
            }
        });
    }

    @Override
    public void disposeMsg(int what, Object obj) {
        // equals is false for a null or non-Integer obj, so only an exact -1 on message 3 counts
        // as paid.
        if (what == 3 && Integer.valueOf(-1).equals(obj)) {
            onPaySuccess(PAYTYPE_WX);
        }
    }

    @Override
    protected void onPaySuccess(int payType) {
        // Only the cash fragment is told of a success; the coupon tab gets nothing.
        cash.onPaySuccess(payType);
    }

    @Override
    protected void onPayFail(int payType) {
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
