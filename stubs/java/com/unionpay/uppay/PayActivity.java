// Stand-in for the UnionPay SDK's pay screen (not served; billing, no payment can be made here): it finishes at once with
// the extra "pay_result" = payResult, which is "cancel".
// For tests only: a test may set payResult to "success" (or "fail") before the screen is opened.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    /** For tests only (see above). */
    public static String payResult = "cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
        finish();
    }
}
