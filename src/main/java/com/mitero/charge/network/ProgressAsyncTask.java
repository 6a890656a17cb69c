/*
 * Downloads one file on the AsyncTask worker thread and reports percentage steps to a notification
 * on the UI thread. doInBackground streams the response into the target file and calls
 * publishProgress only when the whole percent changes. onProgressUpdate and onPostExecute both go
 * through show, which touches the notification only when notify is true. An IOException deletes
 * the partial file and yields null, which onPostExecute shows as failure.
 */
package com.mitero.charge.network;

import android.app.NotificationManager;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.mitero.charge.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把 url 的文件下载到 savePath 目录，进度显示在通知 id 上。
 * fileName 为 null 时用 url 最后一段作文件名；notify 为 false 时不更新通知。
 */
public class ProgressAsyncTask extends AsyncTask<Void, Integer, File> {
    private final String url;
    private final String savePath;
    private final String fileName;
    private final boolean notify;
    private final NotificationManager manager;
    private final NotificationCompat.Builder builder;
    private final int id;

    public ProgressAsyncTask(String url, String savePath, String fileName, boolean notify,
                             NotificationManager manager, NotificationCompat.Builder builder, int id) {
        this.url = url;
        this.savePath = savePath;
        this.fileName = fileName;
        this.notify = notify;
        this.manager = manager;
        this.builder = builder;
        this.id = id;
    }

    @Override
    protected File doInBackground(Void... params) {
        File dir = new File(savePath);
        dir.mkdirs();
        File file = new File(dir, fileName != null ? fileName : url.substring(url.lastIndexOf('/') + 1));
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                // getContentLength is -1 when the server sends no length; then total > 0 fails and
                // no progress is published, only the final result.
                long total = conn.getContentLength();
                long done = 0;
                int last = -1;
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    // Publishing only when the whole percent changes gives at most one update per
                    // percent value, however many reads the download takes.
                    if (total > 0 && done * 100 / total != last) {
                        last = (int) (done * 100 / total);
                        publishProgress(last);
                    }
                }
            } finally {
                conn.disconnect();
            }
            return file;
        } catch (IOException e) {
            LogUtils.e(e);
            // Removes the partly written file so a failed download leaves no truncated copy
            // behind.
            file.delete();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        show("下载进度：" + values[0] + "%", values[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        show(file != null ? "下载完成" : "下载失败", file != null ? 100 : 0);
    }

    private void show(String text, int progress) {
        if (notify) {
            manager.notify(id, builder.setContentText(text).setProgress(100, progress, false).build());
        }
    }
}
