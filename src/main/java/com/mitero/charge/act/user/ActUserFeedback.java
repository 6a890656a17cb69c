/*
 * Shows one feedback thread as a chat. The thread id comes from the launching Intent's "id" extra;
 * the log is fetched, handed to AdaFeedback, and the list scrolls to the newest entry. Sending
 * posts the reply with that id and, once it succeeds, clears the input and fetches the whole log
 * again rather than appending locally. It extends Activity directly, so it does its own view
 * injection, immersive white status bar and header setup. It also hides the keyboard when a touch
 * starts outside the focused EditText.
 */
package com.mitero.charge.act.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mitero.charge.R;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.model.M_UserFeedbackLog;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.widget.HeadCustomeView;
import com.mitero.charge.widget.message.XMessage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈聊天
 */
@ContentView(R.layout.act_user_feedback)
public class ActUserFeedback extends Activity {

    /**
     * log tag.
     */
    private static final String TAG = "聊天";
    /**
     * Every successful fetch replaces this adapter's whole list.
     */
    private AdaFeedback mAdaFeedback;
    @ViewInject(R.id.rv_messages)
    private RecyclerView rv_messages;

    @ViewInject(R.id.edt_message)
    EditText mEdtMessage;
    @ViewInject(R.id.btn_commit)
    Button btn_commit;

    /**
     * 头布局.
     */
    @ViewInject(R.id.headview)
    private HeadCustomeView headview;
    /**
     * Stays empty when the Intent has no extras, and then no log is fetched on open.
     */
    private String feedbackId = "";
    /**
     * Holds the trimmed text being sent; reset only after the server accepts it.
     */
    private String newMsg = "";
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // The bar is set up once here and then set up again with a dark font in setWhiteBar.
        ImmersionBar.with(this).init();
        setWhiteBar();

        headview.setTitle(TAG);
        headview.setLeftImageClick(R.drawable.headview_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActUserFeedback.this.finish();
            }
        });

        mAdaFeedback = new AdaFeedback(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_messages.setLayoutManager(layoutManager);
        rv_messages.setAdapter(mAdaFeedback);
        // This listener is replaced below before any click can reach it, so only doSubmit runs on
        // commit.
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(mEdtMessage.getText().toString().trim())){
                    getFeedbackLogList();
                    mEdtMessage.setText("");
                }
            }
        });


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to "" when the bundle has no "id" entry.
            feedbackId = bundle.getString("id", "");
            getFeedbackLogList();
        }

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSubmit();
            }
        });
    }

    private void doSubmit() {
        // Trimmed, so input of spaces only counts as empty and gets the toast instead of a
        // request.
        newMsg = mEdtMessage.getText().toString().trim();
        if (TextUtils.isEmpty(newMsg)) {
            Toast.makeText(ActUserFeedback.this, "反馈内容不能为空", Toast.LENGTH_LONG).show();
            return;
        } else {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("feedbackId", feedbackId);
            paramsMap.put("info", newMsg);
            ClientXinye.getInstance().feedbackReply(new BasicHttpListener() {
                @Override
                public void onSuccess(JSONObject repObj) {
                    // The input is cleared only on success, so after a failure the text stays in
                    // place for a retry.
                    newMsg = "";
                    mEdtMessage.setText(newMsg);
                    getFeedbackLogList();

                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    super.onFailure(errorCode, errorMsg);
                    XMessage.alert(ActUserFeedback.this, "回复失败：" + errorMsg);
                }
            }, paramsMap);
        }
    }

    private void getFeedbackLogList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("feedbackId", feedbackId);
        ClientXinye.getInstance().feedbackLogList(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject repObj) {
                // Stays null when "data" is missing or not a string, and the adapter is then given
                // null.
                ArrayList<M_UserFeedbackLog> models = null;
                try {
                    Gson gson = new Gson();
                    models = gson.fromJson(repObj.getString("data"), new TypeToken<ArrayList<M_UserFeedbackLog>>() {
                    }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mAdaFeedback.setDataList(models);
                // Scrolls to the last entry. Example: five entries scroll to position 4; a null or
                // empty list scrolls to 0.
                int position = (models == null || models.size() == 0) ? 0 : models.size() - 1;
                layoutManager.scrollToPosition(position);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // A failed fetch shows nothing to the user; the list keeps its old contents.
                super.onFailure(errorCode, errorMsg);
            }
        }, paramsMap);
    }

    /**
     * 沉浸式白
     */
    public void setWhiteBar() {
        //设置黑色字体和图标颜色
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        } else {
            //如果不支持设置深色风格 为了兼容总不见白底白字
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        }
    }

    /**
     * 点击空白区域移动掉键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN; the event is still dispatched normally afterwards, so the
        // tapped view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // The field's box is its window location plus its size. Example: at (40, 600) and
            // 300×100, a tap at (100, 650) is inside and keeps the keyboard, while (100, 720)
            // hides it; a tap exactly on an edge counts as outside.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // With no focus, or focus on something other than an EditText, the keyboard is left alone.
        return false;
    }
}
