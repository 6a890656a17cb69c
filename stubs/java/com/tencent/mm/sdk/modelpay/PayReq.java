// Stand-in for the WeChat SDK (not served; billing, no WeChat app here): a WeChat Pay request.
package com.tencent.mm.sdk.modelpay;

public class PayReq {

    public String appId;
    public String openId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
