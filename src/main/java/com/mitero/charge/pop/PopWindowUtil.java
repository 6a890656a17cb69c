/*
 * Shows a full-screen phone-login popup. The user enters a phone number and requests an SMS code,
 * which starts a 60-second countdown on the send button. Login then sends the phone number with
 * the code passed through Md5.md5. On success the parsed user is stored with F.setUserInfo and the
 * popup closes. One lazily created instance holds the activity, the views and the countdown in
 * fields. showLogin must run first, because getCode, login, TimeCount and showDialog all read what
 * it binds.
 */
package com.mitero.charge.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mdx.mobile.utils.verify.Md5;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.model.M_User;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.utils.AntiShake;
import com.mitero.charge.utils.CareasyUtils;
import com.mitero.charge.viewcustom.LoadiingDialog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PopWindowUtil {
    private static PopWindowUtil instance;
    /**
     * Public and static, so callers share it. getInstance's first call stores a bare PopupWindow
     * here, and each showLogin call replaces it.
     */
    public static PopupWindow mPopupWindow;
    private Dialog mDialog;
    private OnDismissListener mListener;
    /**
     * ARGB translucent black, with alpha 0x3C out of 0xFF, used as the dimmed popup background.
     */
    private static int backgroundColor = 0x3C000000;
    private static int pictureBackgroundColor = 0xCC000000;
    private static final String REGEX_IS_MOBILE = "(?is)(^1[3|4|5|7|8|9][0-9]\\d{4,8}$)";

    private PopWindowUtil() {
    }

    /**
     * The outer check avoids the lock after creation. The inner check, under the class lock, keeps
     * two threads from creating two instances.
     */
    public static PopWindowUtil getInstance() {
        if (instance == null) {
            mPopupWindow = new PopupWindow();
            synchronized (PopWindowUtil.class) {
                if (instance == null) {
                    instance = new PopWindowUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the activity and rebinds the edit and text fields on every call. The countdown, the
     * listeners and the static popup all refer to the latest views; the loading dialog is built
     * again for the latest activity.
     */
    public PopupWindow showLogin(Activity act, int offsetX, int offsetY) {
        this.act = act;
        // Clearing the dialog makes showDialog build a new loading dialog for this activity.
        mDialog = null;
        mPopupWindow = new PopupWindow(act);
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.pop_login, null);

        // These fields are overwritten on every call, so the watchers, the click handlers and
        // TimeCount always work on the latest popup's views.
        edtPhone =  popView.findViewById(R.id.edtPhone);
        edtCode= popView.findViewById(R.id.edtCode);
        tvSendCode =  popView.findViewById(R.id.tvSendCode);
        tvLogin = popView.findViewById(R.id.tvLogin);
        ImageView imgClose = popView.findViewById(R.id.imgClose);
        // 60,000 ms in total, ticking every 1,000 ms. onTick shows whole seconds by integer
        // division, so 59,999 ms displays as 59.
        timeCount = new TimeCount(60000, 1000);//构造CountDownTimer对象
        // The keyboard request for the phone field waits 500 ms, until after this method has shown
        // the popup. It runs on the Timer's own thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edtPhone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edtPhone, 0);
            }
        }, 500);


        edtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The login button gets color c1 and becomes clickable only when both fields have
                // text. Otherwise it gets c4 and stops taking clicks.
                if (!"".equals(s.toString())&&!edtCode.getText().toString().equals("")) {
                    tvLogin.setBackgroundResource(R.color.c1);
                    tvLogin.setClickable(true);
                } else {
                    tvLogin.setBackgroundResource(R.color.c4);
                    tvLogin.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        edtCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the phone watcher: a change in either field re-checks both fields.
                if (!"".equals(s.toString())&&!edtPhone.getText().toString().equals("")) {
                    tvLogin.setBackgroundResource(R.color.c1);
                    tvLogin.setClickable(true);
                } else {
                    tvLogin.setBackgroundResource(R.color.c4);
                    tvLogin.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        tvSendCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Validation of the number happens inside getCode, not here.
                getCode(edtPhone.getText().toString());
            }
        });

        tvLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns early whenever AntiShake.isInvalidClick reports the click, so that click
                // sends no login request.
                if (AntiShake.isInvalidClick(v)) {
                    return;
                }
                login(edtPhone.getText().toString(), edtCode.getText().toString());

            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden through both fields' window tokens before the popup is
                // dismissed.
                CareasyUtils.hideKeyboard(edtCode.getWindowToken());
                CareasyUtils.hideKeyboard(edtPhone.getWindowToken());
                closePop();
            }
        });
        mPopupWindow.setContentView(popView);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(backgroundColor);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setTouchable(true);
        mPopupWindow.update();

        if (Build.VERSION.SDK_INT < 24) {
            mPopupWindow.showAsDropDown(popView, 0, 0);
        } else {
            int[] loc = new int[2];
            // 再获取view在屏幕上的位置
            popView.getLocationOnScreen(loc);
            mPopupWindow.showAsDropDown(popView, loc[0] + offsetX, loc[1] + offsetY);
        }
        return mPopupWindow;
    }

    /**
     * Rejects an empty number, then any length other than 11: "1380013800" has 10 characters and
     * only shows a tip. The countdown starts only on a successful response, so after a failed
     * request the send button stays enabled.
     */
    private void getCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            CareasyUtils.showTip(
                    "请输入电话号码");
            return;
        }
        if (phone.length() != 11) {
            CareasyUtils.showTip("手机号码不正确");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phoneNo", phone);
        ClientXinye.getInstance().getCode(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject data) {
                CareasyUtils.showTip("验证码已发出，请耐心等待");
                timeCount.start();
            }

            @Override
            public void onFailure(int httpCode, String errorString) {
                super.onFailure(httpCode, errorString);
                CareasyUtils.showTip("发送验证码失败" + errorString);
            }
        }, params);
    }

    /**
     * Inner class, so it reads the enclosing instance's current tvSendCode field on every tick and
     * at finish.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the original label and re-enables sending once the 60 seconds run out.
            tvSendCode.setText("发送验证码");
            tvSendCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvSendCode.setEnabled(false);
            // Each tick disables the button and shows the remaining seconds: 45,300 ms left
            // displays as 获取中45.
            tvSendCode.setText("获取中" + millisUntilFinished / 1000);
        }
    }

    /**
     * An empty phone returns with no tip. The emptiness check runs on the value returned by
     * Md5.md5, not on the raw input. If hashing throws, the exception is ignored and the request
     * goes ahead with the code as entered.
     */
    private void login(String phone, String code) {
        if ("".equals(phone)) {
            return;
        }
        try {
            code = Md5.md5(code);
            if (TextUtils.isEmpty(code)) {
                CareasyUtils.showTip("验证码不能为空");
                return;
            }
        } catch (Exception e) {
        }
        // The loading dialog stays up until one of the two callbacks hides it.
        showDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phoneNo", phone);
        params.put("verifyCode", code);
        ClientXinye.getInstance().loginPhone(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject data) {
                hideDialog();
                // user stays null if the response has no "data" object. Success is still reported,
                // and that null is passed to F.setUserInfo.
                M_User user = null;
                try {
                    JSONObject reData = data.getJSONObject("data");
                    Gson gson = new Gson();
                    user = gson.fromJson(reData.toString(), M_User.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CareasyUtils.showTip("登录成功");
                F.setUserInfo(act, user);
                closePop();
            }

            @Override
            public void onFailure(int httpCode, String errorString) {
                super.onFailure(httpCode, errorString);
                hideDialog();
                CareasyUtils.showTip("登录失败：" + errorString);
            }
        }, params);
    }

    /**
     * Requires act to have been set by showLogin first. The dialog is built once per showLogin and
     * reused.
     */
    public void showDialog() {
        // If showLogin has not run, act is null when the dialog is built.
        if (mDialog == null) {
            mDialog = LoadiingDialog.createLoadingDialog(act, "请稍候...", true);
            mDialog.setCancelable(true);
        }
        mDialog.show();
    }

    public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 设置窗口消失的监听
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.mListener = listener;
    }

    /** 退出编辑框界面 */
    public void closePop() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Set by showLogin. It is the context for the loading dialog and for F.setUserInfo.
     */
    public Activity act;

    EditText edtPhone, edtCode;
    TextView tvSendCode, tvLogin;
    /**
     * Replaced on each showLogin. A countdown started from an earlier popup keeps running but
     * writes to the current tvSendCode.
     */
    private TimeCount timeCount;

    /**
     * 窗口消失的监听接口
     */
    private interface OnDismissListener {

        /**
         * 窗口消失的监听
         */
        void dismiss();
    }
}
