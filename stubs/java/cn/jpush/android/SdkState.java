// Stand-in for the JPush SDK class (not served; no push server here): the SDK is always ready.
package cn.jpush.android;

import android.content.Context;

public class SdkState {
    public static boolean isReady(Context context) {
        return true;
    }
}
