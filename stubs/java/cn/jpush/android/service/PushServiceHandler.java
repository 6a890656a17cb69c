// Stand-in for the JPush SDK class (not served; no push server here): PushService's handler; its messages are dropped.
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;

public class PushServiceHandler extends Handler {
    public PushServiceHandler(PushService service) {
        super(Looper.getMainLooper());
    }
}
