/*
 * An Android screen that asks the server to start a charge at a stub and shows a connecting image
 * while it waits. When the server reports the charge running, it tells the "ActCharge" handler
 * through Frame.HANDLES and closes. create reads the ids from the intent extras and calls
 * startCharge at once. The reconnect button repeats that request, and the cancel button either
 * closes the screen or, once a charge id is known, calls endCharge. Both requests stop JPush first
 * and destroy resumes it, while chargeFailed shows every failure as text plus an error image.
 */
package com.mitero.charge.act.charge.connect;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.galdalix.frame.utils.JSONUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.Frame;
import com.mdx.mobile.log.MLog;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.act.common.ActBase;
import com.mitero.charge.model.M_Common;
import com.mitero.charge.model.M_OrderInfo;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.utils.CareasyUtils;
import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.widget.HeadCustomeView;
import com.mitero.charge.widget.message.XMessage;

import java.util.HashMap;

import org.json.JSONObject;

@ContentView(R.layout.act_charge_connect)
public class ActChargeConnect extends ActBase {
    /**
     * Used both as the header title and as the page name returned by getPageName.
     */
    private static final String TAG = "正在连接";
    /**
     * These values pick the image in setImgConnectState; SET and CONNECT_FAIL load the same
     * drawable.
     */
    public static final int CONNECT_TYPE_SET = 0;
    public static final int CONNECT_TYPE_START = 1;
    public static final int CONNECT_TYPE_CONNECT_FAIL = 2;
    public static final int CONNECT_TYPE_ERROR = 3;
    public static final int CONNECT_TYPE_STOP = 4;
    public static final int CONNECT_TYPE_OUTLINE = 5;
    @ViewInject(R.id.headview)
    private HeadCustomeView headview;
    @ViewInject(R.id.tv_error_info)
    TextView tv_error_info;
    @ViewInject(R.id.headview)
    HeadCustomeView mHeadview;
    /**
     * Ids sent with every start and end request; chargeId starts empty and is overwritten by the
     * server's answers.
     */
    private String rechargeId = "";
    private String stubId = "";
    private String chargeId = "";
    /**
     * Counts end attempts that came back with a refund error or a non-200 code, and drives the
     * give-up rule in endCharge.
     */
    private int cancelTimes = 0;
    /**
     * Holds "" until create runs, which then stores "0" when the extra is absent.
     */
    private String isBusiness ="";
    @ViewInject(R.id.img_connect_state)
    ImageView mImgConnectState;
    @ViewInject(R.id.btn_cancel)
    Button mBtnCancel;
    @ViewInject(R.id.btn_reconnect)
    Button mBtnReconnect;
    @ViewInject(R.id.ll_connect_action)
    LinearLayout mLlConnectAction;
    @Override
    protected void create(Bundle savedInstanceState) {
        // Injection must run before headview or any button is touched; until then those fields are
        // null.
        ViewUtils.inject(this);
        LoadShow = false;
        headview.setTitle(TAG);
        // The launching intent must carry an extras bundle, since getExtras returns null when
        // there is none.
        rechargeId = getIntent().getExtras().getString("rechargeId", "");
        stubId = getIntent().getExtras().getString("stubId", "");
        chargeId = getIntent().getExtras().getString("chargeId", "");
        isBusiness = getIntent().getExtras().getString("isBusiness", "0");
        // The first start request goes out with chargeId usually empty, because nothing has
        // assigned it yet.
        startCharge();
    }

    @Override
    protected void setViewsListener() {
        // Retrying sends whatever chargeId the last response stored, so a failed start that still
        // returned an order id is retried against that order.
        mBtnReconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCharge();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving is allowed only while no charge id is known; once the server has
                // assigned one, the charge is ended first, and endCharge leaves the screen.
                if (TextUtils.isEmpty(chargeId) || "".equals(chargeId)) {
                    finish();
                } else {
                    endCharge();
                }
            }
        });
    }


    /**
     * The context argument is ignored; the method only closes this screen.
     */
    public void start2Index(Context ctx) {
      finish();
    }

    @Override
    public void destroy() {
        // Undoes the stopPush calls made before each request.
        JPushInterface.resumePush(this);
        super.destroy();
    }

    /**
     * The cancel and reconnect row is shown for every type except START, which hides it with
     * INVISIBLE so the layout keeps its space. An unknown type leaves the image unchanged but
     * shows the row.
     */
    public void setImgConnectState(int type) {
        mLlConnectAction.setVisibility(View.VISIBLE);
        switch (type) {
            case CONNECT_TYPE_SET:
                Glide.with(this).load(R.drawable.bg_error_tip_01).into(mImgConnectState);
                break;
            case CONNECT_TYPE_START:
                mLlConnectAction.setVisibility(View.INVISIBLE);
                Glide.with(this).load(R.raw.connecting).into(mImgConnectState);
                break;
            case CONNECT_TYPE_CONNECT_FAIL:
                Glide.with(this).load(R.drawable.bg_error_tip_01).into(mImgConnectState);
                break;
            case CONNECT_TYPE_ERROR:
                Glide.with(this).load(R.drawable.bg_error_tip_03).into(mImgConnectState);
                break;
            case CONNECT_TYPE_STOP:
                Glide.with(this).load(R.drawable.bg_error_tip_04).into(mImgConnectState);
                break;
            case CONNECT_TYPE_OUTLINE://下线
                Glide.with(this).load(R.drawable.bg_error_tip_02).into(mImgConnectState);
                break;
        }
    }

    private void startCharge() {
        // The progress dialog is hidden again in both callbacks.
        showDialog();
        // Push stays stopped after the request ends, until destroy resumes it.
        stopPush();
        HashMap<String, String> params = new HashMap<>();
        params.put("rechargeId", rechargeId);
        params.put("chargeId", chargeId);
        params.put("stubId", stubId);
        params.put("isBusiness", isBusiness);
        ClientXinye.getInstance().carChargeStart(new BasicHttpListener() {

            @Override
            public void onSuccess(JSONObject result) {
                hideDialog();
                // The response is first read as an envelope; only code 200 means data holds an
                // order.
                M_Common common = JSONUtils.deserialize(result.toString(), M_Common.class);
                if (common.getCode() == 200) {
                    M_OrderInfo data = JSONUtils.deserialize(common.getData(), M_OrderInfo.class);
                    // The order id is stored before any status check, so even a failed start
                    // leaves an id. The cancel button then calls endCharge instead of just
                    // closing.
                    chargeId = data.getOutOrderId();
                    // A platform error wins over the status value.
                    if (!TextUtils.isEmpty(data.getPlatformError())) {
                        chargeFailed(data.getPlatformError());
                    } else if (data.getStatus() == 1 || data.getStatus() == 9) {
                        LogUtils.d("carChargeStart " + data.getStatus());
                        // Message 7 carries the new chargeId to "ActCharge" handlers before this
                        // screen closes.
                        Frame.HANDLES.sendAll("ActCharge", 7, chargeId);
                        CareasyUtils.showTip("开始充电！");
                        finish();
                        return;
                    } else {
                        chargeFailed(data.getPlatformError());
                    }
                } else {
                    // When the server sends a non-200 code with no text, a generic network message
                    // is shown instead of an empty one.
                    if (TextUtils.isEmpty(common.getText())) {
                        chargeFailed("网络连接异常，请稍后重试！");
                        MLog.D("接口连接成功非200，但未给出错误信息");
                    } else {
                        chargeFailed(common.getText());
                    }
                }
            }

            @Override
            public void onFailure(int errorcode, String msg) {
                super.onFailure(errorcode, msg);
                hideDialog();
                // Transport failures show the library's message after a fixed prefix.
                chargeFailed("连接错误："+msg);
            }

        }, params);
    }

    /**
     * Unlike startCharge, this shows no progress dialog while the request runs.
     */
    private void endCharge() {
        stopPush();
        HashMap<String, String> params = new HashMap<>();
        params.put("rechargeId", rechargeId);
        params.put("chargeId", chargeId);
        params.put("stubId", stubId);
        params.put("isBusiness", isBusiness);
        ClientXinye.getInstance().carChargeEnd(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    M_Common common = JSONUtils.deserialize(result.toString(), M_Common.class);
                    if (common.getCode() == 200) {
                        M_OrderInfo data = JSONUtils.deserialize(common.getData(), M_OrderInfo.class);
                        // On ending, chargeId is replaced by the order's id field, not outOrderId
                        // as in startCharge.
                        chargeId = data.getId();
                        // A refund error still counts as an attempt and offers a call to the
                        // support number in F.TELPHONE.
                        if (!TextUtils.isEmpty(data.getRefundError())) {
                            cancelTimes++;
                            new AlertDialog.Builder(ActChargeConnect.this)
                                    .setTitle(data.getRefundError() + ",请联系客服！")//设置对话框标题
                                    .setMessage(F.TELPHONE)//设置显示的内容
                                    .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {//添加确定按钮
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + F.TELPHONE));
                                            // Without CALL_PHONE the button only requests it with
                                            // code 101; the call starts only on a press made once
                                            // the permission is held.
                                            if (ActivityCompat.checkSelfPermission(ActChargeConnect.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                ActivityCompat.requestPermissions(ActChargeConnect.this, new String[]{Manifest.permission.CALL_PHONE}, 101);
                                            } else {
                                                startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {//响应事件
                                    // Declining the call keeps the user on this screen in the
                                    // error state so they can retry.
                                    tv_error_info.setText("重新连接");
                                    setImgConnectState(CONNECT_TYPE_ERROR);
                                }

                            }).create().show();
                        } else {
                            // A clean end resets the counter and leaves the screen.
                            cancelTimes = 0;
                            start2Index(ActChargeConnect.this);
                        }

                    } else {
                        // The check runs before the increment, so with the counter at 0 the first
                        // three non-200 answers raise it to 3. The fourth then shows the toast and
                        // leaves without another error message.
                        if (cancelTimes == 3) {
                            Toast.makeText(ActChargeConnect.this, "停止充电失败，请稍后尝试", Toast.LENGTH_SHORT).show();
                            cancelTimes = 0;
                            start2Index(ActChargeConnect.this);
                            return;
                        }
                        cancelTimes++;
                        if (TextUtils.isEmpty(common.getText())) {
                            chargeFailed("网络不给力,请重试");
                            MLog.D("接口连接成功非200，但未给出错误信息");
                        } else {
                            chargeFailed(common.getText());
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, such as missing data, is only printed and the screen
                    // keeps its current state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorcode, String msg) {
                super.onFailure(errorcode, msg);
                // Network failures are reported in an alert and do not change cancelTimes.
                XMessage.alert(ActChargeConnect.this,"结束充电失败："+msg);
            }
        }, params);
    }

    /**
     * Stopping is skipped when push is already stopped, so repeated requests call stopPush only
     * once.
     */
    private void stopPush() {
        if (!JPushInterface.isPushStopped(this)) {
            JPushInterface.stopPush(this);
        }
    }

    /**
     * Every failure path goes through here, so the error text and ERROR image always change
     * together.
     */
    private void chargeFailed(String message) {
        tv_error_info.setText(message);
        setImgConnectState(CONNECT_TYPE_ERROR);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to the superclass, so the hardware back key does not close the
        // screen; leaving goes through the cancel button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }


}
