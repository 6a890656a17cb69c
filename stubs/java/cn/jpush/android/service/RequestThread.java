// Stand-in for the JPush SDK class (not served; no push server here): never started; requests are dropped.
package cn.jpush.android.service;

import android.content.Context;
import android.os.HandlerThread;

import cn.jpush.proto.common.commands.Request;

public class RequestThread extends HandlerThread {
    public RequestThread(Context context, PushServiceHandler handler) {
        super("RequestThread");
    }

    public void onConnected() {
    }

    public void onDisconnected() {
    }

    public void sendRequest(Request request, int timeout) {
    }
}
