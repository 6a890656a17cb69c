package com.mdx.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Content area of an MActivityGroup: shows the window of its current child screen.
 */
public class AMLayout extends FrameLayout {

    public AMLayout(Context context) {
        super(context);
    }

    /**
     * Inflating the layout from XML goes through this constructor.
     */
    public AMLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
