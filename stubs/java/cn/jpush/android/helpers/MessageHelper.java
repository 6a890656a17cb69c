// Stand-in for the JPush SDK class (not served; no push server here): parses into a plain message, shows nothing.
package cn.jpush.android.helpers;

import android.content.Context;

import cn.jpush.android.data.MessageData;

public class MessageHelper {
    public static MessageData parseMessage(Context context, String content, String first, String extra, String last) {
        return new MessageData();
    }

    public static void processMessage(Context context, MessageData message) {
    }
}
