// Stand-in for the WeChat SDK (not served; billing, no WeChat app here): the API it makes answers that WeChat is not
// installed and sends nothing, so no payment is made.
// For tests only: setting wxInstalled = true makes the API report WeChat installed and accept registerApp and sendReq
// (a test then delivers the payment result itself).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    /** For tests only (see above). */
    public static boolean wxInstalled;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return wxInstalled;
            }

            @Override
            public boolean registerApp(String appId) {
                return wxInstalled;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return wxInstalled;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra("errCode", -2);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
