/*
 * Maps numeric result codes to Android string resources through the Code enum, and exposes a few
 * of those codes as static int fields. getCodeResId scans the enum in declaration order and takes
 * the first match, falling back to the resource of NO_CODE. getCodeResString then resolves that id
 * with the application context.
 */
package com.mitero.charge.network;

import com.mitero.charge.MApplication;
import com.mitero.charge.R;

/**
 * 返回码，如果要新加返回码在<code>Code</code>里定义，然后在<code>HttpCode</code>设一个对外接口的变量
 */
public final class HttpCode {

	public static String ERROR_CODE = "errorCode";
	public static String ERROR_MSG = "errorMsg";
	/** 成功 */
	public static int OK = Code.OK.code;
	/** 未知错误 */
	public static int UNKOWN = Code.UNKOWN.code;
	/** [error code : NET_ERROR]没有网络 */
	public static int NET_ERROR = Code.NET_ERROR.code;
	/** [error code : UNKOWN_EXCEPTION]未知异常 */
	public static int UNKOWN_EXCEPTION = Code.UNKOWN_EXCEPTION.code;

	/**
	 * 获取返回码
	 * 
	 * @param code
	 * @return
	 */
	public static int getCodeResId(int code) {
		// End also carries code 0, but a lookup of 0 stops at OK first. An unlisted code such as
		// 12345 falls through to the resource of NO_CODE.
		for (Code c : Code.values()) {
			if (c.code == code) {
				return c.resId;
			}
		}
		return Code.NO_CODE.resId;
	}

	/**
	 * 获取返回码描述
	 * 
	 * @param code
	 * @return
	 */
	public static String getCodeResString(int code) {
		// Needs MApplication.getContext() to be set. getString always receives a declared
		// resource, because code 0 resolves to OK before the zero id of End is reached.
		return MApplication.getContext().getString(getCodeResId(code));
	}

	/** 错误码列表 */
	public enum Code {
		/** [成功]OK! */
		OK(0, R.string.code_ok),
		/** [错误]未知错误! */
		UNKOWN(-1, R.string.code_unkown),
		/** [错误]没有返回码! */
		NO_CODE(-2, R.string.code_no_code),
		/** [错误]网络未连接! */
		NET_ERROR(-3, R.string.code_net_error),
		/** [错误]未知异常! */
		UNKOWN_EXCEPTION(-4, R.string.code_unkown_exception),


		/** [错误]{@value R.string.code_50007}! */
		CODE_51007(51007, R.string.code_50007),

		End(0, 0);

		private int code;
		private int resId;

		private Code(int code, int resId) {
			this.code = code;
			this.resId = resId;
		}

		public int getCode() {
			return code;
		}

		public int getResId() {
			return resId;
		}
	}
}
