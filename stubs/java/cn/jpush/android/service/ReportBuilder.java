// Stand-in for the JPush SDK class (not served; no push server here): the report is the given text.
package cn.jpush.android.service;

public class ReportBuilder {
    public static String build(String data) {
        return data;
    }

    public static String buildAlternate(String data) {
        return data;
    }
}
