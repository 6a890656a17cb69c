package com.mitero.charge.data;

import java.util.regex.Matcher;

/**
 * Fixed hosts of the app. Each goes through server(), so the system property charge.server can
 * point them at another machine.
 */
public class BuildDataConfig {
    /** H5 页面的主机, put in front of relative links by F.getCompleteUrlLink */
    public static String H5_URL = server("http://h5.service-host.example");
    /** 桩群详情, + stubGroupId */
    public static String StubDetailUrl = H5_URL + "/toStubGroupDetail.do?stubGroupId=";
    /** 充电单价详情, + id */
    public static String timePriceStub = H5_URL + "/toTimePrice.do?id=";
    /** 充电充值须知 */
    public static String RECHARGE_URL = H5_URL + "/toRechargeNotice.do";
    /** 文件上传 */
    public static String SERVER_URL = server("http://upload.example/uploadFile.do");

    /**
     * url with its scheme://host[:port] replaced by the system property charge.server when that
     * is set (e.g. http://127.0.0.1:8123), else url unchanged.
     */
    public static String server(String url) {
        // The static fields call this during class initialisation. Setting the property later does
        // not move them.
        String host = System.getProperty("charge.server");
        return host == null ? url : url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(host));
    }
}
