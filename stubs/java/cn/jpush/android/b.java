// Stand-in for the JPush SDK class (not served; no push server here): icon of the download notification.
package cn.jpush.android;

public class b {
    public static int b = android.R.drawable.stat_sys_download;
}
