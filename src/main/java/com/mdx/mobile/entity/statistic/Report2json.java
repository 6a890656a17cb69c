/*
 * Sends one statistics POST through InternetRead2Json and returns the result as a Son. getSon
 * first checks network availability on Frame.CONTEXT and returns a Son with code 98 when offline.
 * Otherwise it posts postData and mObject to url, and turns an MException into a Son carrying the
 * exception's code and message. Every result is tagged with the id fixed in the constructor.
 */
package com.mdx.mobile.entity.statistic;

import com.mdx.mobile.Frame;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.http.json.InternetRead2Json;
import com.mdx.mobile.http.json.JsonData;
import com.mdx.mobile.tasks.MException;
import com.mdx.mobile.utils.AbDeviceUtil;

import java.util.ArrayList;

public class Report2json extends Updateone {

	public Object mObject;
	public String[][] postData;
	public String url = "";
	public JsonData jsonData;
	public ArrayList<String[]> postdata;

	public Report2json(String url, String[][] postData, Object obj) {
		super();
		this.id = "StatisticalService";
		this.url = url;
		this.postData = postData;
		this.mObject = obj;

	}

	@Override
	public Son getSon() {
		if (!AbDeviceUtil.isNetworkAvailable(Frame.CONTEXT)) {
			return new Son(98, "网络连接错误", this.id);
		}
		// jsonData is not assigned in this class, so it stays null unless a caller sets the public
		// field before getSon.
		InternetRead2Json internetRead2Json = new InternetRead2Json(this.md5str,
				this.type, this.id, this.jsonData, this.errorType);
		Son son;
		try {
			son = internetRead2Json.post(url,postData,mObject);
			
		} catch (MException e) {
			return new Son(e.getCode(), e.getMessage(), this.id);

		}

		return son;

	}

}
