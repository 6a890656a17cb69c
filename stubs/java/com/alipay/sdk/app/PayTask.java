// Stand-in for the Alipay SDK's PayTask (the served aar calls Alipay's servers, which are not reachable here; billing):
// pay answers resultStatus 6001 (cancelled), so no payment is made.
// For tests only: a test may set resultStatus to "9000" (paid) or another code before paying.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** For tests only (see above). */
    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }
}
