/*
 * Keeps app start, stop and other StatisticalEvent rows in a local xUtils database and uploads
 * them in bulk. addAppStartEvent clears the preferences, saves a type "0" event and stores its log
 * id under "UUID". addAppStopEvent reuses that id for a type "1" event, so a stop is recorded only
 * after a start has stored an id. reportStatistical combines device details from
 * getStatisticalBase with all stored rows and posts them as JSON to the configured report URL. It
 * deletes the rows once the server replies with code 200.
 */
package com.mdx.mobile.entity.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mdx.mobile.Frame;
import com.mdx.mobile.log.MLog;
import com.mdx.mobile.utils.AbAppUtil;
import com.mdx.mobile.utils.AbDeviceUtil;
import com.mdx.mobile.utils.AbDisplayUtil;
import com.mdx.mobile.utils.AbFileUtil;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 统计服务
 */
public class StatisticalService {

	/** 数据库升级的时候 请修改版本号 */
	private int dbVersion;

	private DbUtils dbUtils;

	private Context mContext;
	/**
	 * Reused by every reportStatistical call; each call overwrites both its base and its log list
	 * before serializing.
	 */
	private Statistical statistical = new Statistical();

	private static StatisticalService statisticalService;

	private StatisticalService() {

	}

	private StatisticalService(Context mContext) {
		this.mContext = mContext;
		dbUtils = DbUtils.create(mContext, "xcecs_statistical.db", dbVersion,
				null);
	}

	/**
	 * The context from the first call is kept; later calls ignore their argument and return the
	 * same instance.
	 */
	public static StatisticalService getInstance(Context mContext) {
		if (statisticalService == null) {
			statisticalService = new StatisticalService(mContext);
		}
		return statisticalService;
	}

	public void reportStatistical() {
		try {
			statistical.setBase(getStatisticalBase());
			List<StatisticalEvent> li = dbUtils
					.findAll(StatisticalEvent.class);
			// When the table has no rows, the report is still posted, with an empty loglist.
			if (li == null || li.isEmpty()) {
				li = new ArrayList<StatisticalEvent>();
			}
			statistical.setLogList(li);
			Gson gson = new Gson();
			MLog.D("统计数据" + gson.toJson(statistical));
			String reportUrl = Frame.INITCONFIG.thirdKey.getReportUrl();
			// With no report URL the method returns before any request, so stored events stay in
			// the database for a later call.
			if (TextUtils.isEmpty(reportUrl)) {
				MLog.E("assets/third.json undefined reportUrl");
				return;
			}
			HttpUtils httpUtils = new HttpUtils();
			RequestParams params = new RequestParams();
			params.setBodyEntity(new StringEntity(gson.toJson(statistical),
					"UTF-8"));
			// The send is asynchronous, so this method returns before the reply arrives and the
			// callback does the cleanup.
			httpUtils.send(HttpRequest.HttpMethod.POST, reportUrl, params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							if (!TextUtils.isEmpty(responseInfo.result)) {
								try {
									JSONObject jsonObject = new JSONObject(
											responseInfo.result);
									// Only a JSON object whose integer code is 200 clears storage.
									// Any other code, or no code, keeps the rows for the next
									// report. Non-JSON text goes to the JSONException branch.
									if (jsonObject.has("code")) {
										if (jsonObject.getInt("code") == 200) {
											// 上报完成后清空本地数据
											clearStatisticalEvent();
											MLog.D("统计数据已上报");
										}
									}
								} catch (JSONException e) {
									MLog.D("统计上报失败");
									e.printStackTrace();
								}
							} else {
								MLog.D("统计上报失败");
							}
							MLog.D(responseInfo.result);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							MLog.D("统计上报失败");
						}
					});

		} catch (Exception e) {
			MLog.p(e);
		}
	}

	/**
	 * 添加app启动统计事件
	 */
	public void addAppStartEvent() {
		// A fresh random id for each launch links this start event to the later stop event.
		String logId = UUID.randomUUID().toString();
		SharedPreferences prefs = mContext.getSharedPreferences(
				SP_STATISTICALSERVICE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Clearing drops any previous UUID, so if the save below fails no id is left and
		// addAppStopEvent records nothing.
		editor.clear();// 清空
		editor.commit();
		try {
			StatisticalEvent sEvent = new StatisticalEvent();
			sEvent.setChannel("iappk");
			// Stored in seconds, not milliseconds.
			sEvent.setDate(System.currentTimeMillis() / 1000);
			sEvent.setDownBytes(getFileSize(AbAppUtil.getRxBytes(mContext)));
			sEvent.setDuration("");
			sEvent.setIpAddress(AbDeviceUtil.getLocalIpAddress(mContext));
			sEvent.setLogId(logId);
			sEvent.setNetworkType(AbDeviceUtil.getNetworkType(mContext));
			sEvent.setType("0");
			sEvent.setUpBytes(getFileSize(AbAppUtil.getTxBytes(mContext)));
			sEvent.setVersion(String.valueOf(AbAppUtil.getApp(
					mContext, mContext.getPackageName()).getVersion()));
			dbUtils.save(sEvent);
			// The id is stored only after the save succeeds.
			editor.putString("UUID", logId);
			editor.commit();
		} catch (Exception e) {
			MLog.D("启动应用统计失败");
			MLog.p(e);
		}

	}

	/**
	 * 添加app关闭统计事件
	 */
	public void addAppStopEvent() {
		MLog.E("addAppStopEvent");
		SharedPreferences prefs = mContext.getSharedPreferences(
				SP_STATISTICALSERVICE, Context.MODE_PRIVATE);
		// The empty default means no start was recorded, and the method then does nothing.
		String logId = prefs.getString("UUID", "");
		if (!TextUtils.isEmpty(logId)) {
			try {
				StatisticalEvent sEvent = new StatisticalEvent();
				sEvent.setChannel("iappk");
				sEvent.setDate(System.currentTimeMillis() / 1000);
				sEvent.setDownBytes(getFileSize(AbAppUtil.getRxBytes(mContext)));
				sEvent.setDuration("");
				sEvent.setIpAddress(AbDeviceUtil.getLocalIpAddress(mContext));
				sEvent.setLogId(logId);
				sEvent.setNetworkType(AbDeviceUtil.getNetworkType(mContext));
				sEvent.setType("1");
				sEvent.setUpBytes(getFileSize(AbAppUtil.getTxBytes(mContext)));
				sEvent.setVersion(String.valueOf(AbAppUtil
						.getApp(mContext, mContext.getPackageName())
						.getVersion()));
				dbUtils.save(sEvent);
			} catch (Exception e) {
				MLog.D("关闭应用统计失败");
				MLog.p(e);
			}
		}
	}

	/**
	 * 主要用于统计流量大小 获取文件大小 当前单位为KB
	 * 
	 * @param size
	 *            字节数
	 * @return
	 */
	public static String getFileSize(long size) {
		// Zero traffic is reported as an empty string rather than "0".
		if (size == 0) {
			return "";
		}
		// Above 1024 the byte count is divided by 1024 and formatted by AbFileUtil.Dou2Str with 0;
		// for example, 2048 passes 2.0.
		if (size > 1024) {
			return AbFileUtil.Dou2Str((double) (size) / 1024, 0);
		} else {
			// Up to and including 1024, the count is divided by 1000 and floored to three
			// decimals: 512 gives "0.512" and 1024 gives "1.024".
			BigDecimal bd1 = new BigDecimal(Long.toString(size));
			BigDecimal bd2 = new BigDecimal(Integer.toString(1000));
			return bd1.divide(bd2, 3, RoundingMode.FLOOR).toString();
		}
	}

	/**
	 * Preferences file name shared by the start and stop methods, so both read and write the same
	 * "UUID" entry.
	 */
	private String SP_STATISTICALSERVICE = "StatisticalService";

	/**
	 * 获取设备信息
	 * 
	 * @return StatisticalBase
	 */
	private StatisticalBase getStatisticalBase() {
		StatisticalBase sBase = new StatisticalBase();
		try {
			Properties props = new Properties();
			// The asset is opened first, so if it is missing the exception skips every setter and
			// an empty base is returned.
			InputStream inStream = mContext.getAssets().open(
					"bruts.properties");
			props.load(inStream);
			// A missing apkId key leaves appid null.
			sBase.setAppid((String) props.get("apkId"));
			inStream.close();
			sBase.setDeviceId(AbDeviceUtil.getDeviceid(mContext));
			sBase.setImei(AbDeviceUtil.getImei(mContext));
			sBase.setIsp(AbDeviceUtil.getIspName(mContext));
			sBase.setModel(AbDeviceUtil.getModel());
			sBase.setOs(AbDeviceUtil.getReleaseVersion());
			sBase.setPhoneNum(AbDeviceUtil.getPhoneNumber(mContext));
			sBase.setResolution(AbDisplayUtil.getResolution(mContext));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sBase;
	}

	/**
	 * 添加一个统计事件
	 * 
	 * @param event
	 */
	public void addStatisticalEvent(StatisticalEvent event) {
		try {
			// If the save fails, the event is logged and dropped, with no retry.
			dbUtils.save(event);
		} catch (DbException e) {
			MLog.p(e);
		}
	}

	/**
	 * 清空统计事件 这个会在上报完后自动执行的 无需手动调用
	 */
	public void clearStatisticalEvent() {
		try {
			dbUtils.deleteAll(StatisticalEvent.class);
		} catch (DbException e) {
			MLog.p(e);
		}
	}

}
