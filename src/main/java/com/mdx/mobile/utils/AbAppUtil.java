package com.mdx.mobile.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

public class AbAppUtil {

    /** The installed app of a package, or null when it is not installed. */
    public static AppInfo getApp(Context context, String packageName) {
        try {
            // Flags 0 read only the basic info; versionName may be null.
            return new AppInfo(context.getPackageManager().getPackageInfo(packageName, 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Bytes this app has received. */
    public static long getRxBytes(Context context) {
        // Counted by uid, so apps that share the uid count too. The value is
        // TrafficStats.UNSUPPORTED (-1) where the device keeps no counts.
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
    }

    /** Bytes this app has sent. */
    public static long getTxBytes(Context context) {
        return TrafficStats.getUidTxBytes(context.getApplicationInfo().uid);
    }

    public static class AppInfo {
        private final String version;

        public AppInfo(String version) {
            this.version = version;
        }

        /** The version name. */
        public String getVersion() {
            return version;
        }
    }
}
