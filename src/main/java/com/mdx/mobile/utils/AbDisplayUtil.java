package com.mdx.mobile.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class AbDisplayUtil {

    /** Nothing to prepare: the methods read the metrics of the Context they are given. */
    public static void init(Context context) {
    }

    /**
     * Converts dp to pixels at the screen density, unrounded: 10 dp at density 2.0 gives 20.0 px.
     */
    public static float dip2px(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /** Screen size in pixels, "width*height". */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
