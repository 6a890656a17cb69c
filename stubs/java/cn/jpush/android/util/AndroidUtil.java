// Stand-in for the JPush SDK class (not served; no push server here): device helpers with plain answers.
package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.service.ServiceState;

/**
 * Device helpers with fixed answers. isConnected only reads back what setNetworkConnected stored
 * in ServiceState, and the wake-lock and receiver calls do nothing.
 */
public class AndroidUtil {
    public static void acquireWakeLock(Context context) {
    }

    public static void releaseWakeLock() {
    }

    public static boolean checkPackageRecord(Context context, String key, String value) {
        return false;
    }

    public static int getNetworkType(Context context) {
        return 0;
    }

    public static void handleMissingReceiver(Context context) {
    }

    public static boolean hasReceiver(Context context, String action, boolean flag) {
        return false;
    }

    public static boolean isConnected(Context context) {
        return ServiceState.networkConnected;
    }

    public static void setNetworkConnected(Context context, boolean connected) {
        ServiceState.networkConnected = connected;
    }

    public static boolean isPushEnabled(Context context) {
        return true;
    }

    public static void registerNetworkReceiver(Context context) {
    }

    public static void unregisterNetworkReceiver(Context context) {
    }
}
