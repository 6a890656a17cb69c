package com.mitero.charge.model;

/**
 * One entry of a feedback conversation: the account that wrote it, the text and the time.
 */
public class M_UserFeedbackLog {
    private String account;
    private String info;
    /**
     * Kept as text; nothing here parses or orders it.
     */
    private String createTime;

    public String getAccount() {
        return account;
    }

    public String getInfo() {
        return info;
    }

    public String getCreateTime() {
        return createTime;
    }
}
