/*
 * Goes from the user centre to the feedback list web page and adds feedback through the add
 * screen, which refuses empty content. It then checks that the server stores the text as its
 * newest feedback. The thread is opened through the list page's bridge, as the page's script does,
 * and a reply is posted there. The thread must start with two messages and grow to three, with the
 * reply cleared from the input.
 */
package com.mitero.charge.act.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.mitero.charge.F;
import com.mitero.charge.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class ActUserFeedbackTest extends UserAppTest {

    @Test
    public void addsFeedbackAndRepliesInItsThread() {
        ActUserFeedbackList list = (ActUserFeedbackList) open(centre("13968000041"), R.id.tv_feedback);
        WebView page = list.findViewById(R.id.webview);
        assertEquals(server.url() + "/toFeedbackList.do?accountId=" + F.USERID, shadowOf(page).getLastLoadedUrl());
        ActUserFeedbackAdd add = (ActUserFeedbackAdd) open(list, R.id.img_headview_right);
        add.findViewById(R.id.feedback_submit).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.feedback_content)).setText("充电桩扫码失败");
        add.findViewById(R.id.feedback_submit).performClick();
        // Submitting is asynchronous; the screen finishing marks that the server accepted it.
        waitFor(add::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> feedbacks = server.feedbacks();
        // The newest entry in the server's list is the one just added, and its id is what the
        // bridge call passes.
        Map<String, Object> feedback = feedbacks.get(feedbacks.size() - 1);
        assertEquals("充电桩扫码失败", feedback.get("info"));
        // the page opens the thread through its JS bridge
        ((ActUserFeedbackList.MobileJSBridge) shadowOf(page).getJavascriptInterface("JSBridge"))
                .AndroidMobileJSBridge("gotoFeedbackDetail", "{\"id\":\"" + feedback.get("id") + "\"}", "");
        ActUserFeedback thread = next(list);
        RecyclerView messages = thread.findViewById(R.id.rv_messages);
        // The thread loads its messages after opening, so the wait is needed before the types are
        // read.
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        // View type 1 covers both texts the user wrote here, the feedback at 0 and the reply at 2;
        // the message at 1 has type 2.
        assertEquals(1, messages.getAdapter().getItemViewType(0));
        assertEquals(2, messages.getAdapter().getItemViewType(1));
        EditText message = thread.findViewById(R.id.edt_message);
        message.setText("好的");
        thread.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> messages.getAdapter().getItemCount() == 3);
        // The input is emptied once the reply is posted.
        assertEquals("", message.getText().toString());
        assertEquals(1, messages.getAdapter().getItemViewType(2));
    }
}
