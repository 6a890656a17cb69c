/*
 * Collects a complaint or suggestion. create sets the header and back button; setViewsListener
 * shows F.ACCOUNT and wires the submit button. Submitting checks that the trimmed text is not
 * empty, then sends the account and that text through ClientXinye.feedbackAdd. On success it
 * alerts and closes the page; on failure it alerts with the server's message and stays open, so
 * the text can be sent again.
 */
package com.mitero.charge.act.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.http.Son;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.act.common.ActBase;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.widget.HeadCustomeView;
import com.mitero.charge.widget.message.XMessage;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 我要投诉/建议
 */
@ContentView(R.layout.act_user_feedback_add)
public class ActUserFeedbackAdd extends ActBase {
    /**
     * log tag.
     */
    private static final String TAG = "反馈问题";
    /**
     * 头布局.
     */
    @ViewInject(R.id.headview)
    private HeadCustomeView headview;

    @ViewInject(R.id.feedback_linktype)
    TextView mFeedbackLinktype;
    @ViewInject(R.id.feedback_content)
    EditText mFeedbackContent;
    @ViewInject(R.id.feedback_submit)
    Button mFeedbackSubmit;

    @Override
    protected void create(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        headview.setTitle(TAG);
        headview.setLeftImageClick(R.drawable.headview_back_selector,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected void setViewsListener() {
        // The same value is sent as "account" with the feedback.
        mFeedbackLinktype.setText(F.ACCOUNT);
        mFeedbackSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dosubmit();
            }
        });
    }


    /**
     * 验证提交
     */
    private void dosubmit() {
        // Text of spaces only is rejected here, matching the trimmed value that would be sent.
        if (mFeedbackContent.getText().toString().trim().length() == 0) {
            Toast.makeText(ActUserFeedbackAdd.this, "反馈内容不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        feedbackAdd();
    }

    /**
     * 提交反馈
     */
    private void feedbackAdd() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("account", F.ACCOUNT);
        // The text is read again at send time, so the value sent is the one that just passed the
        // check.
        paramsMap.put("info", mFeedbackContent.getText().toString().trim());
        ClientXinye.getInstance().feedbackAdd(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject repObj) {
                XMessage.alert(ActUserFeedbackAdd.this, "反馈成功");
                // The page closes only after a successful response; on failure it stays open with
                // the text intact.
                ActUserFeedbackAdd.this.finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                XMessage.alert(ActUserFeedbackAdd.this, "反馈失败：" + errorMsg);
            }
        }, paramsMap);
    }
    @Override
    public void disposeMessage(Son parser) throws Exception {
        String method = parser.method;
        if (method.equals("feedbackAdd")) {
        }
    }

    @Override
    protected String getPageName() {
        // Fixed name, the same wording as the header title.
        return "反馈问题";
    }
}
