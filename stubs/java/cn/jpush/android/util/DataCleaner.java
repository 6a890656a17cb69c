// Stand-in for the JPush SDK class (not served; no push server here): there is no SDK data to clear.
package cn.jpush.android.util;

import android.content.Context;

public class DataCleaner {
    public static void clear(Context context) {
    }
}
