/*
 * Moves focus along a row of input fields. A change that inserts exactly one character focuses
 * afterView, a deletion focuses beforeView, and other changes such as a paste leave focus alone.
 * When both views are the same non-null view, every change ends by calling submitCode, so context
 * must then be an ActChargeQRcode.
 */
package com.mitero.charge.act.charge.pay;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.mdx.mobile.log.MLog;
import com.mitero.charge.act.charge.connect.ActChargeQRcode;

public class MTextWatcher implements TextWatcher {
    private View beforeView, afterView;
    private Context context;

    public MTextWatcher(View beforeView, View afterView, Context context) {
        this.beforeView = beforeView;
        this.afterView = afterView;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        MLog.D(",,,,,,,,,,,,,,,,,,,,,,onTextChanged");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted, so 0 means text was only removed.
        if (count == 0 && null != beforeView) {
            beforeView.requestFocus();
        } else if (count == 1 && null != afterView) {
            afterView.requestFocus();
        }
        MLog.D("1111111111111111111onTextChanged");
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (beforeView == afterView && null != beforeView && null != afterView)
            ((ActChargeQRcode) context).submitCode();
        MLog.D("---------------afterTextChanged");
    }
}
