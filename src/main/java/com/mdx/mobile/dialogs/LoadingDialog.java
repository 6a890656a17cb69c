/*
 * Default Loading of MActivity: a progress dialog whose show and dismiss come from ProgressDialog
 * itself.
 */
package com.mdx.mobile.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;

import com.mdx.mobile.dialogs.imple.Loading;

public class LoadingDialog extends ProgressDialog implements Loading {

    public LoadingDialog(Activity context) {
        super(context);
        setMessage("加载中...");
    }
}
