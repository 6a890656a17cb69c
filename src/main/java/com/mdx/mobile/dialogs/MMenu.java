package com.mdx.mobile.dialogs;

import com.mdx.mobile.dialogs.imple.CanShow;

/**
 * The menu a screen opens with the menu key.
 */
public interface MMenu extends CanShow {
}
