// Stand-in for the JPush SDK class (not served; no push server here): message dispatch does nothing.
package cn.jpush.android.api;

import android.content.Context;

public class MessageHandler {
    public static void handle(Context context, String messageId) {
    }
}
