// Stand-in for the JPush SDK class (not served; no push server here): the package check answers no.
package cn.jpush.android.helpers;

import android.content.Context;

public class b {
    public static boolean a(String first, String second, Context context) {
        return false;
    }
}
