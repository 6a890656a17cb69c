// Stand-in for the JPush SDK class (not served; no push server here): reports are dropped.
package cn.jpush.android.helpers;

import android.content.Context;

public class ReportHelper {
    public static void report(Context context, boolean force, String tag, boolean debug, boolean enabled) {
    }

    public static void reportData(Context context, String data) {
    }

    public static void reportStatus(String messageId, int status, Context context) {
    }
}
