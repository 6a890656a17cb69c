package com.mdx.mobile.manage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of a screen, registered in Frame.HANDLES under its id; every message goes
 * to its listener.
 */
public class MHandler extends Handler {
    private String id;
    private HandleMsgListener msgListener;

    public MHandler() {
        // Bound to the main looper, so messages sent from the load threads are handled on the main
        // thread.
        super(Looper.getMainLooper());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsgListener(HandleMsgListener msgListener) {
        this.msgListener = msgListener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Without a listener, messages are dropped.
        if (msgListener != null) {
            msgListener.onMessage(msg);
        }
    }

    public interface HandleMsgListener {
        void onMessage(Message msg);
    }
}
