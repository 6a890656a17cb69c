/*
 * Small UI helpers that run against the application Context, so they need no Activity: a short
 * Toast, and hiding the soft keyboard for a window token.
 */
package com.mitero.charge.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.mitero.charge.MApplication;

public class CareasyUtils {

    public static void showTip(String tip) {
        Toast.makeText(MApplication.getContext(), tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Flag 0 hides the keyboard however it was shown; a token whose window has no keyboard open
     * changes nothing.
     */
    public static void hideKeyboard(IBinder token) {
        ((InputMethodManager) MApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(token, 0);
    }

    /** 收起当前获得焦点的输入框的键盘 */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideKeyboard(focus.getWindowToken());
        }
    }
}
