// Stand-in for the JPush SDK class (not served; no push server here): connection changes go nowhere.
package cn.jpush.android.helpers;

import android.content.Context;

import cn.jpush.android.service.ConnectionState;

public class ConnectingHelper {
    public static int getIMLoginFlag() {
        return 0;
    }

    public static void sendConnectionChanged(Context context, ConnectionState state) {
    }
}
