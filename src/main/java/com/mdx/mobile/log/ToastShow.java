package com.mdx.mobile.log;

import android.content.Context;

public class ToastShow {

    /**
     * Needs a thread with a Looper, normally the main thread.
     */
    public static void Toast(Context context, String text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }
}
