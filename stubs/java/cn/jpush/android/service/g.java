// Stand-in for the JPush SDK class (not served; no push server here): DownloadService's message handler.
package cn.jpush.android.service;

import android.content.Context;

public class g extends f {
    public g(DownloadService service, Context context) {
        super(service);
    }
}
