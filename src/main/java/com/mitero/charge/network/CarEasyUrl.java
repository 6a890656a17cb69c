/*
 * Holds the two base URLs that HttpRestClient prefixes to relative request paths, each built once
 * at class load by passing a literal through BuildDataConfig.server.
 */
package com.mitero.charge.network;

import com.mitero.charge.MApplication;
import com.mitero.charge.data.BuildDataConfig;

/**
 * 网络地址
 * 
 */
public class CarEasyUrl {

	public static String BASE_URL = BuildDataConfig.server(!MApplication.DEBUG ? "http://app.service-host.example/appapi/"
	: "http://app.service-host.example/appapi/");
	public static String BASE_URL_HTTPS = BuildDataConfig.server(!MApplication.DEBUG ? "http://platform.service-host.example/api/"
	: "http://platform.service-host.example/api/");
}
