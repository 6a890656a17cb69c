/*
 * Shows a notification built from intent extras. EXTRA_ALERT becomes the message text, and
 * EXTRA_EXTRA is a JSON string whose integer type chooses the button label, whether the cancel row
 * is visible, and what the button does before the screen closes. ViewUtils.inject applies the
 * @ContentView layout and fills the @ViewInject fields in onCreate. getIntentInfo runs both there
 * and in onNewIntent, so a reused instance shows the newer notification.
 */
package com.mitero.charge.act.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mdx.mobile.log.MLog;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.eventbus.EventFinish;

import org.greenrobot.eventbus.EventBus;

/**
 * 通知详情
 *
 */
@ContentView(R.layout.act_notify)
public class ActNotify extends Activity {

    private static final String TAG = "ActNotify";
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_msg)
    TextView tv_msg;
    @ViewInject(R.id.error_ok)
    TextView error_ok;
    @ViewInject(R.id.ll_backgroud)
    LinearLayout ll_backgroud;
    @ViewInject(R.id.rl_cancle)
    RelativeLayout rl_cancle;
    @ViewInject(R.id.ll_click)
    LinearLayout ll_click;
    @ViewInject(R.id.tv_cancel)
    TextView tv_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getIntentInfo, whose setters write to the injected tv_msg, rl_cancle and
        // error_ok.
        ViewUtils.inject(this);
        getIntentInfo(getIntent());

    }

    /**
     * Of the ids handled here, only tv_cancel acts: it closes the screen without running the
     * type-specific action attached to error_ok.
     */
    @OnClick({R.id.ll_click, R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_backgroud:
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Redraws from the new intent; getIntent() keeps returning the original one, since
        // setIntent is not called.
        getIntentInfo(intent);
        super.onNewIntent(intent);
    }

    /**
     * 获取消息类型
     */
    private void getIntentInfo(Intent intent) {
        // An intent without extras leaves the views untouched; absent keys are read as empty
        // strings.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            setTipMessage(bundle.getString("EXTRA_ALERT", ""));
            setNotifyInfo(bundle.getString("EXTRA_EXTRA", ""));
        }
    }

    public void setTipTitle(String title) {
        tv_title.setText("" + title);
    }

    public void setTipMessage(String msg) {
        tv_msg.setText("" + msg);
    }


    /**
     * 根据 业务类型 配置页面相关属性
     */
    private void setNotifyInfo(String msg) {
        MLog.E(msg);
        // getIntValue gives 0 when type is absent. That falls to default and leaves the label and
        // cancel row as the layout or a previous notification set them.
        int type = JSON.parseObject(msg).getIntValue("type");
        switch (type) {
            case 1001:
            case 1002:
            case 1004:
                rl_cancle.setVisibility(View.VISIBLE);
                error_ok.setText("查看");
                break;
            case 1003:
                rl_cancle.setVisibility(View.GONE);
                error_ok.setText("我知道了");
                break;
            default:
                break;
        }
        // The listener is replaced on each call, so after onNewIntent the button acts on the
        // newest payload.
        error_ok.setOnClickListener(new NotifyOnClickListener(msg));
    }

    class NotifyOnClickListener implements View.OnClickListener {
        String value;
        String msgTitle;
        int type;
        String jsonString;

        /**
         * Parses the payload a second time and keeps type, value and msgTitle, so onClick works on
         * this snapshot.
         */
        public NotifyOnClickListener(String msg) {
            jsonString = msg;
            JSONObject jsonObject = JSON.parseObject(msg);
            value = jsonObject.getString("value");
            msgTitle = jsonObject.getString("msgTitle");
            type = jsonObject.getIntValue("type");
        }

        @Override
        public void onClick(View v) {

            switch (type) {
                case 1001:
                    Intent messageInt = new Intent();
                    messageInt.setClass(ActNotify.this, ActWeb_H5.class);
                    messageInt.putExtra("title", "我的消息");
                    // For example, F.USERID 42 gives the url /toMyMessageList.do?accountId=42.
                    messageInt.putExtra("url", "/toMyMessageList.do?accountId=" + F.USERID);
                    startActivity(messageInt);
                    break;
                case 1003:

                    break;
                case 1004:
                    Intent mInt = new Intent();
                    mInt.setClass(ActNotify.this, ActWeb_H5.class);
                    mInt.putExtra("title", msgTitle);
                    // Type 1004 opens the payload's own value as the url, with msgTitle as the
                    // page title.
                    mInt.putExtra("url", value);
                    mInt.putExtra("isNeedBackBtn", true);
                    startActivity(mInt);
                    break;
                case 1002:
                    // Type 1002 opens nothing and only posts an EventFinish on the default
                    // EventBus for its subscribers.
                    EventBus.getDefault().post(new EventFinish());
                    break;
                default:
                    break;
            }
            // Every type, including 1003 and unknown ones, closes this screen after its action.
            finish();
        }
    }

    protected void setViewsListener() {

    }

    protected String getPageName() {
        return TAG;
    }
}
