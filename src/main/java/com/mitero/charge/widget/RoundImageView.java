/*
 * An image view that loads through its UILImageView parent and draws the bitmap with rounded
 * corners.
 */
package com.mitero.charge.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mdx.mobile.widget.UILImageView;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class RoundImageView extends UILImageView {

	public RoundImageView(Context context) {
		super(context);

		// Every constructor installs a RoundedBitmapDisplayer with a corner radius of 180, so
		// square images up to 360 pixels wide come out as circles.
		displayer(new RoundedBitmapDisplayer(180));
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		displayer(new RoundedBitmapDisplayer(180));
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		displayer(new RoundedBitmapDisplayer(180));
	}
}
