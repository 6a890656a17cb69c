/*
 * Sends a multipart form POST with the given text fields, an added version field and image files,
 * then delivers the outcome on the main thread. sendPic wraps one file into a list and hands it to
 * sendMultiPic. sendMultiPic builds the body, starts an asynchronous OkHttp call, and passes
 * either the failure or the parsed JSON reply to the IHttpListener through a handler bound to the
 * main looper.
 */
package com.mitero.charge.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mitero.charge.MApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 上传图片
 * 
 */
public class UploadPic {

	private static final MediaType MEDIA_TYPE_PNG = MediaType
			.parse("image/png");
	/**
	 * Bound to the main looper in the constructor, so listener callbacks run on the UI thread
	 * whichever thread calls sendMultiPic.
	 */
	private Handler mainHandler;
	
	public UploadPic() {
		mainHandler=new Handler(Looper.getMainLooper());
	}

	public void sendMultiPic(String url, HashMap<String, String> params,
			String key, List<File> files,final IHttpListener listener) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		if (params != null) {
			// The version field is written into the caller's map itself, and only when params is
			// non-null; a null map sends no text fields at all.
			params.put("version", MApplication.VERSION);
			for (String paramKey : params.keySet()) {
				builder.addFormDataPart(paramKey, params.get(paramKey));
			}

		}
		if (files != null) {
			for (File file : files) {
				// Files that do not exist are skipped without notice; every kept file goes under
				// the same part name key, typed image/png whatever its content.
				if(file.exists()){
					builder.addFormDataPart(key, file.getName(),
					RequestBody.create(MEDIA_TYPE_PNG, file));
				}
				
			}
		}
		MultipartBody requestBody = builder.setType(MultipartBody.FORM).build();

		Request request = new Request.Builder().url(url).post(requestBody)
				.build();
		// A new client is built for each upload, with 10 s to connect and 15 s to write the body.
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(10, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e1) {
				mainHandler.post(new Runnable() {
					
					@Override
					public void run() {
						if (listener != null) {
							try {
								listener.onHttpFailure(HttpCode.UNKOWN_EXCEPTION, e1);
							} catch (Exception e) {
								Log.e("上传图片失败", e.toString());
							}
						}
					}
				});
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read here on OkHttp's worker thread, before the switch to the main
				// thread, so the network read never blocks the UI.
				final String jsonString = response.body().string();
				mainHandler.post(new Runnable() {
					
					@Override
					public void run() {
						try {
							if (listener != null) {
								// An empty body counts as success with an empty string; anything
								// else must parse as a JSON object, or the catch below reports
								// failure code 404.
								if (TextUtils.isEmpty(jsonString)) {
									listener.onHttpSuccess("");
								} else {
									JSONObject ob = new JSONObject(jsonString);
									listener.onHttpSuccess(ob);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							listener.onHttpFailure(404, "解析response to BaseGson 错误。");
							Log.e("ParseModel", "解析response to BaseGson 错误。");
						}
					}
				});
			}
		});
	}

	
	
	public void sendPic(String url, HashMap<String, String> params,
			String key, File file,final IHttpListener listener) {
		// A null file yields a null list, so sendMultiPic adds no file parts and still posts the
		// fields.
		List<File> files=null;
		if(file!=null){
			files=new ArrayList<File>();
			files.add(file);
		}
		 sendMultiPic(url, params, key, files, listener);
	}
	

}
