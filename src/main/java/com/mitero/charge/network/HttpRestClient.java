/*
 * Static entry points that send a GET, a form POST or a multipart POST through the OkHttpManager
 * singleton. Each method resolves the URL against a CarEasyUrl base, except the mock variants,
 * which send the URL as given. It then logs the request and either sends it or reports failure 404
 * with a NoRouteToHostException. Results arrive later through the listener, never as a return
 * value.
 */
package com.mitero.charge.network;

import com.mitero.charge.utils.LogBd;

import java.io.File;
import java.net.NoRouteToHostException;
import java.util.Map;

/**
 * 网络请求类
 * 
 */
public class HttpRestClient {
	public static void get(String url, Map<String, String> params,
			IHttpListener listener) {
		url = getAbsoluteUrl(url);
		LogBd.i("getUrl:", url);
		if (params != null) {
			LogBd.i("getParams:", params.toString());

		}

		if (networkAvailable()) {
			okHttpGetClient(url, params, listener);
		} else {
			networkUnAvailable(listener);
		}
	}

	/**
	 * Follows the same flow as the three-argument get, and logs the URL and the parameters on one
	 * line.
	 */
	public static void get(String url, Map<String, String> params,
			IHttpListener listener, Boolean isCallBackNetUnAvailable) {
		url = getAbsoluteUrl(url);
		LogBd.i("getUrl:", url);
		if (params != null) {
			LogBd.i("getParams:get ", url + "&" + params.toString());
		}

		if (networkAvailable()) {
			okHttpGetClient(url, params, listener);
		} else {
			networkUnAvailable(listener);
			if (isCallBackNetUnAvailable) {
				;
			}
		}
	}

	public static void httpsGet(String url, Map<String, String> params,
			IHttpListener listener) {
		// No absolute-URL check is made here, so the argument must always be a relative path.
		url = getHttpsAbsoluteUrl(url);
		LogBd.i("getUrl:", url);
		if (params != null) {
			LogBd.i("getParams:get ", url + "&" + params.toString());
		}

		if (networkAvailable()) {
			okHttpGetClient(url, params, listener);
		} else {
			networkUnAvailable(listener);
		}
	}

	/**
	 * 专门给android测试地址
	 * */
	public static void mockget(String url, Map<String, String> params,
			IHttpListener listener) {
		// The URL is sent unchanged, so it must already be absolute.
		if (networkAvailable()) {
			okHttpGetClient(url, params, listener);
		} else {
			networkUnAvailable(listener);
		}
	}



	public static void post(String url, Map<String,String> params,Map<String,File> files,
			IHttpListener listener) {
		// Precondition: the listener must be a ParseHttpReturnHandler, or this cast throws
		// ClassCastException before anything is logged or sent.
		ParseHttpReturnHandler handler=(ParseHttpReturnHandler)listener;
		url = getAbsoluteUrl(url);
		LogBd.i("postUrl:", url);
		if (params != null) {
			LogBd.i("getParams:post ", url + "&" + params.toString());
		}
		if (networkAvailable()) {
			// Only files that exist on disk are attached, as OkHttpManager.postFile checks each
			// one.
			OkHttpManager.getInstance().postFile(url,params,files, handler);
		} else {
			networkUnAvailable(listener);
		}
	}

	public static void post(String url, Map<String, String> params,
			IHttpListener listener) {
		url = getAbsoluteUrl(url);
		LogBd.i("postUrl:", url);
		if (params != null) {
			LogBd.i("getParams:post ", url + "&" + params.toString());
		}
		if (networkAvailable()) {
			okHttpPostClient(url, params, listener);
		} else {
			networkUnAvailable(listener);
		}
	}

	public static void httpsPost(String url, Map<String, String> params,
			IHttpListener listener) {
		url = getHttpsAbsoluteUrl(url);
		LogBd.i("postUrl:", url);
		if (params != null) {
			LogBd.i("getParams:post ", url + "&" + params.toString());
		}

		if (networkAvailable()) {
			okHttpPostClient(url, params, listener);
		} else {
			networkUnAvailable(listener);
		}
	}

	public static void mockpost(String url, Map<String, String> params,
			IHttpListener listener) {
		if (networkAvailable()) {
			okHttpPostClient(url, params, listener);
		} else {
			networkUnAvailable(listener);
		}
	}

	public static void post(String url, Map<String, String> params,
			IHttpListener listener, Boolean isCallBackNetUnAvailable) {
		url = getAbsoluteUrl(url);
		LogBd.i("postUrl:", url);
		if (params != null) {
			LogBd.i("params:", params.toString());
		}
		if (networkAvailable()) {
			okHttpPostClient(url, params, listener);
		} else {
			networkUnAvailable(listener);
			if (isCallBackNetUnAvailable)
				;
		}
	}

	/**
	 * relativeUrl must be non-null, or startsWith throws NullPointerException.
	 */
	private static String getAbsoluteUrl(String relativeUrl) {
		if (relativeUrl.startsWith("http://")) {
			return relativeUrl;
		}
		return CarEasyUrl.BASE_URL + relativeUrl;
	}

	private static String getHttpsAbsoluteUrl(String relativeUrl) {
		return CarEasyUrl.BASE_URL_HTTPS + relativeUrl;
	}

	private static void networkUnAvailable(IHttpListener listener) {
		// The 404 is synthetic: no request was made, and the exception carries no message, so
		// BasicHttpListener passes a null message on.
		listener.onHttpFailure(404, new NoRouteToHostException());
	}

	// 始终视为网络可用
	private static boolean networkAvailable() {
		// Because this returns true, every public method above sends its request through
		// OkHttpManager.
		return true;
	}

	private static void okHttpGetClient(String url, Map<String, String> params,
			IHttpListener listener) {
		// OkHttpManager queues the call and returns at once. The listener is called later on the
		// main thread.
		OkHttpManager.getInstance().get(url, params, listener);
	}

	private static void okHttpPostClient(String url,
			Map<String, String> params, IHttpListener listener) {
		OkHttpManager.getInstance().post(url, params, listener);
	}


}
