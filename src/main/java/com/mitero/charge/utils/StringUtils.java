/*
 * String checks for blank text and e-mail form, and a lookup from a city name to its code in the
 * loaded city list.
 */
package com.mitero.charge.utils;

import android.content.Context;

import com.mitero.charge.CityConfig;
import com.mitero.charge.F;
import com.mitero.charge.model.M_City;

public class StringUtils {

    /** null、空串或只有空白 */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean isEmail(String s) {
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * 在开通城市列表 F.cityListInfo 中按名称（如 "西安市"）找城市编码；
     * 找不到时返回当前的 CityConfig.SX_CITY_CODE。
     */
    public static String getCityCode(String city, Context context) {
        if (F.cityListInfo != null) {
            for (M_City c : F.cityListInfo) {
                // city is the receiver here, so with a non-empty list a null city throws, while a
                // null name in the list only fails to match.
                if (city.equals(c.getName())) {
                    return c.getCode();
                }
            }
        }
        return CityConfig.SX_CITY_CODE;
    }
}
