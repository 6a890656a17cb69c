/*
 * Custom view that draws a four-colour ring with the number 2000 in its middle. The constructor
 * reads ring colour, text colour, text size, ring width and radius from the circleview attributes,
 * with defaults. onDraw uses only the radius from these and centres the ring on the view's middle;
 * its colours, stroke widths and text are set within onDraw.
 */
package com.mitero.charge.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mitero.charge.R;

/**
 * 自定义圆环和数值
 */
public class CircleView extends View {

	private int roundColor;
	private int textColor;
	private float textSize;
	private float roundWidth;
	private float roundRadius;// 半径
	private String text;
	private Paint mPaint = new Paint(); // 画笔

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 获取自定义属性和默认值
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.circleview);
		// Styleable positions: 0 ring colour, 1 radius, 2 ring width, 3 text colour, 4 text size.
		roundColor = mTypedArray.getColor(0, Color.BLUE);
		textColor = mTypedArray.getColor(3, Color.BLACK);
		textSize = mTypedArray.getDimension(4, 12f);
		roundWidth = mTypedArray.getDimension(2, 5f);
		roundRadius = mTypedArray.getDimension(1, 10f);
		mTypedArray.recycle();// 回收
	}

	public CircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleView(Context context) {
		this(context, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// drawArc参数：
		// oval：圆弧所在椭圆的外接矩形
		// startAngle： 圆弧起始的角度
		// sweepAngle： 圆弧扫过的角度
		// useCenter： 是否有弧的两边，如果设置true那么就有弧的两边，否则，没有
		// paint： 画笔

		super.onDraw(canvas);

		// Unlike CMapCircleView_PileGroup, x and y are centred separately, so a non-square view
		// still centres the ring.
		int center = getWidth() / 2;
		int centerY = getHeight() / 2;
		// 创建一个矩形
		RectF rectF = new RectF(center - getRoundRadius(), centerY - getRoundRadius(), center + getRoundRadius(), centerY + getRoundRadius());

		// The 30 px stroke straddles the radius, so the ring reaches 15 px inside and outside the
		// radius.
		mPaint.setStrokeWidth(30f);
		mPaint.setAntiAlias(true);// 消除锯齿
		mPaint.setStyle(Paint.Style.STROKE);

		/**
		 * 开始创建展示圆的比较数据
		 */
		mPaint.setColor(Color.BLUE);// 蓝色
		// The sweeps 45 + 90 + 30 + 195 add up to 360, and each arc starts where the previous one
		// ends, so the ring closes with no gap.
		canvas.drawArc(rectF, 0, 45, false, mPaint);

		mPaint.setColor(Color.RED);// 红色
		canvas.drawArc(rectF, 45, 90, false, mPaint);

		mPaint.setColor(Color.YELLOW);// 黄色
		canvas.drawArc(rectF, 135, 30, false, mPaint);

		mPaint.setColor(Color.GREEN);// 绿色
		canvas.drawArc(rectF, 165, 195, false, mPaint);

		/**
		 * 开始处理文字
		 */
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(12f);
		mPaint.setStrokeWidth(5f);
		mPaint.setStyle(Paint.Style.STROKE);
		// The text x is the centre minus half the measured width; y adds half the text size to
		// centerY so the text sits roughly in the vertical middle.
		float textWidth = mPaint.measureText("2000"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
		canvas.drawText("2000", center - textWidth / 2, centerY + mPaint.getTextSize() / 2, mPaint);
	}

	public String getText() {
		return text;
	}

	/**
	 * Stores the number as its decimal string, which getText returns.
	 */
	public void setText(int text) {
		this.text = text + "";
	}

	public float getRoundRadius() {
		return roundRadius;
	}

	public void setRoundRadius(float roundRadius) {
		this.roundRadius = roundRadius;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getRoundColor() {
		return roundColor;
	}

	public void setRoundColor(int roundColor) {
		this.roundColor = roundColor;
	}
}
