package com.mdx.mobile.dialogs.imple;

/**
 * A popup that can be shown and hidden.
 */
public interface CanShow {
    void show();

    void hide();

    /**
     * True while shown, so a caller can choose between show and hide.
     */
    boolean isShow();

    void setType(int type);
}
