/*
 * Unit helpers for dp to pixels and metres to kilometres, plus keyboard checks.
 */
package com.mitero.charge.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;

public class SystemUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5
        // gives 5, where the cast alone would give 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 米数换算为两位小数的公里数，如 1234 → "1.23" */
    public static String get2Point(int meters) {
        // valueOf(meters, 3) moves the decimal point three places, so 1234 is exactly 1.234 before
        // rounding.
        return NumberUtils.getFormatNumber(BigDecimal.valueOf(meters, 3), 2);
    }

    /** 输入法当前是否在为某个输入框服务 */
    public static boolean isShowKeyboard(Context context, View view) {
        return ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive();
    }

    public static void hideInputWindow(Context context) {
        CareasyUtils.hideKeyboard((Activity) context);
    }
}
