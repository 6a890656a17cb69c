// Stand-in for the JPush SDK class (not served; no push server here): string check.
package cn.jpush.android.util;

public class StringUtils2 {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
