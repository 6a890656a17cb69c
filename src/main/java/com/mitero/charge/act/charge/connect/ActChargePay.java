/*
 * Runs the payment screen that pays for either a charging session or a car wash, from an account
 * balance or by a real-time online payment. The create method binds the views, reads the launch
 * extras and requests the user's balance. The radio group then switches between the balance panel
 * and the real-time panel, where the amount and the online pay channels are built from a
 * comma-separated list. Commit goes to submit when fromWhere is "charge" and to a wash-order
 * lookup otherwise, and each path either uses the balance or creates a server order and passes its
 * payment parameters to the launchers inherited from ApiPay. Results return through onPaySuccess,
 * onPayFail, disposeMsg and the EventBus subscriber, which mark or clear the cached order in
 * mMoneyCharge before the charger connection or the wash starts.
 */
package com.mitero.charge.act.charge.connect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.Frame;
import com.mdx.mobile.log.MLog;
import com.mdx.mobile.tasks.MException;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.charge.pay.ApiPay;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.eventbus.EventWXPaySuccess;
import com.mitero.charge.model.M_Common;
import com.mitero.charge.model.M_MoneyCharge;
import com.mitero.charge.model.M_User;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.pop.PopPayPassword;
import com.mitero.charge.utils.CareasyUtils;
import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.utils.XCallbackListener;
import com.mitero.charge.widget.HeadCustomeView;
import com.mitero.charge.widget.RealPayTypeRelativeLayout;
import com.mitero.charge.widget.message.XMessage;

import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.act_charge_pay)
public class ActChargePay extends ApiPay implements View.OnClickListener {

    @ViewInject(R.id.chb_pay_account)
    CheckBox mChbPayAccount;
    @ViewInject(R.id.chb_pay_account_1)
    CheckBox mChbPayAccount_business;
    @ViewInject(R.id.tv_balance)
    TextView mTvBalance;// 余额支付
    @ViewInject(R.id.chb_pay_back)
    CheckBox mChbPayBack;
    @ViewInject(R.id.btn_commit)
    Button mBtnCommit;

    @ViewInject(R.id.ll_account)
    LinearLayout ll_account;// 余额支付
    @ViewInject(R.id.ll_realtime)
    LinearLayout ll_realtime;// 实时支付

    @ViewInject(R.id.rb_recharge_coupon)
    RadioButton mPayRealTime;
    @ViewInject(R.id.rb_recharge_group)
    RadioGroup rb_recharge_group;
    @ViewInject(R.id.tv_business_balance)
    TextView mTvBalance_business;
    @ViewInject(R.id.rb_price10)
    Button mRbPrice10;// 10元
    @ViewInject(R.id.rb_price20)
    Button mRbPrice20;// 20元
    @ViewInject(R.id.rb_price30)
    Button mRbPrice30;// 30元
    @ViewInject(R.id.edt_price)
    EditText edtPrice;
    private static final String TAG = "支付";
    @ViewInject(R.id.ll_addview)
    LinearLayout ll_addview;
    @ViewInject(R.id.headview)
    HeadCustomeView headview;
    @ViewInject(R.id.rl_account)
    RelativeLayout rl_account;
    @ViewInject(R.id.rl_business)
    RelativeLayout rl_business;

    /**
     * Set from the created order's id in moneyCharge and moneyChargeWash, reset to "" before a
     * balance payment, and passed on to the connection screen and to the wash start request.
     */
    private String rechargeId = "";// 充电的时候传空""  洗车的时候传服务端返回的ID
    // 洗车参数
    private String stubId = ""; // 扫码得到的编码
    private String plateNo = ""; // 洗车订单的车牌
    /**
     * Decides what commit does: "charge" runs submit, any other value (including null) runs the
     * wash lookup. onPaySuccess and weixinPayResult check for "wash" to start the wash.
     */
    private String fromWhere;
    /**
     * Wash price from the launch extras, kept as text. It is sent as "userAmount" and "price" and
     * compared with the shown balance in startWash.
     */
    private String money;
    /**
     * Trade number of the last created order, sent back to the server by payOrderUpdate.
     */
    public String tradeNo = "";
    private static String payAccount;

    /**
     * Real-time amount in whole units, used as the order "price" in moneyCharge. The price
     * buttons, the text watcher and the touch listener overwrite it, and 0 means no amount was
     * chosen, which submit rejects.
     */
    private int payCount = 50;// 实际充值金额
    /**
     * Cached server order for the current amount and channel. Null means submit must create a new
     * one, and refreshRechargeOrder clears it whenever the amount or channel changes.
     */
    private M_MoneyCharge mMoneyCharge = null;

    /**
     * resId, name and Types are parallel arrays: a code from the pay-type list is used as the
     * index into all three, giving the row's icon, its label and the payType value stored when
     * that row is picked.
     */
    int[] resId = {R.drawable.ico_alipay, R.drawable.ico_unionpay, R.drawable.ico_alipay,
            R.drawable.ico_wechat_payment};//1:支付宝扫码 ，2：银联扫码 ,3支付宝扫码 4微信扫码
    String[] name = {"支付宝", "银联在线", "支付宝", "微信"};
    // 支付类型：0 支付宝，1 银联，3 微信
    int[] Types = {0, 1, 0, 3};
    /**
     * One slot per position in the pay-type list. A slot stays null when its entry is "0", and
     * setClear skips null slots.
     */
    RealPayTypeRelativeLayout[] realPayTypeRelativeLayout = {null, null, null, null};

    @Override
    protected void create(Bundle savedInstanceState) {
        // Fills every @ViewInject field, so it must run before any view field below is touched.
        ViewUtils.inject(this);
        setId(ApiPay.class.getName());
        // Paired with the unregister in onDestroy, so weixinPayResult only receives events while
        // the screen exists.
        EventBus.getDefault().register(this); // 注册事件
        headview.setTitle("支付");
        headview.setLeftImageClick(R.drawable.headview_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActChargePay.this.finish();
            }
        });
        fromWhere = getIntent().getStringExtra("fromWhere");
        money = getIntent().getStringExtra("money");
        // getString with a default gives "" when the extras carry no "QRcode" key.
        stubId = getIntent().getExtras().getString("QRcode", "");

        // Matches the default state of the balance panel, where getPayAccount then reports "0".
        mChbPayAccount.setChecked(true); // 默认选中余额支付
        // Uses the cached user from F: a pId of "0" or "1" hides the second account row, and any
        // other pId shows it unchecked.
        if ("0".equals(F.getUserInfo().getpId()) || "1".equals(F.getUserInfo().getpId())) {
            rl_business.setVisibility(View.GONE);
        } else {
            rl_business.setVisibility(View.VISIBLE);
            mChbPayAccount_business.setChecked(false);
        }

        // Tapping either whole row gives the same one-of-two checkbox behaviour as tapping the
        // checkbox itself, but without changing payType or clearing the cached order.
        rl_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChbPayAccount.setChecked(true);
                mChbPayAccount_business.setChecked(false);
            }
        });
        rl_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChbPayAccount.setChecked(false);
                mChbPayAccount_business.setChecked(true);
            }
        });
        // Seeds the editor with the starting amount of 50 and puts the cursor after it, so typing
        // appends digits.
        edtPrice.setText(payCount + "");
        edtPrice.setSelection((payCount + "").length());// 光标移到文字末尾
        edtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    payCount = 0;
                } else {
                    payCount = Integer.parseInt(edtPrice.getText().toString());
                }
                refreshRechargeOrder();
            }
        });
        edtPrice.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (TextUtils.isEmpty(edtPrice.getText().toString())) {
                    payCount = 0;
                } else {
                    payCount = Integer.parseInt(edtPrice.getText().toString());
                }
                edtPrice.setTextColor(Color.rgb(255, 255, 255));
                mRbPrice20.setTextColor(Color.rgb(102, 102, 102));
                mRbPrice10.setTextColor(Color.rgb(102, 102, 102));
                mRbPrice30.setTextColor(Color.rgb(102, 102, 102));

                return false;
            }
        });
        // Asynchronous: the balance text and UsePayPassword are filled only when this request
        // returns.
        getUserInfo();
        mChbPayAccount.setOnClickListener(this);
        mChbPayAccount_business.setOnClickListener(this);
        mRbPrice10.setOnClickListener(this);
        mRbPrice20.setOnClickListener(this);
        mRbPrice30.setOnClickListener(this);
    }

    /**
     * Builds the online channel rows from a pay-type string. "" hides the list and falls back to
     * WeChat as payType, null shows the fixed two-row list, and any other value is parsed as a
     * comma-separated list. removeAllViews first keeps repeated calls from stacking rows.
     */
    private void initPayType(String pay) {
        LogUtils.d("pay: " + pay);
        ll_addview.removeAllViews();

        if ("".equals(pay)) {// 支付方式   ""-->不能支付     null-->全部支付方式
            ll_addview.setVisibility(View.GONE);
            payType = PAYTYPE_WX;
        } else if (pay == null) {
            payTypeAllOpen();
        } else {
            ll_addview.setVisibility(View.VISIBLE);
            payTypeSomeOpen(pay);
        }
    }

    private void payTypeAllOpen() {
        // Slot 0 shows the WeChat icon and label (index 3) and slot 1 shows UnionPay (index 1),
        // with a divider view between them.
        realPayTypeRelativeLayout[0] = new RealPayTypeRelativeLayout(this);
        realPayTypeRelativeLayout[0].setImageLogoResource(resId[3]);
        realPayTypeRelativeLayout[0].setTxtName(name[3]);
        ll_addview.addView(realPayTypeRelativeLayout[0]);
        View view = LayoutInflater.from(this).inflate(R.layout.view_line, null);
        ll_addview.addView(view);
        realPayTypeRelativeLayout[1] = new RealPayTypeRelativeLayout(this);
        realPayTypeRelativeLayout[1].setImageLogoResource(resId[1]);
        realPayTypeRelativeLayout[1].setTxtName(name[1]);
        ll_addview.addView(realPayTypeRelativeLayout[1]);

        // WeChat is the default channel, which matches slot 0 being drawn as selected on the next
        // line.
        payType = PAYTYPE_WX;

        // The first call only draws the pressed state. The overload on the following line attaches
        // the listener that runs when the row is picked.
        realPayTypeRelativeLayout[0].setOnPayTypeSelected(R.drawable.ic_check_pressed);

        realPayTypeRelativeLayout[0].setOnPayTypeSelected(R.drawable.ic_check_pressed, new XCallbackListener() {
            @Override
            public void NV() {

            }

            @Override
            protected void callback(Object... values) {
                // Each row's callback sets its own channel, resets the other row's check image,
                // and clears any cached order made for the previous channel.
                payType = PAYTYPE_WX;// 微信支付
                realPayTypeRelativeLayout[1].setOnPayTypeSelected(R.drawable.ic_check_normal);
                refreshRechargeOrder();
            }
        });
        realPayTypeRelativeLayout[1].setOnPayTypeSelected(R.drawable.ic_check_pressed, new XCallbackListener() {
            @Override
            public void NV() {

            }

            @Override
            protected void callback(Object... values) {
                payType = PAYTYPE_YL;// 银联支付
                realPayTypeRelativeLayout[0].setOnPayTypeSelected(R.drawable.ic_check_normal);
                refreshRechargeOrder();
            }
        });
    }

    private void payTypeSomeOpen(String pay) {
        // Each position holds a code: "0" means the channel at that position is off, and any other
        // code picks the icon, name and payType. For example "0,1,3" skips position 0, builds slot
        // 1 from index 1 and slot 2 from index 3, and adds one divider before slot 2.
        String[] types = pay.split(",");

        for (int i = 0; i < types.length; i++) {
            if (!types[i].equals("0")) {
                // The position is the slot index, so temp is captured for the callback to find its
                // own code again later.
                final int temp = i;// 用于数组按钮标志点击的位置，好让其他按钮处于正常状态
                realPayTypeRelativeLayout[temp] = new RealPayTypeRelativeLayout(this);
                realPayTypeRelativeLayout[temp].setImageLogoResource(resId[(Integer.valueOf(types[temp]))]);
                realPayTypeRelativeLayout[temp].setTxtName(name[(Integer.valueOf(types[temp]))]);
                realPayTypeRelativeLayout[temp].setOnPayTypeSelected(R.drawable.ic_check_pressed, new XCallbackListener() {
                    @Override
                    protected void callback(Object... values) {
                        // Resets every slot to its normal image before storing the new channel, so
                        // that only one row appears selected.
                        setClear(types.length);
                        payType = Types[(Integer.valueOf(types[temp]))];

                        LogUtils.d("type:   " + payType);
                        refreshRechargeOrder();
                    }
                });
                // Dividers are placed according to where the single "0" sits in lists longer than
                // two: with the zero first or second, the divider goes before position 2, and with
                // the zero third, before position 1. A list without zeros gets a divider before
                // every row but the first.
                if (Arrays.asList(types).contains("0")) {
                    if (types.length > 2) {
                        int zeroIndex = Arrays.asList(types).indexOf("0");
                        if (zeroIndex == 0) {
                            if (temp == 2) {
                                View view = LayoutInflater.from(this).inflate(R.layout.view_line, null);
                                ll_addview.addView(view);
                            }
                        } else if (zeroIndex == 1) {
                            if (temp == 2) {
                                View view = LayoutInflater.from(this).inflate(R.layout.view_line, null);
                                ll_addview.addView(view);
                            }
                        } else if (zeroIndex == 2) {
                            if (temp == 1) {
                                View view = LayoutInflater.from(this).inflate(R.layout.view_line, null);
                                ll_addview.addView(view);
                            }
                        }
                    }
                } else {
                    if (types.length > 1) {
                        if (temp > 0) {
                            View view = LayoutInflater.from(this).inflate(R.layout.view_line, null);
                            ll_addview.addView(view);
                        }
                    }
                }
                // The divider (if any) is added before the row, so it separates this row from the
                // one above.
                ll_addview.addView(realPayTypeRelativeLayout[temp]);
            }
        }
        // Makes the first enabled position the default. For "0,1,3" that is position 1: payType
        // becomes Types[1] and slot 1 is drawn as selected.
        for (int i = 0; i < types.length; i++) {
            if (!types[i].equals("0")) {
                payType = Types[(Integer.valueOf(types[i]))];
                realPayTypeRelativeLayout[i].setOnPayTypeSelected(R.drawable.ic_check_pressed);
                break;
            }
        }
    }

    /**
     * Resets slots 0 to j-1 and skips null slots, which belong to disabled positions.
     */
    private void setClear(int j) {// 设置支付方式单选按钮的正常状态
        for (int i = 0; i < j; i++) {
            if (realPayTypeRelativeLayout[i] != null) {
                realPayTypeRelativeLayout[i].setOnPayNormal(R.drawable.ic_check_normal);
            }
        }
    }

    /**
     * Shows the balance exactly as the model returns it, since startWash later parses this text to
     * compare it with the wash price.
     */
    private void setViewData(M_User m_User) {
        mTvBalance.setText(m_User.getTotalAmount() + "");
    }

    @Override
    protected void setViewsListener() {
        // Switching panels also resets that panel's defaults: the balance panel forces balance
        // payment, and the real-time panel resets the amount to 10 and rebuilds the channel rows.
        rb_recharge_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int id) {
                switch (id) {
                    case R.id.rb_recharge_cash:
                        ll_account.setVisibility(View.VISIBLE);
                        ll_realtime.setVisibility(View.GONE);
                        initCashData();
                        break;
                    case R.id.rb_recharge_coupon:
                        ll_account.setVisibility(View.GONE);
                        ll_realtime.setVisibility(View.VISIBLE);
                        initRealtimeData();
                        break;
                }
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any fromWhere other than "charge" takes the wash path, which first asks the
                // server for the wash order tied to stubId.
                if ("charge".equals(fromWhere)) {
                    submit();
                } else {
                    getWashOrderInfo();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both account boxes use balance payment. They differ only in which one is checked,
            // and getPayAccount turns that into the "isBusiness" extra.
            case R.id.chb_pay_account:
                payType = PAYTYPE_ZH;
                mChbPayAccount.setChecked(true);
                mChbPayAccount_business.setChecked(false);
                refreshRechargeOrder();
                break;
            case R.id.chb_pay_account_1:
                payType = PAYTYPE_ZH;
                mChbPayAccount.setChecked(false);
                mChbPayAccount_business.setChecked(true);
                refreshRechargeOrder();
                break;
            // Each preset overwrites payCount and highlights its own button. Clearing the cached
            // order means the next submit creates an order for the new amount.
            case R.id.rb_price10:
                payCount = 10;
                mRbPrice10.setBackgroundResource(R.drawable.shape_new_green);
                mRbPrice20.setBackgroundResource(R.drawable.shape_coner_white_gray_5dp);
                mRbPrice30.setBackgroundResource(R.drawable.shape_coner_white_gray_5dp);
                edtPrice.setBackgroundResource(R.drawable.shape_coner_white_gray_5dp);
                refreshRechargeOrder();
                break;
            case R.id.rb_price20:
                payCount = 20;
                mRbPrice20.setTextColor(Color.rgb(255, 255, 255));
                mRbPrice10.setTextColor(Color.rgb(102, 102, 102));
                mRbPrice30.setTextColor(Color.rgb(102, 102, 102));
                mRbPrice10.setBackgroundResource(R.drawable.shape_coner_white_gray_5dp);
                mRbPrice20.setBackgroundResource(R.drawable.shape_new_green);
                mRbPrice30.setBackgroundResource(R.drawable.shape_coner_white_gray_5dp);
                edtPrice.setBackgroundResource(R.drawable.shape_coner_white_gray_5dp);
                refreshRechargeOrder();
                break;
            case R.id.rb_price30:
                payCount = 30;
                mRbPrice30.setTextColor(Color.rgb(255, 255, 255));
                mRbPrice20.setTextColor(Color.rgb(102, 102, 102));
                mRbPrice10.setTextColor(Color.rgb(102, 102, 102));
                mRbPrice10.setBackgroundResource(R.drawable.shape_coner_white_gray_5dp);
                mRbPrice20.setBackgroundResource(R.drawable.shape_coner_white_gray_5dp);
                mRbPrice30.setBackgroundResource(R.drawable.shape_new_green);
                edtPrice.setBackgroundResource(R.drawable.shape_coner_white_gray_5dp);

                refreshRechargeOrder();
                break;
        }
    }

    /**
     * Called when the balance panel is chosen: it restores balance payment and the first account
     * box.
     */
    private void initCashData() {
        payType = PAYTYPE_ZH;
        mChbPayAccount.setChecked(true);
        refreshRechargeOrder();
    }

    /**
     * Called when the real-time panel is chosen. It resets the amount to 10, styles the 10 button
     * as selected, and builds the channel rows from the server-provided F.S_PayType.
     */
    private void initRealtimeData() {
        payCount = 10;
        mRbPrice10.setTextColor(Color.rgb(255, 255, 255));// 默认选中10元
        mRbPrice20.setTextColor(Color.rgb(102, 102, 102));
        mRbPrice30.setTextColor(Color.rgb(102, 102, 102));
        edtPrice.setTextColor(Color.rgb(102, 102, 102));
        mRbPrice10.setBackgroundResource(R.drawable.shape_new_green);
        mRbPrice20.setBackgroundResource(R.drawable.shape_coner_white_gray_5dp);
        mRbPrice30.setBackgroundResource(R.drawable.shape_coner_white_gray_5dp);
        edtPrice.setBackgroundResource(R.drawable.shape_coner_white_gray_5dp);
        initPayType(F.S_PayType);
        refreshRechargeOrder();
    }

    /**
     * Invalidates the cached order and re-enables commit. Every change to amount, channel or
     * account goes through here, so an order is never reused for different inputs.
     */
    private void refreshRechargeOrder() {
        mMoneyCharge = null;
        mBtnCommit.setEnabled(true);
    }

    /**
     * Sends the order id, the scanned code and the account flag to ActChargeConnect, then finishes
     * this screen so Back does not return to payment.
     */
    public void startConnect(Context mContext) {// 选择完支付方式、支付结束后跳转
        Intent intent = new Intent(mContext, ActChargeConnect.class);
        intent.putExtra("rechargeId", rechargeId);
        intent.putExtra("stubId", stubId);
        intent.putExtra("isBusiness", getPayAccount());
        mContext.startActivity(intent);
        finish();
    }

    /*
     * method: 提交订单 void
     */
    private void submit() {
        // Balance payment creates no order here: it either asks for the pay password first or goes
        // straight to the connection screen with an empty rechargeId.
        if (payType == PAYTYPE_ZH) {
            // Stays false until getUserInfo returns, and in that case no password is asked for.
            if (UsePayPassword) {
                new PopPayPassword(ActChargePay.this, "输入支付密码", new PopPayPassword.OnPayPasswordListener() {
                    public void doSubmit(String payPassword) {
                        validatePayPassword(payPassword);
                    }

                    @Override
                    public void onCancel() {
                        mBtnCommit.setEnabled(true);
                    }
                }).show();
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                rechargeId = "";
                startConnect(this);
            }
        } else {
            // Real-time payment is blocked when the server reports no channels ("" or "0"), even
            // if rows were drawn.
            if ("".equals(F.S_PayType) || "0".equals(F.S_PayType)) {
                XMessage.alert(this, "暂无可用的支付方式");
                return;
            }
            if (payCount == 0) {
                Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
                return;
            }

            // Three cases on the cached order: none means create one and pay; paid means confirm
            // it with the server; unpaid means relaunch the same channel with the parameters
            // already held, with no new order.
            if (mMoneyCharge == null) {
                moneyCharge();
                MLog.D("生成---------新订单");
            } else if (mMoneyCharge.isPayed()) {
                MLog.D("老订单-------已支付");
                payOrderUpdate();
            } else {
                MLog.D("老订单-------还没支付");
                if (payType == PAYTYPE_ZFB) {
                    payZFB(mMoneyCharge.getAli());
                } else if (payType == PAYTYPE_YL) {
                    payYL(mMoneyCharge.getTradeNo());
                } else if (payType == PAYTYPE_WX) {
                    payWX(mMoneyCharge.getWeixinParam());
                }
            }

        }
    }

    // 获取服务端订单信息
    private void getWashOrderInfo() {
        // The server's reply replaces stubId and plateNo. If the reply cannot be parsed, the old
        // values are kept and submitWash still runs.
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("stubId", stubId);
        ClientXinye.getInstance().getWashInfo(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject jobj) {
                try {
                    JSONObject jdata = jobj.getJSONObject("data");
                    stubId = jdata.getString("stubId");
                    plateNo = jdata.getString("plateNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                submitWash();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                XMessage.alert(ActChargePay.this, "错误：" + strMsg);
            }
        }, pMap);
    }

    /**
     * The wash path follows the same split as submit: balance goes straight to starting the wash,
     * and any other channel creates a paid order first.
     */
    private void submitWash() {
        if (payType == PAYTYPE_ZH) {
            startWash();
        } else {
            moneyChargeWash();
        }
    }

    private void startWash() {// 余额支付的时候必须先付钱，才可以去洗车,若余额不足,则无法进行支付流程
        // An empty balance (for example before getUserInfo has returned) counts as too little.
        // Otherwise both texts are parsed as floats, so a balance of 12.5 against a price of 15 is
        // refused.
        if ("".equals(mTvBalance.getText().toString())) {
            XMessage.alert(ActChargePay.this, "余额不足，您可以尝试实时支付");
            return;
        }
        if (Float.valueOf(mTvBalance.getText().toString()) < Float.valueOf(money)) {
            XMessage.alert(ActChargePay.this, "余额不足，您可以尝试实时支付");
            return;
        }
        HashMap<String, String> pMap = new HashMap<>();
        // Turns a null id into "" so the request map never carries a null value.
        rechargeId = (rechargeId == null) ? "" : rechargeId;
        pMap.put("rechargeId", rechargeId);
        pMap.put("userAmount", money);
        pMap.put("stubId", stubId);

        ClientXinye.getInstance().carWashStart(new BasicHttpListener() {

            @Override
            public void onSuccess(JSONObject jobj) {
                // A balance wash ends the screen on success, while the real-time path in
                // startWashByPay leaves it open.
                XMessage.alert(ActChargePay.this, "开始洗车啦~~");
                ActChargePay.this.finish();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                XMessage.alert(ActChargePay.this, "错误：" + strMsg);
            }
        }, pMap);

    }

    /**
     * Called after an online payment succeeds. It sends the id of the order just paid, so it must
     * only run after moneyChargeWash has set rechargeId.
     */
    private void startWashByPay() {// 实时支付结束后开始洗车
        showDialog();
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("rechargeId", rechargeId);
        pMap.put("userAmount", money);
        pMap.put("stubId", stubId);

        ClientXinye.getInstance().carWashStart(new BasicHttpListener() {

            @Override
            public void onSuccess(JSONObject jobj) {
                hideDialog();
                XMessage.alert(ActChargePay.this, "开始洗车啦~~");
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                hideDialog();
                XMessage.alert(ActChargePay.this, "错误：" + strMsg);
            }
        }, pMap);

    }

    @Override
    public void showError(MException exp) {
        // Re-enables commit before the base class reports the error, so the user can try again.
        mBtnCommit.setEnabled(true);
        super.showError(exp);
    }

    @Override
    public void disposeMsg(int what, Object arg0) {

        // Message 3 carries a WeChat result: -1 counts as success and 0 as failure, any other
        // value is ignored, and the message is always passed on to the base class.
        if (what == 3) {
            if (arg0 != null && (Integer) arg0 == -1) {
                onPaySuccess(PAYTYPE_WX);
            }
            if (arg0 != null && (Integer) arg0 == 0) {
                onPayFail(PAYTYPE_WX);
            }
        }
        super.disposeMsg(what, arg0);
    }

    /**
     * Marks the cached order as paid, so a later submit confirms it through payOrderUpdate instead
     * of paying again.
     */
    @Override
    protected void onPaySuccess(int payType) {
        // 标记订单已支付
        if (mMoneyCharge != null) {
            mMoneyCharge.setPayed(true);
        }
        // Keeps a WeChat wash from being started from both this callback and weixinPayResult.
        if ("wash".equals(fromWhere) && payType != PAYTYPE_WX) {// 微信支付由 weixinPayResult 开始洗车
            startWashByPay();
        }
    }

    @Override
    protected void onPayFail(int payType) {
        // A failed payment drops the cached order, so the next submit creates a new one.
        refreshRechargeOrder();
    }

    /**
     * 验证支付密码
     */
    private void validatePayPassword(final String payPassword) {
        HashMap<String, String> pMap = new HashMap<String, String>();
        pMap.put("payPassword", payPassword);
        ClientXinye.getInstance().validatePayPassword(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject jobj) {
                String data;
                Gson gson = new Gson();
                M_Common common = gson.fromJson(jobj.toString(), M_Common.class);
                data = common.getData();
                int code = Integer.parseInt(data);
                switch (code) {
                    case 1:
                        Toast.makeText(ActChargePay.this, "验证通过", Toast.LENGTH_SHORT).show();
                        rechargeId = "";
                        startConnect(ActChargePay.this);
                        break;
                    case 2:
                        Toast.makeText(ActChargePay.this, "密码错误", Toast.LENGTH_SHORT).show();
                        mBtnCommit.setEnabled(true);
                        break;
                    case 3:
                        Toast.makeText(ActChargePay.this, "未设置支付密码", Toast.LENGTH_SHORT).show();
                        mBtnCommit.setEnabled(true);
                        break;
                    case 4:
                        Toast.makeText(ActChargePay.this, "充电密码输入错误超过3次", Toast.LENGTH_SHORT).show();
                        mBtnCommit.setEnabled(true);
                        break;
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                XMessage.alert(ActChargePay.this, "密码验证失败：" + strMsg);
            }
        }, pMap);
    }

    /**
     * Creates the real-time order for payCount on the current channel, with the refund flag taken
     * from mChbPayBack. On success it caches the order, records its id and trade number, registers
     * the id for WeChat, and launches the matching channel with its parameters.
     */
    private void moneyCharge() {
        showDialog();
        HashMap<String, String> pMap = new HashMap<String, String>();
        pMap.put("price", "" + payCount);
        pMap.put("payType", "" + payType);
        pMap.put("voucherIds", "");
        pMap.put("destiAccount", F.ACCOUNT);
        pMap.put("useType", "1");
        pMap.put("refundToStarAccount", mChbPayBack.isChecked() ? "1" : "0");//退款至星币账户
        ClientXinye.getInstance().moneyCharge(new BasicHttpListener() {

            @Override
            public void onSuccess(JSONObject jobj) {
                try {
                    String jdata = jobj.getString("data");
                    Gson gson = new Gson();
                    mMoneyCharge = gson.fromJson(jdata, M_MoneyCharge.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                hideDialog();
                // The id is stored and registered with ApiPay before the launcher runs, so the
                // payment result can be tied to this order.
                rechargeId = mMoneyCharge.getId();
                tradeNo = mMoneyCharge.getTradeNo();
                ApiPay.setWXInfo(ActChargePay.this, rechargeId);
                // Each channel reads a different field of the order: Alipay its ali string,
                // UnionPay its trade number, WeChat its weixin parameters. A payType matching none
                // of the three launches nothing.
                if (payType == PAYTYPE_ZFB) {
                    payZFB(mMoneyCharge.getAli());
                } else if (payType == PAYTYPE_YL) {
                    payYL(mMoneyCharge.getTradeNo());
                } else if (payType == PAYTYPE_WX) {
                    payWX(mMoneyCharge.getWeixinParam());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                hideDialog();
                XMessage.alert(ActChargePay.this, "错误：" + strMsg);
            }
        }, pMap);
    }

    /**
     * Same as moneyCharge except that the price is the wash price from the launch extras instead
     * of payCount.
     */
    private void moneyChargeWash() {
        showDialog();
        HashMap<String, String> pMap = new HashMap<String, String>();
        pMap.put("price", "" + money);
        pMap.put("payType", "" + payType);
        pMap.put("voucherIds", "");
        pMap.put("destiAccount", F.ACCOUNT);
        pMap.put("useType", "1");
        pMap.put("refundToStarAccount", mChbPayBack.isChecked() ? "1" : "0");//退款至星币账户
        ClientXinye.getInstance().moneyCharge(new BasicHttpListener() {

            @Override
            public void onSuccess(JSONObject jobj) {
                try {
                    hideDialog();
                    String jdata = jobj.getString("data");
                    Gson gson = new Gson();
                    mMoneyCharge = gson.fromJson(jdata, M_MoneyCharge.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                rechargeId = mMoneyCharge.getId();
                tradeNo = mMoneyCharge.getTradeNo();
                ApiPay.setWXInfo(ActChargePay.this, rechargeId);
                if (payType == PAYTYPE_ZFB) {
                    payZFB(mMoneyCharge.getAli());
                } else if (payType == PAYTYPE_YL) {
                    payYL(mMoneyCharge.getTradeNo());
                } else if (payType == PAYTYPE_WX) {
                    payWX(mMoneyCharge.getWeixinParam());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                hideDialog();
                XMessage.alert(ActChargePay.this, "错误：" + strMsg);
            }
        }, pMap);
    }

    /**
     * Confirms a paid order with the server using its id, account, trade number and status "9". On
     * success it clears the cache, disables commit, sends message 4 to the "ActCharge" handlers,
     * and moves on to the connection screen.
     */
    private void payOrderUpdate() {
        HashMap<String, String> pMap = new HashMap<String, String>();
        pMap.put("orderId", rechargeId);
        pMap.put("buyAccount", F.ACCOUNT);
        pMap.put("tradeNo", tradeNo);
        pMap.put("tradeStatus", "9");
        ClientXinye.getInstance().payOrderUpdate(new BasicHttpListener() {

            @Override
            public void onSuccess(JSONObject jobj) {
                Toast.makeText(ActChargePay.this, "支付成功", Toast.LENGTH_SHORT).show();
                mMoneyCharge = null;
                mBtnCommit.setEnabled(false);
                Frame.HANDLES.sendAll("ActCharge", 4, null);// 通知ActCharge
                startConnect(ActChargePay.this);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // On failure only the base handling runs: commit and the cached order stay as they
                // were.
                super.onFailure(errorNo, strMsg);
            }
        }, pMap);
    }

    /**
     * 获取账户信息
     */
    private void getUserInfo() {
        // Sends no parameters. The parsed user decides whether a pay password is required (flag
        // value 1), replaces the cached user in F, and supplies the balance text.
        ClientXinye.getInstance().getUserInfo(new BasicHttpListener() {
            public void onSuccess(JSONObject data) {
                M_User user = null;
                try {
                    String jsonData = data.getString("data");
                    Gson gson = new Gson();
                    user = gson.fromJson(jsonData, M_User.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                UsePayPassword = (user.getUsePayPassword() == 1);
                F.setUserInfo(ActChargePay.this, user);
                setViewData(user);
            }

            public void onFailure(int errorCode, String strMsg) {
                super.onFailure(errorCode, strMsg);
            }
        }, null);
    }

    /**
     * Returns "0" when the first account box is checked and "1" otherwise, and is sent as the
     * "isBusiness" extra.
     */
    private String getPayAccount() {
        if (mChbPayAccount.isChecked()) {
            return "0";
        }
        return "1";
    }

    /**
     * Delivered on the main thread. It only acts for wash payments, where a pay value of 1 starts
     * the wash and any other value shows a failure tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weixinPayResult(EventWXPaySuccess paySuccess) {
        if ("wash".equals(fromWhere)) {// 从洗车验证处来
            if (paySuccess.getPay() == 1) {// 微信支付成功
                startWashByPay();
            } else {
                CareasyUtils.showTip("支付失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in create, so events are no longer delivered to this
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set from the user's profile in getUserInfo and read by submit to decide whether balance
     * payment needs the password popup.
     */
    private boolean UsePayPassword = false;

    @Override
    protected String getPageName() {
        return "支付";
    }
}
