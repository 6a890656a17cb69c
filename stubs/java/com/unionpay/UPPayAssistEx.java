// Stand-in for the UnionPay SDK (not served; billing, no payment plugin here): startPay reports that the plugin is not
// installed (-1); startPayByJAR opens the given pay activity for a result, which answers through "pay_result"
// (uppay.PayActivity answers "cancel" unless a test says otherwise).
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                     String orderInfo, String mode) {
        activity.startActivityForResult(new Intent(activity, payActivity), 10);
    }
}
