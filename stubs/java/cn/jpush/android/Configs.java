// Stand-in for the JPush SDK class (not served; no push server here): saved settings kept in fields.
package cn.jpush.android;

import android.content.Context;

public class Configs {
    private static int stopState;
    private static boolean connectEnabled = true;
    private static int intValue;
    private static String savedString, storedString, pairFirst, pairSecond;

    public static void clearSavedState() {
        savedString = storedString = pairFirst = pairSecond = null;
    }

    public static int getHeartbeatInterval() {
        return 300;
    }

    public static long getRequestId() {
        return 0L;
    }

    public static int getSessionId() {
        return 0;
    }

    public static String getSocketUrl() {
        return null;
    }

    public static int getStopState(Context context) {
        return stopState;
    }

    public static void setStopState(Context context, int state) {
        stopState = state;
    }

    public static Long getUserId() {
        return 0L;
    }

    public static boolean isAppInfoReportEnabled() {
        return false;
    }

    public static boolean isDeviceInfoReportEnabled() {
        return false;
    }

    public static boolean isExtraReportEnabled() {
        return false;
    }

    public static void saveIntValue(Context context, int value) {
        intValue = value;
    }

    public static void saveString(Context context, String value) {
        savedString = value;
    }

    public static void saveStringPair(Context context, String first, String second) {
        pairFirst = first;
        pairSecond = second;
    }

    public static void setConnectEnabled(Context context, boolean enabled) {
        connectEnabled = enabled;
    }

    public static void storeString(Context context, String value) {
        storedString = value;
    }
}
