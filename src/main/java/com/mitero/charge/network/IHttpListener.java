package com.mitero.charge.network;

import org.json.JSONObject;

/**
 * OkHttpManager calls every method on the main thread. An empty response body arrives as
 * onHttpSuccess("") instead of the JSONObject overload.
 */
public interface IHttpListener {
	/**
	 * 
	 * 请求成功，解析返回数据
	 * 
	 * @param dataJo
	 *            请求返回数据
	 */

	public void onHttpSuccess(JSONObject dataJo);

	/**
	 * 
	 * 请求失败
	 * 
	 * @param statusCode
	 *            请求返回码
	 * @param responseStr
	 *            请求返回对于调试状态
	 */

	public void onHttpFailure(int statusCode, String responseStr);

	/**
	 * 
	 * 请求失败
	 * 
	 * @param statusCode
	 *            请求返回码
	 * @param error
	 *            请求返回异常
	 */

	public void onHttpFailure(int statusCode, Throwable error);

	/**
	 * 下载成功
	 *  @param data
	 * 			 下载返回数据
	 * */
	public void onHttpSuccess(String data);

	/**
	 * 下载进度
	 * 
	 * @param current
	 *            已下载文件大小
	 * @param total
	 *            文件总大小
	 * **/
	public void onProgress(long current, long total);

}
