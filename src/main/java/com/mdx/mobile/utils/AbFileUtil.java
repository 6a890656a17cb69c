package com.mdx.mobile.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AbFileUtil {

    /** The number rounded (half up) to the given decimals, e.g. (2.0, 0) gives "2". */
    public static String Dou2Str(double value, int decimals) {
        // toPlainString never uses an exponent: (1234.5, -2) gives "1200", not "1.2E+3".
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
