package com.mdx.mobile.cache.disc;

import com.mdx.mobile.http.Temp;
import com.mdx.mobile.log.MLog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Disk cache of raw answers, one file per key in the temporary folder "cache".
 */
public class StoreCacheManage {

    public static void save(String key, byte[] data) {
        // Overwrites any file already stored under the key. A failed write is only logged.
        try (FileOutputStream out = new FileOutputStream(Temp.getDirPath(key, "cache"))) {
            out.write(data);
        } catch (IOException e) {
            MLog.p(e);
        }
    }
}
