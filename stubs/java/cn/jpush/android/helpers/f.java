// Stand-in for the JPush SDK class (not served; no push server here): status report is dropped.
package cn.jpush.android.helpers;

import android.content.Context;

public class f {
    public static void a(String messageId, int status, Context context) {
    }
}
