/*
 * Unbound service in which each start command launches a progress-notification download. It reads
 * the notification id and the URL from the intent extras "id" and "url".
 */
package com.mitero.charge.network;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NotificationDownloadService extends Service{
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		//更新进度信息Notification
		if (intent != null) {
			// A missing "id" extra falls back to -1.
			NotificationUtil.notifyProgressNotification(this,
					intent.getIntExtra("id", -1), intent
					.getStringExtra("url"));
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
