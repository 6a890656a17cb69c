package com.mitero.charge.utils;

import android.app.Dialog;
import android.content.Context;

import com.galdalix.frame.utils.JSONUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mdx.mobile.log.MLog;
import com.mitero.charge.R;
import com.mitero.charge.data.BuildDataConfig;
import com.mitero.charge.dialog.DialogDownload;
import com.mitero.charge.model.FileBean;
import com.mitero.charge.viewcustom.LoadiingDialog;
import com.mitero.charge.widget.message.XMessage;

import java.io.File;

public class XApiUtils {
	/**
	 * <p>
	 * Title: post
	 * </p>
	 * <p>
	 * Description: 上传文件，显示进度框
	 * </p>
	 * 
	 * @param context
	 *            上下文
	 * @param path
	 *            文件路径
	 * @param successCallback
	 *            成功返回内容XCallbackListener(路径data)
	 * @param failureCallback
	 *            失败返回XCallbackListener(失败信息)
	 */
	public static void post(final Context context, final String path, final XCallbackListener successCallback,
			final XCallbackListener failureCallback) {
		// The progress dialog is shown before the request starts and is hidden on both the failure
		// and success paths, so every outcome closes it.
		final Dialog progress = LoadiingDialog.createLoadingDialog(context, context.getResources().getString(R.string.t_up_ing), false);
		progress.show();

		RequestParams params = new RequestParams();
		params.addBodyParameter("pic", new File(path));
		// The connection timeout is 60000 ms, so a stalled upload fails after one minute and
		// reaches onFailure.
		HttpUtils http = new HttpUtils(60000);
		http.send(HttpRequest.HttpMethod.POST, BuildDataConfig.server("http://upload.example/uploadFile.do?resultFlag=2"), params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						progress.dismiss();
						// failureCallback receives only the message string; the HttpException is
						// dropped.
						failureCallback.call(msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progress.dismiss();
						try {
							MLog.E(responseInfo.result);
							FileBean fb = JSONUtils.deserialize(responseInfo.result, FileBean.class);
							MLog.E(fb.toString());
							// Only the first file id is passed on; an empty id list throws, which
							// is caught below and passed to failureCallback.
							successCallback.call(fb.getData().getFileIdList().get(0));
							// The success alert is shown only once the response has been parsed.
							XMessage.alert(context, context.getResources().getString(R.string.t_up_success));

						} catch (Exception e) {
							// A parse failure is logged and reaches failureCallback with its message.
							LogUtils.e(context, e);
							failureCallback.call(e.getMessage());
						}
					}
				});
	}

	/**
	 * <p>
	 * Title: request
	 * </p>
	 * <p>
	 * Description: 上传图片，显示加载提示
	 * </p>
	 * 
	 * @param context
	 *            上下文
	 * @param path
	 *            文件路径
	 * @param listener
	 *            回调监听 -1异常，1成功 data路径或信息
	 */
	public static void request(final Context context, final String path, final XCallbackListener listener) {
		// The HUD is cancellable, but cancelling it only hides it; the upload keeps running and
		// the callbacks still fire.
		final KProgressHUD kdPro = KProgressHUD.create(context);
		kdPro.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("正在上传图片") // 指示文字
				.setCancellable(true) // 是否可以点击
				.setAnimationSpeed(2) // 动画速度
				.setDimAmount(0.7f).show(); // 灰度
		RequestParams params = new RequestParams();
		params.addBodyParameter("pic", new File(path));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, BuildDataConfig.SERVER_URL, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				kdPro.dismiss();
				// The first argument is a status code: -1 for a failed request, 1 for success, as
				// in the method doc.
				listener.call(-1, msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				kdPro.dismiss();
				try {
					FileBean fb = JSONUtils.deserialize(responseInfo.result, FileBean.class);
					MLog.E(fb.toString());
					// The first file id is passed with status 1; a missing or empty list throws
					// and is logged, and the listener gets -1 with the message.
					listener.call(1, fb.getData().getFileIdList().get(0));
				} catch (Exception e) {
					LogUtils.e(context, e);
					listener.call(-1, e.getMessage());
				}
			}
		});
	}

	/**
	 * <p>
	 * Title: get
	 * </p>
	 * <p>
	 * Description: 下载
	 * </p>
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            路径
	 * @param title
	 *            标题
	 * @param target
	 *            保存
	 * @param listener
	 *            返回具体下载的路径，失败时返回 -1 和失败信息
	 */
	public static void get(final Context context, String url, String title, String target,
			final XCallbackListener listener) {
		HttpUtils http = new HttpUtils();
		final DialogDownload dialogFileDownload = DialogDownload.createDialog(context);
		dialogFileDownload.setDialogTitle(title);
		dialogFileDownload.setCancelClick();
		// The third argument false asks the download not to resume an existing partial file at
		// target.
		http.download(url, target, false, new RequestCallBack<File>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// Failures are logged, the dialog is closed and the listener gets -1 with the
				// message, as in request.
				LogUtils.e(error);
				dialogFileDownload.dismiss();
				listener.call(-1, msg);
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// The saved file's absolute path is passed to the dialog together with the
				// listener.
				dialogFileDownload.setDialogSuccess(responseInfo.result.getAbsolutePath(), listener);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				// total and current are byte counts reported by the library while the download
				// progresses.
				dialogFileDownload.setDialogLoading(total, current);
			}

			@Override
			public void onStart() {
				super.onStart();
				dialogFileDownload.setDialogStart(context.getResources().getString(R.string.tv_cancel));
			}
		});
	}
}
