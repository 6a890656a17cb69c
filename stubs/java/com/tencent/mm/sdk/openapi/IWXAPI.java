// Stand-in for the WeChat SDK (not served; billing, no WeChat app here): the API the app talks to WeChat through.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    /** Hands the request to WeChat; false when it could not be sent. */
    boolean sendReq(PayReq req);

    /** Hands WeChat's answer in the intent (extra "errCode", cancelled when absent) to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
