/*
 * Formats a second count as a clock string and parses text by a date pattern.
 */
package com.mitero.charge.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeTools {

    /** 秒数格式化为 时:分:秒，如 3725 → "01:02:05" */
    public static String getFormatterTime(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** 按 pattern 解析时间，解析不了时返回 null */
    public static Date parseTime(String time, String pattern) {
        // The ParsePosition form returns null on failure instead of throwing; it reads from the
        // start and ignores any trailing text.
        return new SimpleDateFormat(pattern).parse(time, new ParsePosition(0));
    }
}
