// Stand-in for the JPush SDK class (not served; no push server here): DownloadService's UI handler.
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;

public class f extends Handler {
    public f(DownloadService service) {
        super(Looper.getMainLooper());
    }
}
