/*
 * Carries six WeChat pay values as plain strings, each readable both as a public field and through
 * a getter that returns it unchanged.
 */
package com.mitero.charge.act.charge.pay;

/**
 * WeChat pay parameters of an order, as the server returns them.
 */
public class WXInfo {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String paySign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
