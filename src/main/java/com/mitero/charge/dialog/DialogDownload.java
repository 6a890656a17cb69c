/*
 * Shows a horizontal ProgressDialog for the downloader. setDialogStart shows it, setDialogLoading
 * updates max and progress, and setDialogSuccess closes it and passes on the path.
 */
package com.mitero.charge.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mitero.charge.utils.XCallbackListener;

/**
 * 文件下载进度框（横向进度条，单位字节）。取消按钮只关闭本框，不中止下载。
 */
public class DialogDownload extends ProgressDialog {

    /**
     * The constructor is private, so createDialog is the only way to get one.
     */
    private DialogDownload(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
    }

    public static DialogDownload createDialog(Context context) {
        return new DialogDownload(context);
    }

    public void setDialogTitle(String title) {
        setTitle(title);
    }

    /** 加上关闭本框的取消按钮 */
    public void setCancelClick() {
        // A null listener still closes the dialog, since dialog buttons dismiss it after a click.
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }

    /** 下载开始：取消按钮用 cancelText，显示本框 */
    public void setDialogStart(String cancelText) {
        setButton(BUTTON_NEGATIVE, cancelText, (DialogInterface.OnClickListener) null);
        show();
    }

    public void setDialogLoading(long total, long current) {
        // Byte counts are cast to int, so sizes above Integer.MAX_VALUE (about 2 GB) wrap around.
        setMax((int) total);
        setProgress((int) current);
    }

    /** 下载完成：关闭本框，把文件路径交给 listener */
    public void setDialogSuccess(String path, XCallbackListener listener) {
        // The dialog is dismissed before the listener runs, so it is gone before the path is used.
        dismiss();
        listener.call(path);
    }
}
