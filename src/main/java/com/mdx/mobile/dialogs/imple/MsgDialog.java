package com.mdx.mobile.dialogs.imple;

import com.mdx.mobile.log.ErrMsg;

/**
 * Shows an error to the user.
 */
public interface MsgDialog {
    /**
     * Set the message before show or toLogin, which display it.
     */
    void setMsg(ErrMsg msg);

    void show();

    /** For errors that need a new login (ErrMsg type 5). */
    void toLogin();
}
