/*
 * Reports the primary external storage root path, and whether that storage is mounted for reading
 * and writing.
 */
package com.mitero.charge.utils;

import android.os.Environment;

import java.io.File;

/** 外部存储（SD 卡）工具 */
public class SDCardUtils {

    /** SD 卡根目录，以 "/" 结尾 */
    public static String getSDCardRootDir() {
        return Environment.getExternalStorageDirectory() + File.separator;
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
