/*
 * A ListView that reports the full height of all its rows instead of a scrolling window, so it can
 * sit inside another scrolling container.
 */
package com.mitero.charge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListScrollView extends ListView {

	public ListScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListScrollView(Context context) {
		super(context);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry; with AT_MOST,
		// ListView measures every row and takes their summed height, capped only by that bound.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
