// Stand-in for the JPush SDK class (not served; no push server here): the download runner downloads nothing.
package cn.jpush.android.service;

import android.os.Bundle;

import cn.jpush.android.data.d;

public class b {
    public b(DownloadService service, d task, Bundle extras, e callback, int delay) {
    }

    public static boolean a(int result) {
        return false;
    }
}
