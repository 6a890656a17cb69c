// Stand-in for the JPush SDK class (not served; no push server here): a message with a downloaded file.
package cn.jpush.android.data;

public class DownloadEntity extends Entity {
    public String filePath;

    @Override
    public boolean isDownloadEntity() {
        return true;
    }
}
