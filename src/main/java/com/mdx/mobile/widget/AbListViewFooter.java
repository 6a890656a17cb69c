/*
 * Provides a load-more footer for a list, made of a centered horizontal row holding a spinner and
 * a text line. Callers switch its visibility with state codes and can also drive its height.
 * initView builds and measures the row once and stores its measured height in footerHeight.
 * setState shows or hides parts for each state, while show, hide and the height methods change the
 * row's layout height directly. The styling methods act on the inner row or its children, not on
 * this outer layout.
 */
package com.mdx.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mdx.mobile.utils.AbViewUtil;

/**
 * 下面部分<br>
 */
public class AbListViewFooter extends LinearLayout {

	// 状态
	/** 准备中 */
	public final static int STATE_READY = 1;
	/** 加载中 */
	public final static int STATE_LOADING = 2;
	/** 没有改变，不显示 */
	public final static int STATE_NO = 3;
	/** 无数据，不显示 */
	public final static int STATE_EMPTY = 4;
	// 当前状态
	private int mState = -1;
	private Context mContext;
	private LinearLayout footerView;
	private TextView footerTextView;
	private ProgressBar footerProgressBar;
	private int footerHeight;

	public AbListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		// Only this constructor puts the footer in STATE_READY; the one-argument constructor
		// leaves mState at -1 until setState is called.
		setState(STATE_READY);
	}

	public AbListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 初始化
	 */
	private void initView(Context context) {
		mContext = context;
		footerView = new LinearLayout(context);
		footerView.setOrientation(LinearLayout.HORIZONTAL);
		footerView.setGravity(Gravity.CENTER);
		footerView.setMinimumHeight(AbViewUtil.scale(mContext, 100));

		// footerTextView must exist before setTextColor below, which writes to it.
		footerTextView = new TextView(context);
		footerTextView.setGravity(Gravity.CENTER_VERTICAL);
		// 加载提示TextView
		setTextColor(Color.rgb(107, 107, 107));
		AbViewUtil.setTextSize(footerTextView, 30);

		AbViewUtil.setPadding(footerView, 0, 10, 0, 10);

		// The spinner starts hidden, and only STATE_LOADING makes it visible.
		footerProgressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyle);
		footerProgressBar.setVisibility(View.GONE);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The spinner is a scaled 50x50 square with a scaled gap of 10 before the text.
		lp.gravity = Gravity.CENTER;
		lp.width = AbViewUtil.scale(mContext, 50);
		lp.height = AbViewUtil.scale(mContext, 50);
		lp.rightMargin = AbViewUtil.scale(mContext, 10);
		footerView.addView(footerProgressBar, lp);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		footerView.addView(footerTextView, lp2);
		// The row fills the footer's width. The height methods cast to this
		// LinearLayout.LayoutParams type when they read it back.
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(footerView, lp3);
		// The row is measured once here, after its children and padding are in place, so
		// footerHeight does not follow later height or state changes.
		AbViewUtil.measureView(this);
		footerHeight = getMeasuredHeight();
	}

	/**
	 * 设置当前状态
	 * 
	 * @param state
	 */
	public void setState(int state) {

		// The text is cleared in every state. STATE_NO hides only the row, and STATE_EMPTY also
		// hides the text and spinner. Any other value changes no view but is still stored in
		// mState.
		if (state == STATE_READY) {
			this.footerView.setVisibility(View.VISIBLE);
			this.footerTextView.setVisibility(View.VISIBLE);
			this.footerProgressBar.setVisibility(View.GONE);
			this.footerTextView.setText("");

		} else if (state == STATE_LOADING) {
			this.footerView.setVisibility(View.VISIBLE);
			this.footerTextView.setVisibility(View.VISIBLE);

			this.footerProgressBar.setVisibility(View.VISIBLE);
			this.footerTextView.setText("");

		} else if (state == STATE_NO) {
			this.footerView.setVisibility(View.GONE);
			this.footerTextView.setVisibility(View.VISIBLE);
			this.footerProgressBar.setVisibility(View.GONE);
			this.footerTextView.setText("");
		} else if (state == STATE_EMPTY) {
			this.footerView.setVisibility(View.GONE);
			this.footerTextView.setVisibility(View.GONE);
			this.footerProgressBar.setVisibility(View.GONE);
			this.footerTextView.setText("");
		}

		mState = state;
	}

	public int getVisibleHeight() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.footerView
				.getLayoutParams();
		// Returns the layout height, which after show() is WRAP_CONTENT (-2) rather than a pixel
		// count.
		return lp.height;
	}

	public void hide() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.footerView
				.getLayoutParams();
		// Zero height plus GONE keeps the row from taking space; show() undoes both.
		lp.height = 0;
		this.footerView.setLayoutParams(lp);
		this.footerView.setVisibility(View.GONE);

	}

	public void show() {
		this.footerView.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.footerView
				.getLayoutParams();
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		this.footerView.setLayoutParams(lp);
	}

	public void setTextColor(int color) {
		footerTextView.setTextColor(color);
	}

	public void setTextSize(int size) {
		// TextView.setTextSize(float) takes the size in scaled pixels (sp).
		footerTextView.setTextSize(size);
	}

	/**
	 * Colors the inner row rather than this outer layout.
	 */
	@Override
	public void setBackgroundColor(int color) {
		footerView.setBackgroundColor(color);
	}

	public int getState() {
		return mState;
	}

	/***
	 * 获取进度条
	 */
	public ProgressBar getFooterProgressBar() {
		return footerProgressBar;
	}

	public void setFooterProgressBarDrawable(Drawable d) {
		footerProgressBar.setIndeterminateDrawable(d);
	}

	/***
	 * 获取footer高度
	 */
	public int getFooterHeight() {
		return footerHeight;
	}

	/**
	 * 设置footer view 高度
	 * 
	 * @param height
	 */
	public void setVisibleHeight(int height) {
		// Negative heights clamp to 0, so setVisibleHeight(-15) collapses the row. Unlike hide(),
		// this leaves visibility as it is.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.footerView
				.getLayoutParams();
		lp.height = height;
		this.footerView.setLayoutParams(lp);
	}


}
