/*
 * Runs download tasks on an IntentService worker thread and reports on them through status-bar
 * notifications. onHandleIntent reads a serialized task from the intent and stops early if there
 * is none, if the external storage state differs from a table entry (it messages the handler
 * instead) or if task.N is set. Otherwise it adds the task to the static pendingTasks queue, may
 * post a zero-progress notification, and passes the task, the shared downloadExtras bundle and a
 * callback object to a new b. updateProgressNotification draws a progress bar,
 * showDownloadResultNotification posts an end-state notice that can restart this service, and
 * onDownloadFinished routes a finished task by kind to helper calls or to showTaskNotification.
 * Every literal text comes from the strings table, which the static initializer fills before any
 * instance exists.
 */
package cn.jpush.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.util.aa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadService extends IntentService {
	/**
	 * Builds the ongoing notification once and reuses it on later calls, changing only its texts
	 * and progress. The Builder path is used on Honeycomb and later, and the bare Notification
	 * field on older releases. Both paths compute the same percent and choose between a custom
	 * RemoteViews layout and the standard title and text.
	 */
	final void updateProgressNotification(final cn.jpush.android.data.d task, int notificationId, long progress, long max) {
		Notification nf = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The builder is kept in a field, so icon, when-time, lights and ongoing state are set
			// only on the first call for this service instance.
			if (this.notificationBuilder == null) {
				this.notificationBuilder = new Notification.Builder(getApplicationContext()).setSmallIcon(
						android.R.drawable.stat_sys_download).setWhen(System.currentTimeMillis()).setDefaults(Notification.DEFAULT_LIGHTS)
						.setOngoing(true);
				Intent i = new Intent();
				PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), notificationId, i,
						PendingIntent.FLAG_UPDATE_CURRENT);
				this.notificationBuilder.setContentIntent(pi);
			}
			String title = task.A;
			String text = strings[7];
			// Float division gives, for example, progress 512 of max 2048 = 0.25 * 100 = 25. With
			// max 0 and progress 0 the quotient is NaN and the cast gives 0. onHandleIntent calls
			// this with (0, 0), so the bar starts at 0.
			final int percent = (int) (((float) progress / (float) max) * 100F);
			// The number is appended only when the total size is known. For a (0, 0) call the text
			// is just strings[7].
			if (max > 0) {
				text += percent + "";
			}
			// layoutId stays 0 unless onCreate found a layout. A null from that lookup also falls
			// through to the standard title and text.
			if (this.layoutId != null && this.layoutId > 0) {
				// The RemoteViews object is created once and its icon set once. Later calls only
				// change the title, the percent label and the bar, whose maximum is fixed at 100.
				if (this.remoteViews == null) {
					this.remoteViews = new RemoteViews(getPackageName(), this.layoutId);
					this.remoteViews.setImageViewResource(this.iconViewId, cn.jpush.android.b.b);
				}
				this.remoteViews.setTextViewText(this.titleViewId, title);
				this.remoteViews.setTextViewText(this.percentViewId, percent + "");
				this.remoteViews.setProgressBar(this.progressViewId, 100, percent, false);
				this.notificationBuilder.setContent(this.remoteViews);
			} else {
				// Reusing notificationId as the request code with FLAG_UPDATE_CURRENT updates the
				// same PendingIntent instead of adding a new one on every progress tick.
				Intent i = new Intent();
				PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), notificationId, i,
						PendingIntent.FLAG_UPDATE_CURRENT);
				this.notificationBuilder.setContentTitle(title).setContentText(text).setContentIntent(pi);
			}
			nf = this.notificationBuilder.getNotification();
		} else {
			// Pre-Honeycomb path: the notification field plays the role of the builder and keeps
			// its icon, flags and content intent between calls.
			if (this.notification == null) {
				this.notification = new Notification();
				this.notification.icon = android.R.drawable.stat_sys_download;
				this.notification.when = System.currentTimeMillis();
				this.notification.flags = Notification.FLAG_ONGOING_EVENT;
				this.notification.defaults = Notification.DEFAULT_LIGHTS;
				Intent i = new Intent();
				PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), notificationId, i,
						PendingIntent.FLAG_UPDATE_CURRENT);
				this.notification.contentIntent = pi;
			}
			String title = task.A;
			String text = strings[7];
			final int percent = (int) (((float) progress / (float) max) * 100F);
			if (max > 0) {
				text += percent + "";
			}
			if (this.layoutId != null && this.layoutId > 0) {
				if (this.remoteViews == null) {
					this.remoteViews = new RemoteViews(getPackageName(), this.layoutId);
					this.remoteViews.setImageViewResource(this.iconViewId, cn.jpush.android.b.b);
				}
				this.remoteViews.setTextViewText(this.titleViewId, title);
				this.remoteViews.setTextViewText(this.percentViewId, percent + "");
				this.remoteViews.setProgressBar(this.progressViewId, 100, percent, false);
				this.notification.contentView = this.remoteViews;
			} else {

				Intent i = new Intent();
				PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), notificationId, i,
						PendingIntent.FLAG_UPDATE_CURRENT);
				this.notification.setLatestEventInfo(this, title, text, pi);
			}
			nf = this.notification;
		}
		// Posting under the same notificationId replaces the earlier progress notification instead
		// of stacking a new one.
		notificationManager.notify(notificationId, nf);
	}

	/**
	 * Posts the notification for a task. When task.a() holds and ignorePT is false, the
	 * notification targets PushReceiver with the task attached. Otherwise it uses the intent
	 * returned by util.a.a.
	 */
	final void showTaskNotification(final cn.jpush.android.data.d task, boolean ignorePT) {
		final boolean isSuccess = task.c();
		boolean showAlert = false;
		Intent theIntent = null;
		if (task.a() && !ignorePT) {
			// 需要通知
			theIntent = new Intent();
			theIntent.putExtra(strings[3], task);
			theIntent.setClass(getApplicationContext(), PushReceiver.class);
			theIntent.setAction(strings[11]);
			// B is set before the task is put into the notification, and it is set from the same
			// c() value that is passed to m.a as isSuccess.
			task.B = task.c() ? strings[13] : strings[12];
			showAlert = true;
		} else {
			theIntent = cn.jpush.android.util.a.a(getApplicationContext(), task, false);
		}
		// The id comes from m.a with second argument 0. The progress notification in
		// onHandleIntent uses argument 1.
		final int id = cn.jpush.android.api.m.a(task, 0);
		final Notification notification = cn.jpush.android.api.m.a(getApplicationContext(), id, theIntent, task,
				isSuccess, showAlert);

		if (notification != null) {
			this.notificationManager.notify(id, notification);
		} else {
			// When m.a returns no notification, nothing is posted.
			aa.e();
		}
	}

	/**
	 * Maps a result code to a finishing notification. Code 0 and any code other than 1, 2 or 3
	 * post nothing, and tasks for which e() holds are skipped. Code 1 uses strings[0] and stays
	 * ongoing. Codes 2 and 3 use strings[2] and strings[1] with FLAG_INSISTENT.
	 */
	static void showDownloadResultNotification(DownloadService service, int notificationId,
			cn.jpush.android.data.d task, int result) {
		if (result == 0) {
			return;
		}
		if (!task.e()) {
			int flags = Notification.FLAG_INSISTENT;
			String text;
			if (2 == result) {
				text = strings[2];
			} else if (3 == result) {
				text = strings[1];
			} else {
				if (1 != result) {
					return;
				}
				text = strings[0];
				flags = Notification.FLAG_ONGOING_EVENT;
			}
			String title = task.A;
			Intent intent = new Intent();
			// When b.a(result) holds, tapping the notification sends the task back to this service
			// under the same extra key that onHandleIntent reads, with P set to -1 first.
			// Otherwise the PendingIntent wraps an empty intent.
			if (b.a(result)) {
				intent.setClass(service.getApplicationContext(), DownloadService.class);
				task.P = -1;
				intent.putExtra(strings[3], task);
			}
			PendingIntent pendingIntent = PendingIntent.getService(service, notificationId, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			Notification resultNotification;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				resultNotification = new Notification.Builder(service.getApplicationContext()).setContentTitle(title)
						.setContentText(text).setContentIntent(pendingIntent).setWhen(System.currentTimeMillis())
						.setSmallIcon(android.R.drawable.stat_sys_download_done).getNotification();
				// Flags are assigned after build, so they replace whatever flags the builder set.
				resultNotification.flags = flags;
			} else {
				resultNotification = new Notification();
				resultNotification.icon = android.R.drawable.stat_sys_download_done;
				resultNotification.when = System.currentTimeMillis();
				resultNotification.flags = flags;
				resultNotification.setLatestEventInfo(service.getApplicationContext(), title, text, pendingIntent);
			}
			service.notificationManager.notify(notificationId, resultNotification);
		}
	}

	/**
	 * Routes a finished task. For e() tasks it calls util.a.b and returns. For a() tasks the path
	 * is read from j.ah, and for b() tasks from t.aa_2. The casts depend on those checks, and any
	 * other kind gets an empty path.
	 */
	static void onDownloadFinished(DownloadService service, cn.jpush.android.data.d task) {
		if (task.e()) {
			cn.jpush.android.util.a.b(service.getApplicationContext(), task);
			return;
		}
		boolean isApp = task.a();
		String packageName = "";
		String filePath;
		if (isApp) {
			filePath = ((cn.jpush.android.data.j) task).ah;
		} else if (task.b()) {
			filePath = ((cn.jpush.android.data.t) task).aa_2;
		} else {
			filePath = "";
		}
		if (task.a() && !TextUtils.isEmpty(filePath)) {
			cn.jpush.android.data.j appTask = (cn.jpush.android.data.j) task;
			String reportValue = appTask.aa_2 ? appTask.W : strings[5];
			PackageInfo info = null;
			try {
				// getPackageArchiveInfo reads the downloaded file. Any exception is caught, so a
				// failed read only leaves packageName empty.
				info = service.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_CONFIGURATIONS);
			} catch (Exception e) {
				aa.h();
			}
			if (info != null) {
				packageName = info.packageName;
			}
			// If the archive yields no package name, appTask.a_4 is reported instead, when it is
			// non-empty.
			cn.jpush.android.data.c.a(service, task,
					TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(appTask.a_4) ? appTask.a_4 : packageName,
					reportValue);
			// This is the same helpers.b.a check that onHandleIntent applies to Y and Z. When it
			// fails, the af and ag flags decide whether to notify, call util.a.e on the file, or
			// do neither.
			if (!cn.jpush.android.helpers.b.a(appTask.Y, appTask.Z, service.getApplicationContext())) {
				if (appTask.af) {
					service.showTaskNotification(task, false);
				}
				if (appTask.ag) {
					cn.jpush.android.util.a.e(service.getApplicationContext(), filePath);
				}
				if (!appTask.af && !appTask.ag) {
					aa.b();
				}
				return;
			}
			// When the check passes, the notification is built with ignorePT true, which skips the
			// PushReceiver intent in showTaskNotification.
			service.showTaskNotification(task, true);
		} else {
			// A b() task with a path gets the PushReceiver-style notification. Tasks with no path
			// reach neither notification branch.
			if (task.b() && !TextUtils.isEmpty(filePath)) {
				service.showTaskNotification(task, false);
				return;
			}
			new StringBuilder(strings[6]).append(filePath);
			aa.b();
		}
	}

	/**
	 * The view ids default to 0 and are filled from the lookups in onCreate. They are only used
	 * when layoutId is greater than 0.
	 */
	private Integer titleViewId = 0;

	private Integer progressViewId = 0;

	private Integer iconViewId = 0;

	private Integer percentViewId = 0;

	private Integer layoutId = 0;

	private RemoteViews remoteViews;

	Notification notification;

	private Notification.Builder notificationBuilder;

	cn.jpush.android.data.d task;

	/**
	 * Static, so one bundle is created per process in onCreate and shared by every instance and
	 * every task passed to b.
	 */
	private static Bundle downloadExtras;

	/**
	 * A static queue shared across service instances and callers. onHandleIntent adds to it with
	 * an equals-based contains check, so an equal task is not queued twice.
	 */
	public static ConcurrentLinkedQueue<cn.jpush.android.data.d> pendingTasks = new ConcurrentLinkedQueue<cn.jpush.android.data.d>();

	private g messageHandler;

	/**
	 * Drains the queue. Tasks with M set go to ServiceInterface.a, and the others are collected.
	 */
	public static void resendPending(Context context) {
		int pendingSize = DownloadService.pendingTasks.size();
		new StringBuilder(strings[10]).append(pendingSize);
		aa.b();
		ArrayList<cn.jpush.android.data.d> list = new ArrayList<cn.jpush.android.data.d>();
		while (true) {
			cn.jpush.android.data.d task = DownloadService.pendingTasks.poll();
			if (task == null) {
				break;
			}

			if (task.M) {
				new StringBuilder(strings[9]).append(task.c);
				aa.b();
				ServiceInterface.a(context, task);
			} else {
				aa.a();
				list.add(task);
			}
		}
		// The kept tasks are re-offered only after draining, because offering them inside the poll
		// loop would hand them straight back to poll and the loop would never end.
		for (cn.jpush.android.data.d task : list) {
			pendingTasks.offer(task);
		}
	}

	NotificationManager notificationManager;

	public DownloadService() {
		super(strings[8]);
	}

	public static boolean hasPendingTasks() {
		return pendingTasks.size() > 0;
	}

	@Override
	public void onCreate() {
		aa.b();
		super.onCreate();
		messageHandler = new g(this, getApplicationContext());

		// The name passed to getSystemService comes from the table. The cast assumes it names the
		// notification service.
		notificationManager = (NotificationManager) getSystemService(strings[20]);

		if (downloadExtras == null) {
			downloadExtras = new Bundle();
		}

		try {
			// layoutId is 0 on a fresh instance, so the lookups run once per created service.
			if (this.layoutId == 0) {
				HashMap<String, Integer> layoutResult = cn.jpush.android.api.m.a(strings[15], new String[] { strings[14] });
				// An empty map leaves the defaults of 0, which keeps the custom layout off.
				if (layoutResult.size() > 0) {
					this.layoutId = layoutResult.get(strings[14]);
				}
				HashMap<String, Integer> result = cn.jpush.android.api.m.a(strings[17],
						new String[] { strings[18], strings[16], strings[19], strings[21] });
				if (result.size() > 0) {
					this.titleViewId = result.get(strings[18]);
					this.progressViewId = result.get(strings[16]);
					this.iconViewId = result.get(strings[19]);
					this.percentViewId = result.get(strings[21]);
				}
			}
		} catch (Exception e) {
			aa.h();
		}

	}

	@Override
	public void onDestroy() {
		aa.b();
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		aa.b();
		task = (cn.jpush.android.data.d) intent.getSerializableExtra(strings[3]);
		if (task == null) {
			aa.d();
			return;
		}

		// The storage state is compared against strings[4]. On a mismatch the handler gets message
		// 0 and nothing is queued.
		boolean isSDPresent = Environment.getExternalStorageState().equals(strings[4]);

		if (!isSDPresent) {
			aa.d();
			this.messageHandler.sendEmptyMessage(0);
			return;
		}

		if (task.N) {
			aa.b();
			return;
		}

		boolean canStartAction = false;

		if (task.L) {
			cn.jpush.android.helpers.f.a(task.c, 1012, this);
		}
		// 添加到下载任务队列
		if (!pendingTasks.contains(task)) {
			pendingTasks.offer(task);
		}

		// This id is shared by the initial progress notification and the callback object e created
		// below.
		int notificationId = cn.jpush.android.api.m.a(task, 1);

		// canStartAction is true for an a() task only when the helpers.b.a check passes. If it
		// fails, a 0-percent progress notification is posted. b() and e() tasks always set it.
		if (!task.e() && task.a()) {
			boolean checkResult = cn.jpush.android.helpers.b.a(((cn.jpush.android.data.j) task).Y,
					((cn.jpush.android.data.j) task).Z, this);
			if (!checkResult) {
				updateProgressNotification(task, notificationId, 0, 0);
			} else {
				canStartAction = true;
			}
		}

		if (task.b() || task.e()) {
			canStartAction = true;
		}
		// The IntentService worker thread is reused, so this lower priority also holds for later
		// intents.
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		new b(this, task, downloadExtras, new e(this, canStartAction, notificationId), 3000);
	}

	/**
	 * Filled once by the static block below. Each decoded entry is interned.
	 */
	static final String[] strings;
	static {
		// 解密字符串表
		String[] decoded = new String[22];
		String encoded = "";
		int stage = -1;
		int index = 0;
		// A state machine. Each pass takes the current text, XORs every char with a key picked by
		// position mod 5, and stores the result at decoded[index]. Stage then moves to the next
		// slot, starting at index 0 from stage -1, and stage 20 publishes the array into strings.
		outer: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int decodePending;
			if (length == 1) {
				decodePending = 1;
			} else {
				decodePending = 0;
			}
			while (true) {
				if (decodePending != 0) {
					int cursor = pos;
					while (true) {
						char c = chars[pos];
						int keyIndex = cursor % 5;
						// The key depends only on the char position mod 5, so the sequence of five
						// keys repeats every five chars.
						chars[pos] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 26 : 120 : 82 : 46 : 123));
						cursor++;
						if (length != 0) {
							break;
						}
						pos = length;
					}
					pos = cursor;
					decodePending = 0;
					continue;
				}
				if (length <= pos) {
					String value = new String(chars).intern();
					switch (stage) {
					case 0:
						decoded[index] = value;
						encoded = "";
						stage = 1;
						index = 2;
						break;
					case 1:
						decoded[index] = value;
						encoded = "";
						stage = 2;
						index = 3;
						break;
					case 2:
						decoded[index] = value;
						encoded = "";
						stage = 3;
						index = 4;
						break;
					case 3:
						decoded[index] = value;
						encoded = "";
						stage = 4;
						index = 5;
						break;
					case 4:
						decoded[index] = value;
						encoded = "";
						stage = 5;
						index = 6;
						break;
					case 5:
						decoded[index] = value;
						encoded = "";
						stage = 6;
						index = 7;
						break;
					case 6:
						decoded[index] = value;
						encoded = "";
						stage = 7;
						index = 8;
						break;
					case 7:
						decoded[index] = value;
						encoded = "";
						stage = 8;
						index = 9;
						break;
					case 8:
						decoded[index] = value;
						encoded = "";
						stage = 9;
						index = 10;
						break;
					case 9:
						decoded[index] = value;
						encoded = "";
						stage = 10;
						index = 11;
						break;
					case 10:
						decoded[index] = value;
						encoded = "";
						stage = 11;
						index = 12;
						break;
					case 11:
						decoded[index] = value;
						encoded = "";
						stage = 12;
						index = 13;
						break;
					case 12:
						decoded[index] = value;
						encoded = "";
						stage = 13;
						index = 14;
						break;
					case 13:
						decoded[index] = value;
						index = 15;
						encoded = "";
						stage = 14;
						break;
					case 14:
						decoded[index] = value;
						index = 16;
						stage = 15;
						encoded = "";
						break;
					case 15:
						decoded[index] = value;
						index = 17;
						stage = 16;
						encoded = "";
						break;
					case 16:
						decoded[index] = value;
						index = 18;
						stage = 17;
						encoded = "";
						break;
					case 17:
						decoded[index] = value;
						index = 19;
						stage = 18;
						encoded = "";
						break;
					case 18:
						decoded[index] = value;
						index = 20;
						stage = 19;
						encoded = "";
						break;
					case 19:
						decoded[index] = value;
						index = 21;
						stage = 20;
						encoded = "";
						break;
					case 20:
						decoded[index] = value;
						strings = decoded;
						break outer;
					default:
						decoded[index] = value;
						encoded = "";
						stage = 0;
						index = 1;
						break;
					}
					break;
				}
				decodePending = 1;
			}
		}
	}

	/**
	 * Created by a field initializer, so it exists before onCreate runs.
	 */
	Handler uiHandler = new f(this);

}
