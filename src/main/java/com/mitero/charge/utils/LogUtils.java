/*
 * Thin wrappers over android.util.Log. Most write under the fixed tag "charge"; only the
 * two-String i and e take the caller's tag.
 */
package com.mitero.charge.utils;

import android.content.Context;
import android.util.Log;

/**
 * 日志工具。LogBd 与 JLogUtils 继承本类，共用这些方法。
 */
public class LogUtils {
    private static final String TAG = "charge";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    /** 拼接四段输出，如 d("Error code :", 500, ",message : ", msg) */
    public static void d(String label, Object code, String label2, Object msg) {
        // Plain string concatenation, so a null code or msg prints as "null".
        Log.d(TAG, label + code + label2 + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(Throwable t) {
        // The empty message leaves the stack trace as the whole entry.
        Log.e(TAG, "", t);
    }

    public static void e(Context context, Throwable t) {
        Log.e(TAG, String.valueOf(context), t);
    }
}
