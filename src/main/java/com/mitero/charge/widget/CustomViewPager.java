/*
 * Passes both constructors straight to ViewPager, one for creating it in code and one for
 * inflating it from layout XML.
 */
package com.mitero.charge.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's ViewPager, base of XFocusImgView.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
