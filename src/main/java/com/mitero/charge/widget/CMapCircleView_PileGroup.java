/*
 * Custom view that draws a segmented ring. Each value passed to setDataResource gets an arc sized
 * by its share of the total, in the colour at the same index from setDataColor. A white filled
 * circle at the ring's radius then covers the inner half of the stroke, a bitmap is drawn inside
 * it, and the total is written over the centre. The setters only store values and do not request a
 * redraw.
 */
package com.mitero.charge.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mitero.charge.R;
import com.mitero.charge.utils.SystemUtils;

public class CMapCircleView_PileGroup extends View {
	private Bitmap drawBitmap;
	/**
	 * Segment count; it also sizes the paint array in onDraw.
	 */
	private int num = 1;
	private Paint[] mPaint;
	private int textColor;
	private float textSize = 10;
	private float roundWidth = 10;
	private float textWidth = 14;
	private float roundRadius = 10;
	private int sumData;
	private boolean isShowText = true;
	/**
	 * Segment values; sumData holds their total.
	 */
	private int[] pile;
	private int[] circleColor;

	public CMapCircleView_PileGroup(Context context) {
		// Passing null attributes skips the styled constructor, so the field initial values stand:
		// 10 px text size, ring width and radius.
		super(context, null);
	}

	public CMapCircleView_PileGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 获取自定义属性和默认值
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.circleview);
		// Attribute positions match CircleView; the default radius here is 20, not the field's 10.
		textColor = mTypedArray.getColor(3, Color.BLACK);
		textSize = mTypedArray.getDimension(4, 14f);
		roundWidth = mTypedArray.getDimension(2, 10f);
		roundRadius = mTypedArray.getDimension(1, 20f);// 半径
		mTypedArray.recycle();
	}

	public CMapCircleView_PileGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = measureWidth(widthMeasureSpec);
		int h = measureHeight(heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);// 获取测量模式
		int specSize = MeasureSpec.getSize(measureSpec);// 获取从父元素传入width或height的宽高
		if (specMode == MeasureSpec.EXACTLY) {// 表示精准的值或者是在父布局中使用的
			result = specSize;
		} else {
			// With radius 20 and width 10, the wrap size is (20 + 10) * 2 = 60 px, which AT_MOST
			// then caps at the parent's limit.
			result = (int) ((roundRadius + roundWidth) * 2);
			if (specMode == MeasureSpec.AT_MOST) {// 表示父元素给出了他所允许的最大值,如果自元素希望自己测量时小于父元素给出的最大值则需进行限制比如wrap_content
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);// 获取测量模式
		int specSize = MeasureSpec.getSize(measureSpec);// 获取从父元素传入width或height的宽高
		if (specMode == MeasureSpec.EXACTLY) {// 表示精准的值或者是在父布局中使用的
			result = specSize;
		} else {
			// Same sizing as measureHeight, so the view is square unless the parent fixes a side.
			result = (int) ((roundRadius + roundWidth) * 2);
			if (specMode == MeasureSpec.AT_MOST) {// 表示父元素给出了他所允许的最大值,如果自元素希望自己测量时小于父元素给出的最大值则需进行限制比如wrap_content
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Half the width is used for both centre coordinates, so the ring is centred only when the
		// width equals the height.
		int viewSize = getWidth() / 2;
		float radius = roundRadius;
		// Paints are rebuilt on each draw; circleColor must hold at least num entries.
		mPaint = new Paint[num];
		for (int i = 0; i < num; i++) {
			mPaint[i] = new Paint();
			mPaint[i].setStyle(Paint.Style.STROKE);
			mPaint[i].setAntiAlias(true);
			mPaint[i].setStrokeWidth(roundWidth);
			mPaint[i].setColor(circleColor[i]);
		}
		// 创建一个矩形
		RectF rectF = new RectF(viewSize - radius, viewSize - radius, viewSize + radius, viewSize + radius);

		if (sumData != 0) {
			// Each arc starts where the earlier ones end. For example, {1, 2} with a sum of 3
			// gives 0 to 120, then 120 to 360. Integer division truncates, so {1, 6} gives sweeps
			// of 51 and 308, ending at 359.
			canvas.drawArc(rectF, 0, pile[0] * 360 / sumData, false, mPaint[0]);
			float currentDegree;
			for (int i = 1; i < num; i++) {
				currentDegree = getSum(i) * 360 / sumData;
				canvas.drawArc(rectF, currentDegree, pile[i] * 360 / sumData, false, mPaint[i]);
			}
		} else {
			// A zero total draws the whole ring in the last colour; for example,
			// setDataResource(0, 0) uses circleColor[1].
			canvas.drawArc(rectF, 0, 360, false, mPaint[num - 1]);
		}

		Paint mPaint_TC = new Paint();
		mPaint_TC.setStrokeWidth(roundWidth);
		mPaint_TC.setAntiAlias(true);
		mPaint_TC.setColor(Color.WHITE);
		// This paint uses the default fill style, so it covers the centre and the inner half of
		// each arc stroke.
		canvas.drawCircle(viewSize, viewSize, roundRadius, mPaint_TC);

		// The bitmap square has a side of 1.5 times the radius and shares the ring's centre.
		float radiusImage = roundRadius * 3 / 4;

		// 创建一个矩形
		RectF rectFImage = new RectF(viewSize - radiusImage, viewSize - radiusImage, viewSize + radiusImage, viewSize + radiusImage);
		Paint mPaint_TC_Image = new Paint();
		mPaint_TC_Image.setAntiAlias(true);
		canvas.drawBitmap(drawBitmap, null, rectFImage, mPaint_TC_Image);

		Paint mPaint_TC_Text = new Paint();
		mPaint_TC_Text.setTextSize(textSize);
		mPaint_TC_Text.setAntiAlias(true);
		mPaint_TC_Text.setColor(textColor);
		mPaint_TC_Text.setStrokeWidth(textWidth);
		mPaint_TC_Text.setTextAlign(Paint.Align.CENTER);

		Paint.FontMetricsInt fontMetrics = mPaint_TC_Text.getFontMetricsInt();
		// 利用基线baseline计算
		int baseline = (int) ((rectFImage.bottom + rectFImage.top - fontMetrics.bottom - fontMetrics.top) / 2);

		String drawStr = sumData + "";
		canvas.drawText(drawStr, rectFImage.centerX(), baseline, mPaint_TC_Text);

	}

	/**
	 * Sums the first num values, so with {3, 4, 5}, getSum(2) = 7; the parameter hides the field
	 * of the same name.
	 */
	private int getSum(int num) {
		int sumLoads = 0;
		for (int i = 0; i < num; i++) {
			sumLoads += pile[i];
		}
		return sumLoads;
	}
	 public Bitmap getDrawBitmap() {
		return drawBitmap;
	}
	 public void setDrawBitmap(Bitmap drawBitmap) {
		this.drawBitmap = drawBitmap;
	}

	public boolean isShowText() {
		return isShowText;
	}

	public void setIsShowText(boolean isShowText) {
		this.isShowText = isShowText;
	}

	public void setDataResource(int... pileGroup) {
		// An empty call keeps num at 1, so onDraw draws the full ring in the first colour.
		if (pileGroup.length == 0) {
			num = 1;
		} else {
			num = pileGroup.length;
		}
		// The values are copied, so later changes to the caller's array do not alter the arcs.
		pile = new int[pileGroup.length];
		for (int i = 0; i < pileGroup.length; i++) {
			pile[i] = pileGroup[i];
		}
		sumData = getSum(pileGroup.length);
	}

	/**
	 * Colours are matched to segments by index.
	 */
	public void setDataColor(int... pileGroup) {
		circleColor = new int[pileGroup.length];
		for (int i = 0; i < pileGroup.length; i++) {
			circleColor[i] = pileGroup[i];
		}
	}

	public float getTextWidth() {
		return textWidth;
	}

	public void setTextWidth(float textWidth) {
		this.textWidth = textWidth;
	}

	public float getTextSize() {
		return textSize;
	}

	/**
	 * The value is in dp and is stored as SystemUtils.dip2px(context, value); the same holds for
	 * the ring width and radius setters.
	 */
	public void setTextSize(Context context, float textSize) {
		this.textSize = SystemUtils.dip2px(context, textSize);
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(Context context, float roundWidth) {
		this.roundWidth = SystemUtils.dip2px(context, roundWidth);
	}

	public float getRoundRadius() {
		return roundRadius;
	}

	public void setRoundRadius(Context context, float roundRadius) {
		this.roundRadius = SystemUtils.dip2px(context, roundRadius);
	}

	@Override
	public void invalidate() {
		super.invalidate();
	}
}
