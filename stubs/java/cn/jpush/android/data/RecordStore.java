// Stand-in for the JPush SDK class (not served; no push server here): holds no records.
package cn.jpush.android.data;

import android.content.Context;

public class RecordStore {
    public static String getRecord(Context context, String key) {
        return null;
    }
}
