/*
 * Builds a loading dialog from an inflated layout: a spinning progress view above a message,
 * placed in a Dialog with the loading_dialog style. The static factory returns the dialog without
 * showing it, so the caller must call show and later dismiss.
 */
package com.mitero.charge.viewcustom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.mitero.charge.R;

/**
 * 自定义对话框
 */
public class LoadiingDialog extends Activity {

	public static Dialog createLoadingDialog(Context context, String msg,
			boolean isKeyDown) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_loadings, null);
		
		ShenbdProgressBar progressBarSmall = (ShenbdProgressBar) v
				.findViewById(R.id.progressBarSmall);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		Animation rotateAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_animation);
		progressBarSmall.startAnimation(rotateAnimation);
		// 加载动画
		if (TextUtils.isEmpty(msg))
			tipTextView.setText("加载中...");
		else
			tipTextView.setText(msg);
		Dialog loadingDialog = new Dialog(context,
				R.style.loading_dialog); // 创建自定义样式dialog
		loadingDialog.setCancelable(isKeyDown);// 是否可取消
		loadingDialog.setContentView(v);
		// The width is set from the default display after setContentView, so the dialog spans 85%
		// of the screen width.
		Display display = loadingDialog.getWindow().getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams params = loadingDialog.getWindow()
				.getAttributes();
		// For example, on a 1080 px wide display the dialog is 918 px wide; the int cast drops any
		// fraction.
		params.width = (int) (display.getWidth() * 0.85);
		loadingDialog.getWindow().setAttributes(params);
		return loadingDialog;
	}
}
