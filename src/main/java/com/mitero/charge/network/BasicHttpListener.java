/*
 * Turns raw HTTP callbacks into two outcomes. Subclasses implement onSuccess and may override
 * onFailure, while the final methods here decide which of the two runs. A parsed body counts as
 * success when its "status" is "1" or its "code" is "200". Any other body, a parse exception or a
 * transport failure is logged and routed to onFailure.
 */
package com.mitero.charge.network;

import com.orhanobut.logger.Logger;
import com.mitero.charge.MApplication;
import com.mitero.charge.utils.LogBd;

import org.json.JSONObject;

public abstract class BasicHttpListener implements IHttpListener {

	@Override
	public void onHttpSuccess(String data) {
	}

	@Override
	public final void onHttpSuccess(JSONObject dataJo) {
		try {
			if (MApplication.DEBUG) {
				Logger.json(dataJo.toString());
			}
			// optString gives an empty string for a missing key, so for example
			// {"code":500,"text":"busy"} fails both tests and produces onFailure(500, "busy").
			if (dataJo.optString("status").equals("1")||dataJo.optString("code").equals("200")) {
				onSuccess(dataJo);
			} else {
				String text=dataJo.optString("text");
				LogBd.d("Error code :",text,",message : ",text);
				onFailure(dataJo.optInt("code"),text);
			}
		} catch (Exception e) {
			LogBd.d("Error code :","parse json error",",message : ",e);
			e.printStackTrace();
			onFailure(0, "数据解析失败");
		}
	}

	@Override
	public final void onHttpFailure(int statusCode,
			String responseStr) {
		LogBd.d("Error code :",statusCode,",message : ",responseStr);
		onFailure(statusCode, responseStr);
	}

	@Override
	public final void onHttpFailure(int statusCode,
			Throwable error) {
		LogBd.d("Error code :",statusCode,",message : ",error);
		onFailure(statusCode, error.getMessage());
	}

	public void onProgress(long maxProgress, long progress) {}
	
	public void onFailure(int statusCode,
			String errorMessage) {
	}
	
	public abstract void onSuccess(JSONObject respJo);
}
