/*
 * Lets the user report a charging card lost or reactivate it after confirming with an SMS code.
 * The intent extra currentStates picks the mode: 1 labels the button "挂失" and sends type "0", and
 * 2 labels it "激活" and sends type "1". doVerifySubmit requests a code for the entered phone and,
 * on success, starts a 60-second countdown that disables the code button. doLoss accepts only a
 * four-digit code, sends its MD5 with the type, and acts on the integer the server returns; result
 * 1 sets RESULT_OK and closes the screen. type and states are static, so their values carry over
 * to later instances of this screen.
 */
package com.mitero.charge.act.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.utils.verify.Md5;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.act.common.ActBase;
import com.mitero.charge.model.M_Common;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.widget.OnMultiClickListener;
import com.mitero.charge.widget.message.XMessage;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 卡挂失页面
 */
@ContentView(R.layout.act_user_card_loss)
public class ActUserCardLoss extends ActBase {

    @ViewInject(R.id.imgBack)
    ImageView imgBack;
    @ViewInject(R.id.tvCenter)
    TextView tvCenter;
    @ViewInject(R.id.edt_phone)
    EditText edt_phone;
    @ViewInject(R.id.edt_verify_code)
    EditText edt_verify_code;
    @ViewInject(R.id.btn_verify)
    Button btn_verify;

    @ViewInject(R.id.btn_loss)
    Button btn_loss;

    private String phoneNo = "";
    /**
     * Holds the typed code and is then overwritten with its MD5 hash before it is sent.
     */
    private String verifyCode = "";

    /** 0=挂失 1=解挂 */
    private static String type;
    /**
     * Read in the loss reply to choose between the loss messages (1) and the unlock messages (any
     * other value).
     */
    private static int states = 0;

    private TimeCount timeCount;

    /**
     * Kept so the anonymous listeners can create toasts without naming the outer class.
     */
    private Context mContext;

    @Override
    protected void create(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        mContext = this;
        tvCenter.setText("修改卡状态");
        // Fills the phone field with the logged-in account, which the user can still edit.
        edt_phone.setText(F.ACCOUNT);
        // 60000 ms in total with a tick every 1000 ms, so the button counts down through about 60
        // seconds.
        timeCount = new TimeCount(60000, 1000);
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is absent; neither branch below then runs, and the
            // button text and type stay unchanged.
            states = extras.getInt("currentStates");
            if (states == 1) {
                btn_loss.setText("挂失");
                type = "0";
            } else if (states == 2) {
                btn_loss.setText("激活");
                type = "1";
            }
        }
    }

    @Override
    protected void setViewsListener() {

        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_verify.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                doVerifySubmit();

            }
        });
        btn_loss.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                doLoss();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void doVerifySubmit() {
        phoneNo = edt_phone.getText().toString().trim();

        // With an empty phone the user gets an alert and no request is sent.
        if (TextUtils.isEmpty(phoneNo)) {
            XMessage.alert(ActUserCardLoss.this,
                    ActUserCardLoss.this.getResources().getString(
                            R.string.et_phone_null));
            return;
        }
        HashMap<String, String> reqData = new HashMap<String, String>();
        reqData.put("phoneNo", phoneNo);
        reqData.put("type", "4");
        ClientXinye.getInstance().getAllSecurityCode(
                new BasicHttpListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The countdown starts only once the server accepts the request, so after
                        // a failure the button is still enabled.
                        timeCount.start();
                        XMessage.alert(ActUserCardLoss.this,
                                ActUserCardLoss.this.getResources()
                                        .getString(R.string.t_verify_wait));
                    }

                    @Override
                    public void onFailure(int statusCode, String content) {
                        super.onFailure(statusCode, content);
                        XMessage.alert(ActUserCardLoss.this, "发送验证码失败，请稍后再试");
                    }
                }, reqData);
    }

    private void doLoss() {
        verifyCode = edt_verify_code.getText().toString().trim();

        // Requires exactly four digits: "1234" passes, while "123", "12a4" and "12345" are
        // rejected.
        if (TextUtils.isEmpty(verifyCode) || !Pattern.matches("^\\d{4}$", verifyCode)) {
            Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
            edt_verify_code.requestFocus();
            return;
        }
        try {
            // doLoss reads the field again on every submit, so a retry hashes the typed code and
            // never hashes a hash.
            verifyCode = Md5.md5(verifyCode);
            dataLoad(new int[]{2});
            HashMap<String, String> reqData = new HashMap<String, String>();
            reqData.put("securityCode", verifyCode);
            reqData.put("type", type);//0=挂失 1=解挂
            ClientXinye.getInstance().lossCard(
                    new BasicHttpListener() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // Whatever the result code, this restarts the countdown and shows the
                            // wait message before the code is checked.
                            timeCount.start();
                            XMessage.alert(ActUserCardLoss.this,
                                    ActUserCardLoss.this.getResources()
                                            .getString(R.string.t_verify_wait));
                            Gson gson = new Gson();
                            M_Common common = gson.fromJson(jsonObject.toString(), M_Common.class);
                            // parseInt throws if data is not an integer; this runs inside the
                            // callback, so the catch in doLoss does not cover it.
                            int result = Integer.parseInt(common.getData());

                            // -2 means a wrong code, -1 means no card is bound, 2 means the card
                            // is already in the requested state, and 1 means success; any other
                            // value shows nothing.
                            switch (result) {
                                case -2:
                                    Toast.makeText(mContext, "验证码错误！", Toast.LENGTH_SHORT).show();
                                    break;
                                case -1:
                                    Toast.makeText(mContext, "尚未绑卡！", Toast.LENGTH_SHORT).show();
                                    break;
                                case 2:
                                    if (states == 1) {
                                        Toast.makeText(mContext, "该卡已挂失", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, "该卡已解挂", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case 1: {
                                    if (states == 1) {
                                        Toast.makeText(mContext, "挂失成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, "解挂成功", Toast.LENGTH_SHORT).show();
                                    }
                                    // 卡挂失成功需要更新卡状态
                                    setResult(Activity.RESULT_OK);
                                    // Only a result of 1 closes the screen; every other result
                                    // leaves the user here to try again.
                                    finish();
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String content) {
                            super.onFailure(statusCode, content);
                            // A failed loss request shows the same text as a failed code request.
                            XMessage.alert(ActUserCardLoss.this, "发送验证码失败，请稍后再试");
                        }
                    }, reqData);
        } catch (Exception e) {
            // This catch covers only the MD5 step and building the request, not the reply
            // handlers.
            e.printStackTrace();
        }

    }

    /**
     * An inner class, so its callbacks can update this activity's btn_verify.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        // 计时完毕时触发
        @Override
        public void onFinish() {
            btn_verify.setText("获取验证码");
            btn_verify.setEnabled(true);
        }

        // 计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            btn_verify.setEnabled(false);
            // Integer division drops the remainder: 45500 ms left shows "获取中45".
            btn_verify.setText("获取中" + millisUntilFinished / 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the button after the activity is destroyed.
        timeCount.cancel();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        // Unlike the other screens, this one reports a null page name.
        return null;
    }
}
