// Stand-in for the JPush SDK class (not served; no push server here): never connects, so connectionId stays 0.
package cn.jpush.android.service;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class ConnectionTask implements Runnable {
    public static final AtomicLong connectionId = new AtomicLong();
    public static final AtomicBoolean stopping = new AtomicBoolean();

    public ConnectionTask(Context context, PushServiceHandler handler, boolean retry) {
    }

    @Override
    public void run() {
    }

    public void stop() {
    }
}
