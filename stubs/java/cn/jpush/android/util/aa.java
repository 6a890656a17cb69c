// Stand-in for the JPush SDK class (not served; no push server here): its log calls print nothing.
package cn.jpush.android.util;

public class aa {
    public static void a() {
    }

    public static void b() {
    }

    public static void d() {
    }

    public static void e() {
    }

    public static void h() {
    }
}
