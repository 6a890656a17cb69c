/*
 * Builds a download-progress notification and hands it to a ProgressAsyncTask. The task receives
 * the URL, a fixed directory on external storage, the shared NotificationManager, the builder and
 * the notification id. The manager is fetched from the first caller's context and reused on later
 * calls. getSavePath and getPath choose external storage when it is available, else the app files
 * directory, and create the folder when it is missing.
 */
package com.mitero.charge.network;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.mitero.charge.R;
import com.mitero.charge.utils.SDCardUtils;

import java.io.File;

/**
 * 主要: 用Notification显示通知(升级新版本和显示下载进度)
 * 
 *         1. 创建版本信息通知
 * 
 *         2. 更新下载进度
 */

public class NotificationUtil {

    /*
     * 更新进度Notification
     */
    public static final int NOTIFY_ID_PROGRESS = 1;

    /**
     * Cached from the first caller's context and shared by every later call.
     */
    private static NotificationManager notificationManager;

    private static final String URL = com.mitero.charge.data.BuildDataConfig.server("http://www.download-host.example/client.apk");
    private static final String TITLE = "正在下载";

    /**
     * 更新进度信息Notification
     *
     * @param context
     */
    public static void notifyProgressNotification(Context context, int id,String url) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        // Plain concatenation with the external storage root, so a root of /sdcard gives
        // /sdcard/yetu. The folder is not created on this path.
        String savePath = Environment.getExternalStorageDirectory() + "/yetu";
        builder.setContentTitle(TITLE).setContentText("下载进度：");
        setNotificationIcon(context, builder);
        ProgressAsyncTask progressAsyncTask = new ProgressAsyncTask(url,
                savePath, null, true, notificationManager, builder, id);
        progressAsyncTask.execute();
    }

    /**
     * 设置 Notification 显示的logo
     *
     * @param context
     * @param builder
     */
    private static void setNotificationIcon(Context context,
                                            NotificationCompat.Builder builder) {
        // The logo bitmap is decoded again on every call.
        builder.setLargeIcon(BitmapFactory.decodeResource(
                context.getResources(), R.drawable.ic_logo));
        builder.setSmallIcon(R.drawable.ic_logo);
    }

    /**
     * 获取保存文件路径
     *
     * @param context         应用上下文
     * @param downloadFileDir 文件夹
     * @return
     */
    private static String getSavePath(Context context, String downloadFileDir) {
        String savePath = null;
        // When external storage is unavailable, the folder goes under getFilesDir() instead.
        if (SDCardUtils.isExternalStorageAvailable()) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            savePath = getPath(sdCardDir, downloadFileDir);
        } else {
            File filesDir = context.getFilesDir();
            savePath = getPath(filesDir, downloadFileDir);
        }
        return savePath;
    }

    /**
     * 根据输入路径获取响应路径，没有的话生成
     *
     * @param dir
     * @param downloadFileDir
     * @return
     */
    private static String getPath(File dir, String downloadFileDir) {
        // downloadFileDir is appended without a separator, so it must start with "/": "/apk" under
        // /data/files gives /data/files/apk. A failed mkdirs is only printed, and the path is
        // still returned.
        File downloadDir = new File(dir.getAbsolutePath() + downloadFileDir);
        if (!downloadDir.exists()) {
            boolean isSucc = downloadDir.mkdirs();
            System.out.println(isSucc);
        }
        return downloadDir.getAbsolutePath();
    }
}
