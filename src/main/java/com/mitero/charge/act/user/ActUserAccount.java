/*
 * Shows the logged-in user's account balances and opens four account sub-pages. In create, the two
 * amount views are filled once from the cached F.userInfo, if it exists, and a message with code 4
 * is sent to handlers registered under "ActCharge". Each tappable row sends its click to onClick,
 * which starts the matching activity with a title and a relative URL that carries F.USERID as
 * accountId.
 */
package com.mitero.charge.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.Frame;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.common.ActBase;
import com.mitero.charge.model.M_User;
import com.mitero.charge.widget.HeadCustomeView;

/**
 * 我的账户
 */
@ContentView(R.layout.act_user_account)
public class ActUserAccount extends ActBase implements View.OnClickListener {
    /**
     * Used both as the header title and as the page name returned by getPageName.
     */
    private static final String TAG = "我的账户";
    @ViewInject(R.id.headview)
    private HeadCustomeView headview;


    /**
     * Shows the user's getTotalAmount value.
     */
    @ViewInject(R.id.tv_start_money)
    TextView tv_start_money;
    /**
     * Despite its name, this view shows getGiveAmount.
     */
    @ViewInject(R.id.tv_start_integral)
    TextView tv_start_integral;
    @ViewInject(R.id.rl_coupon)
    RelativeLayout rl_coupon;
    @ViewInject(R.id.rl_integral)
    RelativeLayout rl_integral;
    @ViewInject(R.id.rl_invoice)
    RelativeLayout rl_invoice;
    @ViewInject(R.id.rl_recharge_record)
    RelativeLayout rl_recharge_record;

    @Override
    protected void create(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        LoadShow = false;
        headview.setTitle(TAG);
        headview.setLeftImageClick(R.drawable.headview_back_selector,
                new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Without a cached user the amount views keep their layout defaults.
        if (F.userInfo != null) {// 更新帐户数据
            setViewsData(F.userInfo);
        }
        // Sends code 4 with no payload to every handler registered under the name "ActCharge".
        Frame.HANDLES.sendAll("ActCharge", 4, null);

    }

    @Override
    protected void resume() {
        // Nothing is reloaded here, so the amounts stay as create set them until the activity is
        // created again.
        super.resume();
    }

    @Override
    protected void setViewsListener() {
        // All four rows send their clicks to this activity's onClick, which tells them apart by
        // view id.
        rl_recharge_record.setOnClickListener(this);
        rl_coupon.setOnClickListener(this);
        rl_invoice.setOnClickListener(this);
        rl_invoice.setOnClickListener(this);
        rl_integral.setOnClickListener(this);
    }

    private void setViewsData(M_User user) {
        // Appending "" turns the amount into text, so setText shows the digits instead of taking a
        // number as a resource id.
        tv_start_money.setText(user.getTotalAmount() + "");
        tv_start_integral.setText(user.getGiveAmount() + "");
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Every case builds the same kind of intent; with F.USERID "1001", the recharge row's URL
        // becomes "/toRechargeLogList.do?accountId=1001".
        switch (v.getId()) {
            case R.id.rl_recharge_record:
                intent = new Intent(this, ActUserRechargeRecord.class);
                intent.putExtra("title", "充值记录");
                intent.putExtra("url", "/toRechargeLogList.do?accountId=" + F.USERID);
                this.startActivity(intent);
                break;
            case R.id.rl_coupon:
                intent = new Intent(this, ActUserCoupon.class);
                intent.putExtra("title", "我的抵用券");
                intent.putExtra("url", "/toVoucherList.do?accountId=" + F.USERID);
                this.startActivity(intent);
                break;
            case R.id.rl_invoice:
                intent = new Intent(this, ActUserInvoice.class);
                intent.putExtra("title", "我的发票");
                intent.putExtra("url", "/toInvoiceList.do?accountId=" + F.USERID);
                this.startActivity(intent);
                break;
            case R.id.rl_integral:
                intent = new Intent(this, ActUserIntegral.class);
                intent.putExtra("title", "我的积分");
                intent.putExtra("url", "/toMyIntegral.do?accountId=" + F.USERID);
                this.startActivity(intent);
                break;
            // Clicks from any other view do nothing.
            default:
                break;
        }
    }


    @Override
    protected String getPageName() {
        return TAG;
    }
}
