package com.mdx.mobile.log;

import android.util.Log;

/**
 * Framework logger (tag "MLog").
 */
public class MLog {
    private static final String TAG = "MLog";

    public static void D(Object msg) {
        // String.valueOf logs a null message as "null" instead of throwing.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void E(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void I(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /** Logs a throwable with its stack trace. */
    public static void p(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
