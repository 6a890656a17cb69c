// Stand-in for the JPush SDK class (not served; no push server here): nothing is reported.
package cn.jpush.android.util;

import android.content.Context;

public class AppInfoReporter {
    public static void report(Context context) {
    }
}
