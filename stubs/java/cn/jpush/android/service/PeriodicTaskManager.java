// Stand-in for the JPush SDK class (not served; no push server here): no periodic tasks.
package cn.jpush.android.service;

import android.content.Context;

public class PeriodicTaskManager {
    private static final PeriodicTaskManager instance = new PeriodicTaskManager();

    public static PeriodicTaskManager getInstance(Context context) {
        return instance;
    }

    public void onHeartbeat(Context context) {
    }
}
