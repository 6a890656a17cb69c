// Stand-in for the WeChat SDK (not served; billing, no WeChat app here): a request WeChat sends to the app.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
