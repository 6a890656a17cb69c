/*
 * D and E write under LogUtils's fixed tag "charge".
 */
package com.mitero.charge.utils;

/** 大写方法名的日志入口，转给 LogUtils。 */
public class JLogUtils extends LogUtils {

    public static void D(String msg) {
        d(msg);
    }

    public static void E(Exception e) {
        e(e);
    }
}
