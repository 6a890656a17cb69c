/*
 * Receives JPush broadcasts and turns notification events into screens of this app. When a
 * notification arrives while this app's activity is on top of the most recent task, it opens
 * ActNotify with the push payload and clears the system notification. When the user opens a
 * notification, it launches ActChargeCar if no task of this package is found, and otherwise opens
 * ActNotify with the payload. Registration ids, custom messages and rich push callbacks are only
 * logged. The two ActivityManager helpers choose between these paths.
 */
package com.mitero.charge.widget;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import com.mdx.mobile.log.MLog;
import com.mitero.charge.act.charge.show.ActChargeCar;
import com.mitero.charge.act.common.ActNotify;

public class MJpushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	private static final String PACKAGENAME = "com.mitero.charge";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		//当前APP在前台时接收消息
		if (intent.getAction().equals(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
				&& isRunningForeground(context)) {
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			String extra_message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String extra_title = bundle.getString(JPushInterface.EXTRA_TITLE);
			String extra_push_id = bundle.getString(JPushInterface.EXTRA_PUSH_ID);
			String extra_alert = bundle.getString(JPushInterface.EXTRA_ALERT);
			String extra_noti_type = bundle.getString(JPushInterface.EXTRA_NOTI_TYPE);
			String extra_notification_title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String extra_activity_param = bundle.getString(JPushInterface.EXTRA_ACTIVITY_PARAM);

			MLog.E("EXTRA_EXTRA" + extra);
			MLog.E("extra_message" + extra_message);
			MLog.E("extra_title" + extra_title);
			MLog.E("extra_push_id" + extra_push_id);
			MLog.E("extra_alert" + extra_alert);
			MLog.E("extra_noti_type" + extra_noti_type);
			MLog.E("extra_notification_title" + extra_notification_title);
			MLog.E("extra_activity_param" + extra_activity_param);
			// ActNotify opens only when the extra payload is non-empty; FLAG_ACTIVITY_NEW_TASK is
			// needed because a receiver's context is not an activity.
			if (!TextUtils.isEmpty(extra)) {
				Intent intentNotify = new Intent();
				intentNotify.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentNotify.setClass(context, ActNotify.class);

				intentNotify.putExtra("EXTRA_EXTRA", extra);
				intentNotify.putExtra("EXTRA_MESSAGE",
						extra_message);
				intentNotify.putExtra("EXTRA_TITLE", extra_title);
				intentNotify.putExtra("EXTRA_ALERT", extra_alert);
				context.startActivity(intentNotify);
			}

			//程序在前台获取到要处理的参数，自行处理推送消息

			int id = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			JPushInterface.clearNotificationById(context, id);
		}

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

			// With no task of this package, the app starts fresh at ActChargeCar by explicit
			// component name, and the payload is not forwarded.
			if (!isRunning(context)) {
				ComponentName componentName = new ComponentName(PACKAGENAME, ActChargeCar.class.getCanonicalName());

				Intent launchIntent = new Intent();
				launchIntent.setComponent(componentName);
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(launchIntent);
			} else {
				// When a task exists, the tap is handled as in the foreground case: ActNotify
				// opens only with a non-empty extra payload.
				String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
				String extra_message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
				String extra_title = bundle.getString(JPushInterface.EXTRA_TITLE);
				String extra_push_id = bundle.getString(JPushInterface.EXTRA_PUSH_ID);
				String extra_alert = bundle.getString(JPushInterface.EXTRA_ALERT);
				String extra_noti_type = bundle.getString(JPushInterface.EXTRA_NOTI_TYPE);

				if (!TextUtils.isEmpty(extra)) {
					Intent intentNotify = new Intent();
					intentNotify.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intentNotify.setClass(context, ActNotify.class);

					intentNotify.putExtra("EXTRA_EXTRA", extra);
					intentNotify.putExtra("EXTRA_MESSAGE", extra_message);
					intentNotify.putExtra("EXTRA_TITLE", extra_title);
					intentNotify.putExtra("EXTRA_ALERT", extra_alert);
					context.startActivity(intentNotify);
				}

			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
		}
	}

	/**
	 * Scans up to 100 running tasks and returns true once one has this package as both its top and
	 * base activity; a task begun by another app with this app's screen on top does not count.
	 */
	private boolean isRunning(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
			if (taskInfo.topActivity.getPackageName().equals(PACKAGENAME) && taskInfo.baseActivity.getPackageName().equals(PACKAGENAME)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * 判断当前应用程序否处于前台
	 */
	private boolean isRunningForeground (Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// An empty list (no task of this app) means the app is not in the foreground.
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
		if (taskList.isEmpty()) {
			return false;
		}
		// Reads only the top activity of the most recent task. For example, if this package's
		// activity is on top, the result is true; a task from another app on top gives false even
		// while this app runs behind it.
		ActivityManager.RunningTaskInfo currentTaskInfo = taskList.get(0);
		String currentPackageName = currentTaskInfo.topActivity.getPackageName();
		return !TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(PACKAGENAME);
	}

}
