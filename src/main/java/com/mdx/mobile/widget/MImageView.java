package com.mdx.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * UILImageView that is given its image as an object (a url).
 */
public class MImageView extends UILImageView {

    public MImageView(Context context) {
        super(context);
    }

    public MImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** UILImageView has a single way to show: the type is not used. */
    public void setType(int type) {
    }

    /**
     * The url is passed to UILImageView's setUrlObj; nothing is kept here.
     */
    public void setObj(String url) {
        setUrlObj(url);
    }
}
