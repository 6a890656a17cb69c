/*
 * Formats decimals to fixed places with half-up rounding and turns a metre count into a short
 * distance label.
 */
package com.mitero.charge.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /** 保留两位小数 */
    public static String getFormatNumber(BigDecimal number) {
        return getFormatNumber(number, 2);
    }

    /** 四舍五入保留 scale 位小数，如 (1.855, 2) → "1.86" */
    public static String getFormatNumber(BigDecimal number, int scale) {
        return number.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** 距离（米）：不足 1000 米显示 "850m"，否则 "1.23km" */
    public static String getFormatDistance(Integer meters) {
        // Exactly 1000 takes the km branch: 1000 → "1.00km"; a null meters throws when unboxed for
        // the comparison.
        return meters < 1000 ? meters + "m" : SystemUtils.get2Point(meters) + "km";
    }
}
