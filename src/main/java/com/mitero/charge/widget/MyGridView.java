/*
 * A GridView that lays out all its rows at full height and ignores drag gestures, so it sits
 * inside a scrolling parent without scrolling itself.
 */
package com.mitero.charge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {


	public MyGridView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

		// The same unbounded AT_MOST spec as a full-height list: the grid measures every row and
		// reports their total height.
		final int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only move events are swallowed; down and up still reach the grid, so item taps keep
		// working.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true; // disable dragging
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}
}
