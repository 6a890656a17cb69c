/*
 * Collects a payment password in a centred full-screen popup and reports the outcome through
 * OnPayPasswordListener. The commit and cancel buttons only set isSubmit and hide the popup; the
 * dismiss listener then decides. As a result, one of doSubmit or onCancel is called for each
 * dismissal, including one caused by an outside touch.
 */
package com.mitero.charge.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.dialogs.imple.CanShow;
import com.mdx.mobile.utils.verify.Md5;
import com.mitero.charge.R;

public class PopPayPassword implements CanShow {
	PopupWindow popwindow;
	Context mContext;
	@ViewInject(R.id.edt_recharge_num)
	EditText mEdtRechargeNum;
	@ViewInject(R.id.pay_title)
	TextView pay_title;
	@ViewInject(R.id.btn_cancel)
	Button mBtnCancel;
	@ViewInject(R.id.btn_commit)
	Button mBtnCommit;
	View contentview;
	/**
	 * Read in the dismiss listener; it must be set before hide(), because dismiss() runs that
	 * listener.
	 */
	boolean isSubmit = false;

	OnPayPasswordListener mOnPayPasswordListener;

	public PopPayPassword(Context context,String title,OnPayPasswordListener mOnPayPasswordListener) {
		this.mContext = context;
		this.mOnPayPasswordListener = mOnPayPasswordListener;
		this.contentview = LayoutInflater.from(context).inflate(
				R.layout.pop_pay_password, null);
		contentview.setFocusable(true);
		ViewUtils.inject(this, contentview);
		popwindow = new PopupWindow(contentview,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// Partly transparent black backdrop. The window takes focus and asks for the input method,
		// so the keyboard can appear and the content resizes around it.
		popwindow.setBackgroundDrawable(new ColorDrawable(0x4C000000));
		popwindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);  
		popwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popwindow.setAnimationStyle(R.style.AnimBottom);
		popwindow.setTouchable(true);
		popwindow.setOutsideTouchable(true);
		if(!TextUtils.isEmpty(title)){
			pay_title.setText(title);
		}
		popwindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (isSubmit) {
					String pay_pwd = mEdtRechargeNum.getText().toString().trim();
					// Only a trimmed input of exactly six characters is accepted, e.g. "123456";
					// "12345" gives a toast and onCancel. An accepted value is passed through
					// Md5.md5 before doSubmit receives it.
					if (!TextUtils.isEmpty(pay_pwd)&&pay_pwd.length()==6) {
						try {
							pay_pwd=	Md5.md5(pay_pwd);
						} catch (Exception e) {
							e.printStackTrace();
						}
						mOnPayPasswordListener.doSubmit(pay_pwd);
					} else {
						Toast.makeText(mContext, "支付密码不正确", Toast.LENGTH_SHORT)
								.show();
						mOnPayPasswordListener.onCancel();
					}
				}else{
					mOnPayPasswordListener.onCancel();
				}
			}
		});
		mBtnCommit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isSubmit = true;
				hide();
			}
		});
		mBtnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isSubmit = false;
				hide();
			}
		});
		popwindow.update();
	}

	@Override
	public void show() {
		if (popwindow != null && !popwindow.isShowing()) {
			popwindow.showAtLocation(contentview.getRootView(),
					Gravity.CENTER, 0, 0);
		}
	}

	@Override
	public void hide() {
		// The window is dropped after dismissal, so a later show() does nothing and each instance
		// is shown at most once.
		popwindow.dismiss();
		popwindow = null;
	}

	@Override
	public boolean isShow() {
		return popwindow.isShowing();
	}

	@Override
	public void setType(int type) {

	}

	public interface OnPayPasswordListener {
		public void onCancel();

		public void doSubmit(String pwd);
	}

}
