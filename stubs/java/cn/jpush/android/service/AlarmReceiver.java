// Stand-in for the JPush SDK class (not served; no push server here): the heartbeat alarm pokes PushService.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceInterface.restartService(context);
    }
}
