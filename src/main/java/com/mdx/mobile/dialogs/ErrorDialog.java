/*
 * Default MsgDialog of MActivity: an alert whose message is the ErrMsg text, with one confirm
 * button.
 */
package com.mdx.mobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.mdx.mobile.dialogs.imple.MsgDialog;
import com.mdx.mobile.log.ErrMsg;

public class ErrorDialog extends AlertDialog implements MsgDialog {

    public ErrorDialog(Activity context) {
        super(context);
        // With a null listener the button only closes the dialog.
        setButton(BUTTON_POSITIVE, "确定", (OnClickListener) null);
    }

    @Override
    public void setMsg(ErrMsg msg) {
        setMessage(msg.msg);
    }

    /** The framework knows no login screen: the message is shown. */
    @Override
    public void toLogin() {
        show();
    }
}
