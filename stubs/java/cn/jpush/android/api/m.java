// Stand-in for the JPush SDK class (not served; no push server here): notification helpers with plain results.
package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import cn.jpush.android.data.d;

public class m {
    public static int a(d task, int offset) {
        return offset;
    }

    public static Notification a(Context context, int id, Intent intent, d task, boolean success, boolean alert) {
        return null;
    }

    public static HashMap<String, Integer> a(String type, String[] names) {
        return new HashMap<String, Integer>();
    }
}
