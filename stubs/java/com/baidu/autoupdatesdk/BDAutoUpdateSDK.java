// Stand-in for the Baidu auto-update SDK (not served; no update server here): every check finds no update.
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {

    /** Would download an update in the background; there is none. */
    public static void silenceUpdateAction(Context context) {
    }

    public static void cpUpdateCheck(Context context, CPCheckUpdateCallback callback) {
        callback.onCheckUpdateCallback(null, null);
    }
}
