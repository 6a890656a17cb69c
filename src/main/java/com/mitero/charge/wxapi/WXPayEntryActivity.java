package com.mitero.charge.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.mdx.mobile.Frame;
import com.mitero.charge.act.charge.pay.ApiPay;
import com.mitero.charge.eventbus.EventWXPaySuccess;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen the WeChat app opens after a payment (WeChat SDK convention: <package>.wxapi.WXPayEntryActivity).
 * It passes the result on and closes: EventWXPaySuccess with pay 1 (paid) or 0, and message 3 to the
 * ApiPay handlers with -1 (paid) or 0.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent calls onResp on this activity with the payment result.
        WXAPIFactory.createWXAPI(this, ApiPay.WX_KEY).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 means success in the WeChat SDK; cancel and failure both count as unpaid.
        boolean paid = resp.errCode == 0;
        EventBus.getDefault().post(new EventWXPaySuccess(paid ? 1 : 0));
        // The two channels encode success differently (1 here, -1 there), and each receiver must
        // match its own.
        Frame.HANDLES.sendAll(ApiPay.class.getName(), 3, paid ? -1 : 0);
        finish();
    }
}
