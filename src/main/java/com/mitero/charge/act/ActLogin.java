/*
 * Logs the user in with a phone number and an SMS code. getCode asks the server to send the code
 * and then locks its button for a minute. login sends the phone number with the MD5 of the code,
 * shows a progress dialog until either callback, and on success stores the returned user through
 * F.setUserInfo before closing the screen.
 */
package com.mitero.charge.act;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mdx.mobile.utils.verify.Md5;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.act.common.ActBase;
import com.mitero.charge.model.M_User;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.utils.CareasyUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 登录: the phone + SMS-code login of PopWindowUtil.showLogin as a screen of its own, on the popup's
 * layout. A sent code locks the send button for 60 s; the login stores the user and closes.
 */
public class ActLogin extends ActBase {
    /**
     * Read when a request is built, so the text sent is the text at the time of the tap.
     */
    private EditText edtPhone, edtCode;
    private TextView tvSendCode;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.pop_login);
        edtPhone = findViewById(R.id.edtPhone);
        edtCode = findViewById(R.id.edtCode);
        tvSendCode = findViewById(R.id.tvSendCode);
        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        findViewById(R.id.tvLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only the typed phone number is sent; the button stays enabled until the code request
     * succeeds.
     */
    private void getCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phoneNo", edtPhone.getText().toString());
        ClientXinye.getInstance().getCode(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject data) {
                CareasyUtils.showTip("验证码已发出，请耐心等待");
                // Counts down 60 s in 1 s ticks, showing the whole seconds left on a disabled
                // button, then puts back the original text and enables it.
                new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvSendCode.setEnabled(false);
                        tvSendCode.setText("获取中" + millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        tvSendCode.setEnabled(true);
                        tvSendCode.setText("发送验证码");
                    }
                }.start();
            }

            @Override
            public void onFailure(int httpCode, String errorString) {
                CareasyUtils.showTip("发送验证码失败" + errorString);
            }
        }, params);
    }

    private void login() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phoneNo", edtPhone.getText().toString());
        // The server gets the MD5 hex of the typed code, never the code itself; if hashing throws,
        // no request is made.
        try {
            params.put("verifyCode", Md5.md5(edtCode.getText().toString()));
        } catch (Exception e) {
            return;
        }
        // The dialog opened here is closed in both callbacks.
        showDialog();
        ClientXinye.getInstance().loginPhone(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject data) {
                hideDialog();
                // The user arrives as JSON text in the answer's data field; a missing field gives
                // an empty string, which Gson turns into null, and setUserInfo makes that an empty
                // user, which counts as logged out.
                F.setUserInfo(ActLogin.this, new Gson().fromJson(data.optString("data"), M_User.class));
                CareasyUtils.showTip("登录成功");
                finish();
            }

            @Override
            public void onFailure(int httpCode, String errorString) {
                hideDialog();
                CareasyUtils.showTip("登录失败：" + errorString);
            }
        }, params);
    }

    @Override
    protected String getPageName() {
        return "登录";
    }
}
