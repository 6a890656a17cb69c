// Stand-in for the JPush SDK class (not served; no push server here): download result report does nothing.
package cn.jpush.android.data;

import android.content.Context;

public class c {
    public static void a(Context context, d task, String packageName, String value) {
    }
}
