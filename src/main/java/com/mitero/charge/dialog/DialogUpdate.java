/*
 * Builds the update prompt from the install info. downloaded is decided once in the constructor
 * and picks both the message and what 立即更新 does.
 */
package com.mitero.charge.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;

import java.io.File;

/**
 * 百度自动更新的提示框。新版本已下载好（installInfo 有安装包路径）时"立即更新"打开安装界面；
 * 否则交给百度 SDK 在后台下载，并取消本框（调用方的 OnCancelListener 会继续原流程）。
 * force 为 true 时不提供"以后再说"。
 */
public class DialogUpdate extends AlertDialog {

    public DialogUpdate(boolean force, AppUpdateInfo updateInfo, final AppUpdateInfoForInstall installInfo,
                        final Activity activity) {
        super(activity);
        // An install info with a null or empty path counts as not downloaded.
        final boolean downloaded = installInfo != null && !TextUtils.isEmpty(installInfo.getInstallPath());
        setTitle("发现新版本");
        setMessage(downloaded ? "新版本已下载完成，是否立即安装？" : "是否立即更新到新版本？");
        setButton(BUTTON_POSITIVE, "立即更新", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (downloaded) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // A file URI with the package-archive MIME type makes the system open its
                    // installer.
                    intent.setDataAndType(Uri.fromFile(new File(installInfo.getInstallPath())),
                            "application/vnd.android.package-archive");
                    activity.startActivity(intent);
                } else {
                    // The SDK downloads in the background, and cancel() then fires the caller's
                    // OnCancelListener so its flow goes on.
                    BDAutoUpdateSDK.silenceUpdateAction(activity);
                    cancel();
                }
            }
        });
        // With force, 立即更新 is the only button.
        if (!force) {
            setButton(BUTTON_NEGATIVE, "以后再说", new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancel();
                }
            });
        }
    }
}
