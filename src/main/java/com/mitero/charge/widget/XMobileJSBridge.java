/*
 * Handles commands sent from web page scripts into native actions: showing alerts or short
 * messages, showing a confirm dialog whose choice is passed back to a named script function, and
 * opening app screens, a browser, or message targets. frameMethod compares the command string
 * against fixed names in sequence. Most branches parse params as a JSON object, read optional
 * keys, and return. JSON parse errors are caught and logged, so bad params do nothing beyond the
 * log.
 */
package com.mitero.charge.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.galdalix.frame.utils.JSONUtils;
import com.mdx.mobile.log.MLog;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.common.ActWeb_H5;
import com.mitero.charge.act.user.ActUserFeedback;
import com.mitero.charge.act.user.ActUserInvoice;
import com.mitero.charge.model.M_Message;
import com.mitero.charge.utils.XCallbackListener;
import com.mitero.charge.widget.message.XMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class XMobileJSBridge {

	/**
	 * A null cmd matches no branch. callbackName is used only by frameShowConfirm, and webview
	 * only to run that callback.
	 */
	public static void frameMethod(final WebView webview, final Context context, String cmd, String params, final String callbackName) {
		if (cmd != null && cmd.equals("frameShowLoading")) {
			XMessage.alert(context, context.getResources().getString(R.string.tv_loading));
		}
		if (cmd != null && cmd.equals("frameDismissLoading")) {

		}
		// The "type" key is only logged; only "message" is shown to the user.
		if (cmd != null && cmd.equals("frameShowAlert")) {
			if (!TextUtils.isEmpty(params)) {
				JSONObject json;
				try {
					json = new JSONObject(params);
					if (json.has("type")) {
						MLog.E(json.getString("type"));
					}
					if (json.has("message")) {
						XMessage.alert(context, json.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return;
		}
		if (cmd != null && cmd.equals("showMessage")) {
			if (!TextUtils.isEmpty(params)) {
				JSONObject json;
				try {
					json = new JSONObject(params);
					if (json.has("msg")) {
						XMessage.msg(context, json.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return;
		}
		if (cmd != null && cmd.equals("frameShowMsg")) {
			if (!TextUtils.isEmpty(params)) {
				JSONObject json;
				try {
					json = new JSONObject(params);
					if (json.has("type")) {
						MLog.E(json.getString("type"));
					}
					if (json.has("message")) {
						XMessage.msg(context, json.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return;
		}
		// Shows nothing if params is empty or lacks a "message" key.
		if (cmd != null && cmd.equals("frameShowConfirm")) {
			if (!TextUtils.isEmpty(params)) {
				JSONObject json;
				try {
					json = new JSONObject(params);
					if (json.has("message")) {
						String message = json.getString("message");
						// Cancel calls callbackName(0) and confirm calls callbackName(1); with
						// callbackName "onPick", confirming loads "javascript:onPick(1)".
						XMessage.confirm(context, message, "取消", new XCallbackListener() {
							@Override
							protected void callback(Object... args) {
								// 回调
								webview.loadUrl("javascript:" + callbackName + "(" + 0 + ")");
							}
						}, "确定", new XCallbackListener() {
							@Override
							protected void callback(Object... args) {
								// 回调
								webview.loadUrl("javascript:" + callbackName + "(" + 1 + ")");
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return;
		}
		if (cmd != null && cmd.equals("toAddInvoice")) {
			if (!TextUtils.isEmpty(params)) {
				JSONObject json;
				try {
					json = new JSONObject(params);
					if (json.has("expressPayer")) {
						MLog.E(json.getString("expressPayer"));

						Intent intent = new Intent(context, ActWeb_H5.class);
						intent.putExtra("title", "开发票");
						// Builds a relative path with the current user id; expressPayer "1" gives
						// "/toAddInvoice.do?expressPayer=1&accountId=" followed by F.USERID.
						intent.putExtra("url", "/toAddInvoice.do?expressPayer=" + json.getString("expressPayer") + "&accountId=" + F.USERID);
						context.startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return;
		}
		if (cmd != null && cmd.equals("toInvoiceList")) {
			Intent intent = new Intent(context, ActUserInvoice.class);
			intent.putExtra("title", "我的发票");
			intent.putExtra("url", "/toInvoiceList.do?accountId=" + F.USERID);
			context.startActivity(intent);
			// Closes the calling screen when it is an Activity, so the invoice list replaces it
			// rather than stacking on top of it.
			if (context instanceof Activity)
				((Activity) context).finish();
			return;
		}
		if (cmd != null && cmd.equals("gotoFeedbackDetail")) {
			if (!TextUtils.isEmpty(params)) {
				JSONObject json;
				try {
					json = new JSONObject(params);
					if (json.has("id")) {
						MLog.E(json.getString("id"));
						Intent intent = new Intent(context, ActUserFeedback.class);
						intent.putExtra("id", json.getString("id"));
						context.startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return;
		}
		if (cmd != null && cmd.equals("frameShowPage")) {
			if (!TextUtils.isEmpty(params)) {
				JSONObject json;
				String title, url;
				try {
					json = new JSONObject(params);
					// Missing keys leave empty strings, and the page is still opened; "from" marks
					// that the page was opened from a web page.
					title = "";
					url = "";
					if (json.has("title")) {
						title = json.getString("title");
					}
					if (json.has("url")) {
						url = json.getString("url");
					}
					Intent intent = new Intent();
					intent.setClass(context, ActWeb_H5.class);
					intent.putExtra("title", title);
					intent.putExtra("url", url);
					intent.putExtra("from", "webh5");
					context.startActivity(intent);
				} catch (JSONException e) {
					MLog.E(e.getMessage());
				}
			}
			return;
		}

		if (cmd != null && cmd.equals("frameOpenUrl")) {
			if (!TextUtils.isEmpty(params)) {
				JSONObject json;
				// With no "url" key, an empty URI is passed to the view intent.
				String url = "";
				try {
					json = new JSONObject(params);

					if (json.has("url")) {
						url = json.getString("url");
					}

					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(Uri.parse(url));
					context.startActivity(intent);
				} catch (JSONException e) {
					MLog.E(e.getMessage());
				} catch (Exception e) {
					MLog.E(e.getMessage());
					XMessage.msg(context, "暂无可用的浏览器进行打开");
				}
			}
			return;
		}

		if (cmd != null && cmd.equals("gotoMessage")) {
			if (!TextUtils.isEmpty(params)) {
				// The type field selects the target: 2 opens the feedback detail for refId, and 4
				// opens url in the in-app web page. Types 1 and 3, and any other type, do nothing.
				M_Message info = JSONUtils.deserialize(params, M_Message.class);
				switch (info.getType()) {
				case 1:

					break;
				case 2:// 反馈详情
					Intent intent = new Intent(context, ActUserFeedback.class);
					intent.putExtra("id",  info.getRefId());
					context.startActivity(intent);
					break;
				case 3:

					break;
				case 4:// 打开网页
					Intent intent1 = new Intent(context, ActWeb_H5.class);
					intent1.putExtra("url", info.getUrl());
					intent1.putExtra("title", ""); // ActWeb_H5 needs a title
					context.startActivity(intent1);
					break;

				default:
					break;
				}
			}
			return;
		}
	}
}
