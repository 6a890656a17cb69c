package com.mitero.charge;

/**
 * The current city (set from each location fix) and the default plate prefix of a new car.
 */
public class CityConfig {
    /** 当前城市名 */
    public static String SX_CITY = "北京市";
    /** 当前城市编码 */
    public static String SX_CITY_CODE = "110000";
    /** 车牌默认省份简称 */
    public static String Car_Pro = "京";
    /** 车牌默认字母 */
    public static String Car_N = "A";
}
