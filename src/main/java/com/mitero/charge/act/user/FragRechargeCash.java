/*
 * Runs the cash top-up screen: the user enters an amount, picks a payment channel and pays either
 * for their own account or for another account chosen in a popup. The channel rows are built from
 * the comma-separated code list in F.S_PayType, and the selection is stored in payType. doSubmit
 * checks the amount and then reuses or replaces the cached order in mMoneyCharge. It either asks
 * the server for a new order through moneyCharge or hands the cached order to the host
 * ActUserRecharge activity to pay. Once payment succeeds, onPaySuccess and payOrderUpdate report
 * the result to the server, reload the balance and drop the cached order.
 */
package com.mitero.charge.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.log.MLog;
import com.mdx.mobile.tasks.MException;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.charge.pay.ApiPay;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.act.common.ActWeb_H5;
import com.mitero.charge.data.BuildDataConfig;
import com.mitero.charge.fragment.BaseFragment;
import com.mitero.charge.model.M_MoneyCharge;
import com.mitero.charge.model.M_User;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.pop.PopRechargeOther;
import com.mitero.charge.utils.AntiShake;
import com.mitero.charge.utils.JSONHandleUtils;
import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.utils.XCallbackListener;
import com.mitero.charge.widget.RealPayTypeRelativeLayout;
import com.mitero.charge.widget.message.XMessage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现金充值
 *
 */
public class FragRechargeCash extends BaseFragment implements View.OnClickListener,
        PopRechargeOther.OnRechargeOtherListener {
    /**
     * The order last returned by moneyCharge, reused by doSubmit until it is set back to null.
     * That happens when the amount is edited, the channel changes, the target account changes or
     * an order update succeeds.
     */
    M_MoneyCharge mMoneyCharge;
    @ViewInject(R.id.recharge_tvcz)
    EditText mRechargeTvcz;// 充值金额
    @ViewInject(R.id.recharge_tv_money)
    TextView mRechargeTvMoney;
    @ViewInject(R.id.recharge_relayoutczje)
    RelativeLayout mRechargeRelayoutczje;
    @ViewInject(R.id.recharge_tv_yue)
    TextView mRechargeTvYue;
    @ViewInject(R.id.recharge_tvye)
    TextView mRechargeTvye;
    @ViewInject(R.id.ll_recharge_self)
    LinearLayout mLlRechargeSelf;
    @ViewInject(R.id.ll_recharge_other)
    LinearLayout mLlRechargeOther;
    /* --------------------控制协议相关-------------------- */
    @ViewInject(R.id.tv_xy)
    TextView tv_xy;
    @ViewInject(R.id.ckb_agree)
    CheckBox ckb_agree;
    /*--------支付控件与变量 */
    private String payCount = 50 + "";
    /**
     * Holds one of the codes in Types, which is compared against the ApiPay PAYTYPE constants when
     * the order is created or paid.
     */
    public int payType = 0;
    /**
     * The account being topped up; starts as the logged-in account and is replaced on each valid
     * doSubmit.
     */
    private String destiAccount = F.ACCOUNT;
    @ViewInject(R.id.ll_addview)
    LinearLayout ll_addview;
    /**
     * resId and name are indexed by the numeric codes in the pay-type string, so code 3 gives the
     * WeChat icon and label.
     */
    int[] resId = {R.drawable.ico_alipay, R.drawable.ico_unionpay, R.drawable.ico_alipay, R.drawable.ico_wechat_payment};
    String[] name = {"支付宝", "银联在线", "支付宝", "微信"};
    int[] Types = {0, 1, 0, 3};  // 按下标对应的支付类型：0-支付宝 1-银联 3-微信

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_recharge_cash);
        ViewUtils.inject(this, contextView);
        mRechargeTvcz.setText(payCount);
        mRechargeTvcz.setSelection(("" + payCount).length());
        // Any edit to the amount drops the cached order, so the next submit creates a new order
        // with the new price instead of paying the old one.
        mRechargeTvcz.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (mMoneyCharge != null) {
                    mMoneyCharge = null;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_xy.setOnClickListener(this);
        mLlRechargeSelf.setOnClickListener(this);
        mLlRechargeOther.setOnClickListener(this);
        LoadUserInfo();

        // Called after the views are injected, because it fills ll_addview with one row per
        // allowed channel.
        initPayType(F.S_PayType);

    }

    private void initPayType(String pay) {
        LogUtils.d("pay: " + pay);
        ll_addview.removeAllViews();
        // An empty list hides the channel area and falls back to Types[3] = 3. The click handlers
        // also check for an empty list and block payment.
        if ("".equals(pay)) {
            ll_addview.setVisibility(View.GONE);
            payType = Types[3];
        } else if (pay == null) {
            payTypeOpen("0,1,3");
        } else {
            ll_addview.setVisibility(View.VISIBLE);
            payTypeOpen(pay);
        }

    }

    /**
     * Indexed by row position rather than by pay code, so there are at most four rows. For "0,3"
     * slot 0 is Alipay and slot 1 is WeChat.
     */
    RealPayTypeRelativeLayout[] realPayTypeRelativeLayout = {null, null, null, null};

    private void payTypeOpen(String pay) {
        // Example "1,3": row 0 shows the UnionPay icon and name, row 1 shows WeChat, and payType
        // starts at Types[1] = 1.
        String[] types = pay.split(",");
        for (int i = 0; i < types.length; i++) {
            realPayTypeRelativeLayout[i] = new RealPayTypeRelativeLayout(getActivity());
            realPayTypeRelativeLayout[i].setImageLogoResource(resId[Integer.valueOf(types[i])]);
            realPayTypeRelativeLayout[i].setTxtName(name[Integer.valueOf(types[i])]);
            final int index = i;
            realPayTypeRelativeLayout[i].setOnPayTypeSelected(R.drawable.ic_check_pressed, new XCallbackListener() {
                @Override
                protected void callback(Object... params) {
                    // Resets every row to the unchecked icon before the tapped row shows as
                    // selected, so only one channel looks active.
                    setClear(types.length);
                    // The order is cleared after the new payType is set, so the next submit builds
                    // an order for the new channel.
                    payType = Types[Integer.valueOf(types[index])];
                    LogUtils.d("type:   " + payType);
                    //清空当前支付订单，充值页重新生成订单
                    refreshRechargeOrder();
                }
            });
            ll_addview.addView(realPayTypeRelativeLayout[i]);
        }
        // The first listed channel is the default selection, and its row is drawn as checked.
        payType = Types[Integer.valueOf(types[0])];
        realPayTypeRelativeLayout[0].setOnPayTypeSelected(R.drawable.ic_check_pressed);
    }


    /**
     * Only slots below len are touched; null slots are skipped.
     */
    private void setClear(int len) {
        for (int i = 0; i < len; i++) {
            if (realPayTypeRelativeLayout[i] != null) {
                realPayTypeRelativeLayout[i].setOnPayNormal(R.drawable.ic_check_normal);
            }
        }
    }

    /**
     * Forgets the cached order and re-enables both submit buttons so a fresh order can be placed.
     */
    private void refreshRechargeOrder() {
        mMoneyCharge = null;
        mLlRechargeSelf.setEnabled(true);
        mLlRechargeOther.setEnabled(true);
    }

    /* -------------------数据与页面更新================ */

    private void setViewData() {
        // Shows the balance held in F.TOTALAMOUNT, which F.setUserInfo updates in LoadUserInfo
        // before this runs.
        mRechargeTvye.setText(F.TOTALAMOUNT + "");
    }

    /* ----------------------数据请求================== */

    @Override
    public void showError(MException exception) {
        // Re-enables the submit buttons when a request fails so the user can retry.
        mLlRechargeSelf.setEnabled(true);
        mLlRechargeOther.setEnabled(true);

        super.showError(exception);
    }

    /**
     * Creates a server order for payCount to be paid by payType for destiAccount. The returned
     * data is cached in mMoneyCharge and then passed to the payment call of the host activity that
     * matches the channel.
     */
    private void moneyCharge() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("price", payCount + "");
        params.put("payType", payType + "");
        params.put("voucherIds", "");
        params.put("destiAccount", destiAccount);
        params.put("useType", "0");
        params.put("refundToStarAccount", "0");
        ClientXinye.getInstance().moneyCharge(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject object) {

                try {
                    // 保存订单信息
                    mMoneyCharge = new Gson().fromJson(object.getString("data"), M_MoneyCharge.class);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //  设置微信订单
                ApiPay.setWXInfo(getActivity(), mMoneyCharge.getId());
                // Alipay uses the order's ali string, UnionPay uses its trade number and WeChat
                // uses its WeChat parameters. Any other payType opens no payment.
                if (payType == ApiPay.PAYTYPE_ZFB) {
                    ((ActUserRecharge) getActivity()).payZFB(mMoneyCharge.getAli());
                } else if (payType == ApiPay.PAYTYPE_YL) {
                    ((ActUserRecharge) getActivity()).payYL(mMoneyCharge.getTradeNo());
                }else if (payType==ApiPay.PAYTYPE_WX){
                    ( (ActUserRecharge)getActivity()).payWX(mMoneyCharge.getWeixinParam());
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                XMessage.alert(getActivity(), "错误：" + error_msg);
            }

        }, params);

    }

    /**
     * Reports the cached order as paid for destiAccount. It runs from onPaySuccess or when
     * doSubmit finds a cached order already marked paid.
     */
    private void payOrderUpdate() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", mMoneyCharge.getId());
        params.put("buyAccount", destiAccount);
        params.put("tradeNo", mMoneyCharge.getTradeNo());
        params.put("tradeStatus", "9");

        ClientXinye.getInstance().payOrderUpdate(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject object) {
                XMessage.alert(getActivity(), "支付成功");
                // On success the balance is reloaded and the order dropped, so the next submit
                // starts a new order.
                LoadUserInfo();
                refreshRechargeOrder();

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                XMessage.alert(getActivity(), "支付失败：" + error_msg);
            }

        }, params);

    }

    /**
     * 获取用户信息
     */
    private void LoadUserInfo() {
        // Fetches the user profile, stores it through F.setUserInfo and refreshes the balance
        // label. It runs on create and after each confirmed payment.
        ClientXinye.getInstance().getUserInfo(new BasicHttpListener() {

            @Override
            public void onSuccess(JSONObject object) {
                M_User mUser = null;
                try {
                    mUser = JSONHandleUtils.parseResponse(object.toString(),
                            M_User.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                F.setUserInfo(getActivity(), mUser);
                setViewData();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }
        }, null);
    }

    public M_MoneyCharge getM_MoneyCharge() {
        return mMoneyCharge;
    }

    public void setMoneyCharge(M_MoneyCharge moneyCharge) {
        this.mMoneyCharge = moneyCharge;
    }

    /**
     * Returns a new fragment on each call, not a shared instance.
     */
    public static FragRechargeCash getInstance() {
        return new FragRechargeCash();
    }

    @Override
    protected void resume() {
        // On each resume the submit buttons are enabled again, for example when returning from a
        // payment screen.
        onCancel();
        mLlRechargeSelf.setEnabled(true);
        mLlRechargeOther.setEnabled(true);

        super.resume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_xy:

                // Opens the recharge terms page in ActWeb_H5 with a title, URL and back button.
                Intent intentRechargexy = new Intent();
                intentRechargexy.setClass(getActivity(), ActWeb_H5.class);
                intentRechargexy.putExtra("title", "充电充值须知");// 设置标题
                intentRechargexy.putExtra("url", BuildDataConfig.RECHARGE_URL);// 设置链接
                intentRechargexy.putExtra("isNeedBackBtn", true);
                intentRechargexy.putExtra("from", "login");
                startActivity(intentRechargexy);
                break;
            case R.id.ll_recharge_self:
                // Ignores repeated taps on the same view within AntiShake's interval so one tap
                // does not create duplicate orders.
                if (AntiShake.isInvalidClick(v)) {
                    return;
                }

                if ("".equals(F.S_PayType)) {
                    XMessage.alert(getActivity(), "暂无可用的支付方式");
                } else {
                    // The target is the logged-in account. The buttons are re-enabled right away
                    // because the request runs asynchronously.
                    doSubmit(F.ACCOUNT);
                    mLlRechargeSelf.setEnabled(true);
                    mLlRechargeOther.setEnabled(true);
                }
                break;
            case R.id.ll_recharge_other:
                if ("".equals(F.S_PayType)) {
                    XMessage.alert(getActivity(), "暂无可用的支付方式");
                } else {
                    mLlRechargeSelf.setEnabled(true);
                    mLlRechargeOther.setEnabled(true);

                    // The popup collects another account and calls back into doSubmit with it, or
                    // into onCancel.
                    new PopRechargeOther(getActivity(), this).show();
                }
                break;
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void doSubmit(String account) {
        // The amount is read from the field at submit time, not from the cached order.
        this.payCount = mRechargeTvcz.getText().toString().trim();// 充值金额
        // 验证充值金额是否有效
        if (this.payCount.isEmpty()
                || Integer.parseInt(this.payCount) < 0
                || this.payCount.startsWith("0")) {
            mRechargeTvcz.requestFocus();
            Toast.makeText(getActivity(), "充值金额不正确",
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Paying for a different account than last time discards the cached order, so its
            // money cannot go to the previous target.
            if (!account.equals(destiAccount)) {
                // 切换支付对象，清空订单
                mMoneyCharge = null;
            }
            destiAccount = account;
            // With no cached order a new one is requested. A cached order that is already paid is
            // only reported again, and an unpaid one is sent back to the same channel.
            if (mMoneyCharge == null) {// 生成----------------新订单
                MLog.D("生成---------新订单");
                moneyCharge();
            } else {// 重复支付--------------------------
                if (mMoneyCharge.isPayed()) {// 已支付
                    MLog.D("老订单-------已支付");
                    payOrderUpdate();
                } else {// 重复支付
                    // 还没付款？跳去充值
                    MLog.D("老订单-------还没支付");
                    if (payType == ApiPay.PAYTYPE_ZFB) {
                        ((ActUserRecharge) getActivity()).payZFB(mMoneyCharge.getAli());
                    } else if (payType == ApiPay.PAYTYPE_YL) {
                        ((ActUserRecharge) getActivity()).payYL(mMoneyCharge.getTradeNo());
                    } else if (payType == ApiPay.PAYTYPE_WX) {
                        ((ActUserRecharge) getActivity()).payWX(mMoneyCharge.getWeixinParam());
                    }
                }
            }
        }
    }

    /**
     * Only Alipay, UnionPay and WeChat results mark the cached order paid and report it. Other
     * codes are ignored.
     */
    public void onPaySuccess(int payType) {
        if (payType == ApiPay.PAYTYPE_ZFB || payType == ApiPay.PAYTYPE_YL || payType == ApiPay.PAYTYPE_WX) {
            mMoneyCharge.setPayed(true);
            payOrderUpdate();

        }
    }

}
