// Stand-in for the JPush SDK class (not served; no push server here): global SDK state.
package cn.jpush.android;

import android.content.Context;

public class Globals {
    public static String appKey = "";
    public static String currentState = "";
    public static boolean delayedTaskEnabled;
    public static boolean serviceRunning;

    public static boolean init(Context context) {
        return true;
    }
}
