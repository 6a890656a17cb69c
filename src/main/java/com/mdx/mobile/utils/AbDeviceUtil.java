/*
 * Reads device and network facts from the telephony, settings, connectivity and network-interface
 * services, for example for the fields of a statistics report. Each method asks the system again
 * on every call, and nothing is cached.
 */
package com.mdx.mobile.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class AbDeviceUtil {

    private static TelephonyManager telephony(Context context) {
        // Shared by the three telephony getters below.
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static NetworkInfo activeNetwork(Context context) {
        // Returns null when no network is active, and both network methods check for that.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    /** The IMEI (needs READ_PHONE_STATE). */
    public static String getImei(Context context) {
        // May be null, for example on devices without telephony.
        return telephony(context).getDeviceId();
    }

    /** The Android id. */
    public static String getDeviceid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getIspName(Context context) {
        return telephony(context).getNetworkOperatorName();
    }

    public static String getPhoneNumber(Context context) {
        // Null when the number is unavailable.
        return telephony(context).getLine1Number();
    }

    /** First IPv4 address that is not a loopback one, or "". */
    public static String getLocalIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    // Only 4-byte addresses are IPv4; IPv6 ones have 16 bytes, so a device with
                    // only IPv6 addresses gets "".
                    if (!a.isLoopbackAddress() && a.getAddress().length == 4) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // no interfaces
        }
        return "";
    }

    /** Type of the active network (e.g. WIFI, MOBILE), or "" without one. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? "" : info.getTypeName();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // An active network may still be connecting, so isConnected is checked as well.
        return info != null && info.isConnected();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }
}
