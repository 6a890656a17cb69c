package com.mdx.mobile.log;

/**
 * An error as shown to the user: how to show it (type, see MActivity.disposeSonMessage/showError)
 * and its text.
 */
public class ErrMsg {
    /**
     * 1 comes from InitConfig.getError; 5 means a new login is needed (MsgDialog.toLogin).
     */
    public int type;
    public String msg;

    public ErrMsg(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
