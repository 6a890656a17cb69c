package com.mitero.charge;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.mitero.charge.data.BuildDataConfig;
import com.mitero.charge.model.M_City;
import com.mitero.charge.model.M_User;
import com.mitero.charge.utils.JLoginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * App global state. The user (and with it the session) and the flags are kept in
 * SharedPreferences, so they survive a restart; the rest lives for the process.
 */
public class F {
    private static final String PREFS = "F";

    // 当前用户, filled by setUserInfo; empty when logged out
    public static String USERID = "";
    public static String ACCOUNT = "";
    public static String VERIFY = "";
    public static String HEADIMG = "";
    public static String TOTALAMOUNT = "";
    public static M_User userInfo;

    public static String TOKEN = "";
    public static String DEVICEID = "";
    /** 客服电话 */
    public static String TELPHONE = "";
    /** 开放的支付方式, e.g. "0,1,3"; null = all, "" = none */
    public static String S_PayType;
    public static List<M_City> cityListInfo = new ArrayList<>();
    /** 最近一次定位 */
    public static AMapLocation location;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void putFlag(Context context, String key, boolean value) {
        // commit writes synchronously, so the value is on disk when this returns.
        prefs(context).edit().putBoolean(key, value).commit();
    }

    /**
     * Keeps the user and fills the session fields from it; an empty M_User (or null) logs out.
     */
    public static void setUserInfo(Context context, M_User user) {
        // Null becomes an empty M_User, so the session fields take its empty values and the
        // logged-out state is what gets saved.
        userInfo = user == null ? new M_User() : user;
        USERID = userInfo.getId();
        ACCOUNT = userInfo.getAccount();
        VERIFY = userInfo.getVerify();
        HEADIMG = userInfo.getHeadImgUrl();
        TOTALAMOUNT = userInfo.getTotalAmount();
        // The whole user is saved as JSON under "user", which getUserInfo reads back.
        prefs(context).edit().putString("user", new Gson().toJson(userInfo)).commit();
    }

    /** The current user, read from SharedPreferences on first use; never null. */
    public static M_User getUserInfo() {
        // SharedPreferences are read only while nothing is in memory; after setUserInfo, the
        // memory copy is used.
        if (userInfo == null) {
            // With nothing saved, "{}" gives an empty M_User rather than null.
            userInfo = new Gson().fromJson(prefs(MApplication.getContext()).getString("user", "{}"), M_User.class);
        }
        return userInfo;
    }

    /** Logged in = VERIFY not empty. */
    public static boolean isLogin() {
        return JLoginUtils.isLogin();
    }

    /** Relative links get the H5 host in front; absolute ones are returned unchanged. */
    public static String getCompleteUrlLink(String url) {
        // Anything containing "://" counts as absolute. "a/b.html" gets H5_URL in front; null
        // stays null.
        return url == null || url.contains("://") ? url : BuildDataConfig.H5_URL + url;
    }

    public static double getLatitude() {
        // 0 until the first location fix arrives.
        return location == null ? 0 : location.getLatitude();
    }

    public static double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    public static void setSystemInfo(Context context, String systemInfo) {
        prefs(context).edit().putString("systemInfo", systemInfo).commit();
    }

    /** True until the app guide has been shown once. */
    public static boolean getAppGuide(Context context) {
        return prefs(context).getBoolean("appGuide", true);
    }

    public static void setAppGuide(Context context) {
        putFlag(context, "appGuide", false);
    }

    /** True until the first start of the app is done. */
    public static boolean getIsFirstAppIn(Context context) {
        return prefs(context).getBoolean("isFirstAppIn", true);
    }

    /** Marks the first start of the app as done. */
    public static void setIsFirstAppIn(Context context) {
        putFlag(context, "isFirstAppIn", false);
    }

    public static boolean getIsNeedLoading(Context context) {
        return prefs(context).getBoolean("isNeedLoading", true);
    }

    public static void setIsNeedLoading(Context context, boolean isNeedLoading) {
        putFlag(context, "isNeedLoading", isNeedLoading);
    }

    public static void setIsNeedSearch(Context context, boolean isNeedSearch) {
        putFlag(context, "isNeedSearch", isNeedSearch);
    }

    /** Puts the push switch back to its default, on (done at log out). */
    public static void setPushSwitch(Context context) {
        putFlag(context, "pushSwitch", true);
    }
}
