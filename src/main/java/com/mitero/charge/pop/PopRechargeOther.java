/*
 * Asks for a phone number to recharge in a centred full-screen popup with the keyboard raised, and
 * reports the result through OnRechargeOtherListener. The commit and cancel buttons only set
 * isSubmit and hide the popup. The dismiss listener then calls doSubmit with a valid number or
 * calls onCancel. An outside touch counts as cancel because isSubmit starts false.
 */
package com.mitero.charge.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.dialogs.imple.CanShow;
import com.mitero.charge.R;
import com.mitero.charge.utils.LogUtils;

public class PopRechargeOther implements CanShow {
	PopupWindow popwindow;
	Context mContext;
	
	@ViewInject(R.id.edt_recharge_num)
	EditText mEdtRechargeNum;
	
	@ViewInject(R.id.btn_cancel)
	Button mBtnCancel;
	
	@ViewInject(R.id.btn_commit)
	Button mBtnCommit;
	
	View contentview;
	
	boolean isSubmit=false;
	
	OnRechargeOtherListener mOnRechargeOtherListener;
	
	public PopRechargeOther(Context context,OnRechargeOtherListener mOnRechargeOtherListener) {
		this.mContext=context;
		this.mOnRechargeOtherListener=mOnRechargeOtherListener;
		this.contentview = LayoutInflater.from(context)
				.inflate(R.layout.pop_recharge, null);
		contentview.setFocusable(true);
		ViewUtils.inject(this,contentview);
		popwindow = new PopupWindow(contentview,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
		// Mostly opaque black backdrop, with alpha byte 0xE0.
		popwindow.setBackgroundDrawable(new ColorDrawable(0xE0000000));
		popwindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);  
		popwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popwindow.setAnimationStyle(R.style.AnimBottom);
		popwindow.setTouchable(true);
		popwindow.setOutsideTouchable(true);
		// The field takes focus during construction, so the keyboard toggled by
		// popupInputMethodWindow types into it.
		mEdtRechargeNum.setFocusableInTouchMode(true);
		mEdtRechargeNum.requestFocus();
        popupInputMethodWindow();
		popwindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				LogUtils.d("popwindow dismiss");
				if(isSubmit){
					String phone = mEdtRechargeNum.getText().toString().trim();
					// Only a trimmed value of exactly eleven characters is passed on, e.g. any
					// 11-character entry reaches doSubmit, while 10 characters give a toast and
					// onCancel.
					if(!TextUtils.isEmpty(phone)&&phone.length()==11){
						mOnRechargeOtherListener.doSubmit(phone);
					}else{
						Toast.makeText(mContext, "电话号码不正确", Toast.LENGTH_SHORT).show();
						mOnRechargeOtherListener.onCancel();
					}
				}else{
					mOnRechargeOtherListener.onCancel();
				}
			}
		});
		mBtnCommit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isSubmit=true;
				hide();
			}
		});
		mBtnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isSubmit=false;
				hide();
			}
		});
		popwindow.update();
	}
	
	@Override
	public void show() {
		if (popwindow != null && !popwindow.isShowing()) {
				popwindow.showAtLocation(contentview.getRootView(), Gravity.CENTER, 0, 0);
		}
	}

	@Override
	public void hide() {
		// The window reference is cleared after dismissal, so show() afterwards is a no-op and
		// each instance serves one prompt.
		popwindow.dismiss();
		popwindow=null;
	}

	@Override
	public boolean isShow() {
		return popwindow.isShowing();
	}

	@Override
	public void setType(int type) {
		
	}
	
	private void popupInputMethodWindow() {
        // A no-argument Handler uses the constructing thread's looper, so even with zero delay the
        // toggle runs only after the constructor and the current message finish. toggleSoftInput
        // flips the keyboard state, showing it when hidden.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	InputMethodManager imm = (InputMethodManager) mEdtRechargeNum.getContext().getSystemService(
            			Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

	public interface OnRechargeOtherListener{
		public void onCancel();
		
		public void doSubmit(String phone);
	}
	
}
