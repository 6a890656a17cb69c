package com.mdx.mobile.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Sizes given in pixels of a 720 px wide design, scaled to the screen width.
 */
public class AbViewUtil {
    private static final float DESIGN_WIDTH = 720f;

    /**
     * Scales a design size to this screen's width: 30 on a 1080 px wide screen gives 45. The
     * height is never used.
     */
    public static int scale(Context context, int value) {
        // The division is in float because DESIGN_WIDTH is a float, so the result rounds instead
        // of truncating.
        return Math.round(value * context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
    }

    public static void setTextSize(TextView view, int size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(view.getContext(), size));
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        Context c = view.getContext();
        view.setPadding(scale(c, left), scale(c, top), scale(c, right), scale(c, bottom));
    }

    /** Measures the view at its wanted size (getMeasuredHeight is then known). */
    public static void measureView(View view) {
        // UNSPECIFIED sets no limit in either direction, so the view reports the size it wants.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }
}
