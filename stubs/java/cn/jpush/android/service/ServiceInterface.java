// Stand-in for the JPush SDK class (not served; no push server here): starts PushService, keeps no connection.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.d;

/**
 * Starts PushService at once or after a delay on the main looper, and keeps the started flag. The
 * stop check is passed on to JPushInterface, and the connection and network hooks do nothing.
 */
public class ServiceInterface {
    public static boolean serviceStarted;

    public static void a(Context context, d task) {
    }

    public static boolean isConnectionAllowed(Context context) {
        return false;
    }

    public static boolean isPushStopped(Context context) {
        return JPushInterface.isPushStopped(context);
    }

    public static void onNetworkConnected(Context context) {
    }

    public static void onNetworkDisconnected(Context context) {
    }

    public static void restartService(Context context) {
        context.startService(new Intent(context, PushService.class));
    }

    public static void setServiceStarted(Context context, boolean started) {
        serviceStarted = started;
    }

    public static void startServiceDelayed(final Context context, int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                restartService(context);
            }
        }, delay);
    }
}
