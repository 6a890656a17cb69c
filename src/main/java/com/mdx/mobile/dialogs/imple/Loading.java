package com.mdx.mobile.dialogs.imple;

/**
 * The loading indicator of a screen.
 */
public interface Loading {
    /**
     * LoadingDialog meets both with ProgressDialog's own methods.
     */
    void show();

    void dismiss();
}
