/*
 * Builds a reusable title bar by inflating a fixed layout into this RelativeLayout and exposing
 * setters that show and wire its left, center and right slots. Each public setter forwards to
 * setClick with a slot location, a button kind, an optional drawable resource, optional text and
 * optional listeners. setClick makes visible only the views that receive content, and attaches the
 * click listener only to those views. Views stay as the layout declares them until a setter
 * touches them, and the setters only ever show views, never hide them.
 */
package com.mitero.charge.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitero.charge.R;

public class HeadCustomeView extends RelativeLayout {
	// 左边、中间，右边
	private ImageView img_headview_left, img_headview_center, img_headview_right;
	private LinearLayout layout_center;
	private TextView tv_headview_title, tv_headview_right, tv_headview_left;

	private LayoutInflater mLayoutInflater;

	/**
	 * Button kinds that pick a branch in setClick: a plain text or image slot, the right-hand
	 * check box, or the center image with its clickable container.
	 */
	private static final int BTN_TYPE_CKB = 0;
	private static final int BTN_TYPE_IMG = 1;
	private static final int BTN_TYPE_CENTER_IMG = 2;
	/**
	 * Slot positions; setClick treats any location other than left and center as the right slot.
	 */
	private static final Integer LOC_TYPE_LEFT = 0, LOC_TYPE_CENTER = 1, LOC_TYPE_RIGHT = 2;
	private CheckBox ckb_headview_right;

	public HeadCustomeView(Context context) {
		super(context);
		initView();
	}

	public HeadCustomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		mLayoutInflater = LayoutInflater.from(getContext());
		// Inflating with this as root attaches the layout's children to this view, so every lookup
		// below searches that inflated tree; all setters rely on these fields, which is why both
		// constructors call initView.
		View view = mLayoutInflater.inflate(R.layout.custome_headview, this);
		img_headview_left = (ImageView) view.findViewById(R.id.img_headview_left);
		img_headview_right = (ImageView) view.findViewById(R.id.img_headview_right);
		tv_headview_title = (TextView) view.findViewById(R.id.tv_headview_title);
		tv_headview_right = (TextView) view.findViewById(R.id.tv_headview_right);
		tv_headview_left = (TextView) view.findViewById(R.id.tv_headview_left);

		ckb_headview_right = (CheckBox) view.findViewById(R.id.ckb_headview_right);

		// center
		layout_center = (LinearLayout) view.findViewById(R.id.layout_center);
		img_headview_center = (ImageView) view.findViewById(R.id.img_headview_center);
	}

	/**
	 * 点击中部图标
	 * 
	 * @param rec
	 * @param l
	 */
	public void setCenterImageClick(int rec, View.OnClickListener l) {
		setClick(LOC_TYPE_CENTER, BTN_TYPE_CENTER_IMG, rec, null, l, null);
	}

	/**
	 * 点击左边图标
	 * 
	 * @param rec
	 * @param l
	 */
	public void setLeftImageClick(int rec, View.OnClickListener l) {
		setClick(LOC_TYPE_LEFT, BTN_TYPE_IMG, rec, null, l, null);
	}

	/**
	 * 点击左边文字
	 * 
	 * @param string
	 * @param l
	 */
	public void setLeftTextViewClick(String string, View.OnClickListener l) {
		// Passes the text with the image type and no resource, so only the left TextView is shown
		// and made clickable.
		setClick(LOC_TYPE_LEFT, BTN_TYPE_IMG, null, string, l, null);
	}

	public void setTitle(String title) {
		// The title uses the center location with no listener, so the text is set and shown but no
		// click handler is attached.
		setClick(LOC_TYPE_CENTER, BTN_TYPE_IMG, null, title, null, null);
	}

	/**
	 * 点击右边的图标
	 * 
	 * @param rec
	 * @param l
	 */
	public void setRightImageClick(int rec, View.OnClickListener l) {
		// 常规设置
		setClick(LOC_TYPE_RIGHT, BTN_TYPE_IMG, rec, null, l, null);
	}

	/**
	 * 点击右边的选择框
	 * 
	 * @param rec
	 * @param l
	 * @param listener
	 */
	public void setRightImageClick(int rec, View.OnClickListener l, CompoundButton.OnCheckedChangeListener listener) {
		// 常规设置
		setClick(LOC_TYPE_RIGHT, BTN_TYPE_CKB, rec, null, null, listener);
	}

	/**
	 * Shows the right check box and sets its state; if the state changes, setChecked notifies any
	 * OnCheckedChangeListener already attached through setClick.
	 */
	public void setRightImageChecked(boolean b) {
		ckb_headview_right.setVisibility(View.VISIBLE);
		ckb_headview_right.setChecked(b);
	}

	/**
	 * 点击右边的文字
	 * 
	 * @param string
	 * @param l
	 */
	public void setRightTextViewClick(String string, View.OnClickListener l) {
		setClick(LOC_TYPE_RIGHT, BTN_TYPE_IMG, null, string, l, null);
	}

	private void setClick(Integer location, int typeBtn, Integer rec, String string, View.OnClickListener l,
			CompoundButton.OnCheckedChangeListener listener) {
		switch (typeBtn) {
		case BTN_TYPE_IMG:
			TextView tv = null;
			ImageView imgV = null;
			// Left and right pair a text view with an image view, but the center has only the
			// title text, so imgV stays null there; callers pass the center location only with
			// text and a null resource.
			if (location == LOC_TYPE_LEFT) {
				tv = tv_headview_left;
				imgV = img_headview_left;

				if (!TextUtils.isEmpty(string))
					tv.setVisibility(View.VISIBLE);
				if (rec != null)
					imgV.setVisibility(View.VISIBLE);
			} else if (location == LOC_TYPE_CENTER) {
				tv = tv_headview_title;
				if (!TextUtils.isEmpty(string))
					tv.setVisibility(View.VISIBLE);
			} else {
				tv = tv_headview_right;
				imgV = img_headview_right;

				if (!TextUtils.isEmpty(string))
					tv.setVisibility(View.VISIBLE);
				if (rec != null)
					imgV.setVisibility(View.VISIBLE);
			}
			// Example: setRightImageClick(res, l) arrives with rec set and string null, so only
			// img_headview_right gets the drawable, is shown and receives l; the right text view
			// is untouched.
			if (rec != null)
				imgV.setBackgroundResource(rec);
			if (!TextUtils.isEmpty(string))
				tv.setText(string);

			// 设置点击监听
			if (l != null) {
				// The listener goes only to views that got content in this call, so a text-only
				// call leaves an earlier image listener in place.
				if (!TextUtils.isEmpty(string)) {
					tv.setOnClickListener(l);
				}
				if (rec != null) {
					imgV.setOnClickListener(l);
				}
			}
			break;
		case BTN_TYPE_CKB:
			// The check box branch ignores text and the click listener; it sets the drawable as
			// the background and reports changes only through the checked listener.
			ckb_headview_right.setVisibility(View.VISIBLE);
			if (rec != null)
				ckb_headview_right.setBackgroundResource(rec);
			if (listener != null)
				ckb_headview_right.setOnCheckedChangeListener(listener);
			break;

		case BTN_TYPE_CENTER_IMG:
			img_headview_center.setVisibility(VISIBLE);
			if (rec != null)
				img_headview_center.setImageResource(rec);
			if (l != null) {
				// The listener goes on the whole center container rather than the image, so a tap
				// anywhere in layout_center triggers it.
				layout_center.setOnClickListener(l);
			}
			break;
		default:
			break;
		}
	}

}
