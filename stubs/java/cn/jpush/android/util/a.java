// Stand-in for the JPush SDK class (not served; no push server here): download file helpers with plain results.
package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.data.d;

public class a {
    public static Intent a(Context context, d task, boolean flag) {
        return new Intent();
    }

    public static void b(Context context, d task) {
    }

    public static void e(Context context, String filePath) {
    }
}
