// Stand-in for the JPush SDK class (not served; no push server here): download callback, never called.
package cn.jpush.android.service;

public class e {
    public e(DownloadService service, boolean start, int notificationId) {
    }
}
