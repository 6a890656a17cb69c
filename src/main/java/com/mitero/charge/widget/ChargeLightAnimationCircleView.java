/*
 * A View whose constructors only pass their arguments on and whose onDraw only calls the base
 * class, so it draws nothing of its own.
 */
package com.mitero.charge.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class ChargeLightAnimationCircleView extends View {

	public ChargeLightAnimationCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChargeLightAnimationCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChargeLightAnimationCircleView(Context context) {
		super(context);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		

	}

}
