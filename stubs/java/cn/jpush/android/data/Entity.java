// Stand-in for the JPush SDK class (not served; no push server here): a pushed message entity.
package cn.jpush.android.data;

import java.io.Serializable;

public class Entity implements Serializable {
    public String messageId;

    public boolean isDownloadEntity() {
        return false;
    }
}
