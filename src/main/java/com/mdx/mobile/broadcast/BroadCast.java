package com.mdx.mobile.broadcast;

import android.content.Context;

/**
 * Framework broadcasts of a screen, dropped when it is destroyed.
 */
public class BroadCast {

    /** Nothing to drop: no screen of this app registers a broadcast through the framework. */
    public static void Remove(Context context) {
    }
}
