/*
 * Base activity that starts payments through Alipay, UnionPay or WeChat and reports the outcome to
 * subclasses through onPaySuccess and onPayFail, tagged with the channel's PAYTYPE constant.
 * Alipay's blocking pay call runs on a worker thread, which hands the raw result string to
 * mHandler on the main thread. UnionPay opens another activity, and its result comes back in
 * onActivityResult. WeChat sends a request built from server JSON and gets no callback in this
 * class. getWXInfo and setWXInfo keep a WeChat order id across launches.
 */
package com.mitero.charge.act.charge.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.mdx.mobile.log.MLog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.mitero.charge.R;
import com.mitero.charge.act.common.ActBase;
import com.mitero.charge.utils.JSONHandleUtils;
import com.mitero.charge.utils.LogUtils;

import java.util.List;

public abstract class ApiPay extends ActBase {
    protected static final int SDK_PAY_FLAG = 1;

    public final static String WX_KEY = "YOUR_WX_APP_ID";
    /**
     * Of these codes, only ZFB (0) and YL (1) are passed to the callbacks by code in this class.
     */
    public final static int PAYTYPE_ZH = -1;//账号余额
    public final static int PAYTYPE_ZFB = 0;
    public final static int PAYTYPE_YL = 1;
    public final static int PAYTYPE_WX = 3;
    public static String WX_INFO = "WX_INFO";

    public static String getWXInfo(Context context) {
        SharedPreferences share = context.getSharedPreferences(WX_INFO, Context.MODE_PRIVATE);
        // The id is stored in a private preferences file named by WX_INFO, and an absent id reads
        // back as the empty string.
        return share.getString("WXOrderId", "");
    }

    public static void setWXInfo(Context context, String orderId) {
        SharedPreferences share = context.getSharedPreferences(WX_INFO, Context.MODE_PRIVATE);
        Editor editor = share.edit();
        editor.putString("WXOrderId", orderId);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    /**
     * Starts as the account-balance type, and nothing in this class changes it.
     */
    protected int payType = PAYTYPE_ZH;

    protected abstract void onPaySuccess(int payType);

    protected abstract void onPayFail(int payType);

    /**
     * The handler is created during activity construction, so it is bound to the main looper, and
     * the toasts and callbacks below run on the UI thread even though the message is posted from
     * payThread.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Result is built from the raw string PayTask returned, and only its
                    // resultStatus is read.
                    Result result = new Result((String) msg.obj);
                    String resultStatus = result.resultStatus;
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (resultStatus.equals("9000")) {
                        Toast.makeText(ApiPay.this, "支付成功", Toast.LENGTH_SHORT).show();
                        onPaySuccess(PAYTYPE_ZFB);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ApiPay.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(ApiPay.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        // Both "8000" and every other non-9000 status reach onPayFail, so this
                        // callback alone cannot tell a pending payment from a failed one.
                        onPayFail(PAYTYPE_ZFB);
                    }
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void payZFB(final String orderInfo) {
        // An empty order string is rejected before any thread starts, and no onPayFail call
        // follows.
        if (TextUtils.isEmpty(orderInfo)) {
            Toast.makeText(this, "支付宝签名信息错误", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            LogUtils.d("aliInfoaliInfo = " + orderInfo);
            // PayTask.pay blocks until the Alipay flow ends, so it must stay off the main thread.
            Thread payThread = new Thread() {
                @Override
                public void run() {
                    PayTask aliPay = new PayTask(ApiPay.this);
                    // 调用支付接口
                    String result = aliPay.pay(orderInfo, false);
                    Log.i("info", "result = " + result);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 开始付款
            payThread.start();
        } catch (Exception e) {
            // The catch covers only creating and starting the thread; anything thrown inside run
            // happens on the worker thread and is not caught here.
            e.printStackTrace();
            Toast.makeText(this, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns a dialog cancel into a back-key press on the given activity with a null KeyEvent, so
     * that activity's onKeyDown must accept null.
     */
    public static class AlixOnCancelListener implements DialogInterface.OnCancelListener {
        Activity mcontext;

        public AlixOnCancelListener(Activity context) {
            mcontext = context;
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        }
    }

    public static final String YLPAY_STATE = "00";

    //银联支付
    public void payYL(final String yLInfo) {
        if (TextUtils.isEmpty(yLInfo)) {
            Toast.makeText(ApiPay.this, "银联交易流水号生成失败", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            int ret = UPPayAssistEx.startPay(ApiPay.this, null, null, yLInfo, YLPAY_STATE);
            // -1: 支付插件未安装，改用 JAR 方式支付
            if (ret == -1) {
                UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, yLInfo, YLPAY_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result Intent, neither callback fires.
        if (data == null) {
            return;
        }

		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功
		 * ，支付失败，支付取消
		 */
        String payResult = data.getExtras().getString("pay_result");
        // requestCode is not checked, so any returned Intent with a "pay_result" extra is handled
        // here; a value other than the three listed fires no callback.
        if (payResult.equalsIgnoreCase("success")) {
            MLog.D("银联回调 -------------支付成功！");
            onPaySuccess(PAYTYPE_YL);
        } else if (payResult.equalsIgnoreCase("fail")) {
            Toast.makeText(ApiPay.this, "支付失败", Toast.LENGTH_SHORT).show();
            onPayFail(PAYTYPE_YL);
        } else if (payResult.equalsIgnoreCase("cancel")) {
            Toast.makeText(ApiPay.this, "您取消了支付！", Toast.LENGTH_SHORT).show();
            onPayFail(PAYTYPE_YL);
        }
    }

    /**
     * One API object is made per activity instance with no app id; payWX registers WX_KEY before
     * each request.
     */
    protected IWXAPI api = WXAPIFactory.createWXAPI(this, null);

    public void payWX(String weixinParam) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(ApiPay.this, "请安装微信", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(weixinParam)) {
            Toast.makeText(ApiPay.this, "交易流水号生成失败", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            if (weixinParam != null) {
                api.registerApp(WX_KEY);
                // The JSON is parsed as a list and only its first element is used; an empty or
                // null list sends nothing and shows no message.
                List<WXInfo> wxInfoList = JSONHandleUtils.getObjectList(weixinParam, WXInfo.class);
                if (wxInfoList != null && !wxInfoList.isEmpty()) {
                    PayReq req = new PayReq();
                    WXInfo info = wxInfoList.get(0);
                    req.appId = info.getAppid();
                    req.openId = info.getAppid();
                    req.partnerId = info.getPartnerid();
                    req.prepayId = info.getPrepayid();
                    req.nonceStr = info.getNoncestr();
                    req.timeStamp = info.getTimestamp();
                    req.packageValue = "Sign=WXPay";
                    req.sign = info.getPaySign();
                    // sendReq only hands the request to WeChat, and no onPaySuccess or onPayFail
                    // call follows from this class.
                    api.sendReq(req);
                }

            } else {
                Log.d("PAY_GET_TOKEN", "服务器请求错误");
                Toast.makeText(ApiPay.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Errors from parsing or sending are shown with the exception message and do not reach
            // onPayFail.
            Log.e("TASK_GET_TOKEN", "异常：" + e.getMessage());
            Toast.makeText(ApiPay.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
