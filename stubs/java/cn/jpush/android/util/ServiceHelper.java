// Stand-in for the JPush SDK class (not served; no push server here): nothing to prepare.
package cn.jpush.android.util;

import android.content.Context;

public class ServiceHelper {
    public static void prepare(Context context) {
    }
}
