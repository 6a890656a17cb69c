/*
 * Single shared client whose methods each start one server call by constructing a
 * ParseHttpReturnHandler from an endpoint name, the caller's parameters, the listener that
 * receives the outcome and the HTTP method. No reference to the handler is kept, so each method's
 * only effect is whatever that construction or call does. Most methods use POST and pass false as
 * the last argument. loginPhone and stubInfo use GET. getStubGroupList and stubInfo instead call
 * ParseHttpsReturnHandler on a fresh handler with a trailing "?" on the endpoint.
 */
package com.mitero.charge.act.client;

import com.mitero.charge.network.IHttpListener;
import com.mitero.charge.network.ParseHttpReturnHandler;

import java.util.HashMap;
import java.util.Map;

public class ClientXinye {
	/**
	 * Created lazily by getInstance; the private constructor keeps it the only instance.
	 */
	private static ClientXinye instance;

	private ClientXinye() {

	}

	public static ClientXinye getInstance() {
		// Double-checked locking: the first check skips the lock once the instance exists, and the
		// second check inside the lock stops two threads that both saw null from each creating
		// one.
		if (ClientXinye.instance == null) {
			synchronized (ClientXinye.class) {
				if (ClientXinye.instance == null) {
					ClientXinye.instance = new ClientXinye();
				}
			}
		}
		return ClientXinye.instance;
	}


	public void getSystemInfo(IHttpListener listener, HashMap<String, String> params) {
		// The caller's map is passed on as the same object, without copying, as in most methods
		// here.
		new ParseHttpReturnHandler("systemInfo", params, listener, ParseHttpReturnHandler.RequestType.POST,false);
	}

	/**
	 * 充电密码生成
	 */
	public void getChargeToken(IHttpListener listener, HashMap<String, String> params) {
		new ParseHttpReturnHandler("getChargeToken", params, listener, ParseHttpReturnHandler.RequestType.POST,false);
	}

	/**
	 * 获取banner
	 */
	public void getBanner(IHttpListener listener, HashMap<String, String> params) {
		new ParseHttpReturnHandler("focusList", params, listener, ParseHttpReturnHandler.RequestType.POST,false);
	}

	/**
	 * 获取用户信息
	 */
	public void getUserInfo(IHttpListener listener, HashMap<String, String> params) {
		new ParseHttpReturnHandler("getUserInfo", params, listener, ParseHttpReturnHandler.RequestType.POST,false);
	}

	/**
	 * 获取充电站列表
	 */
	public void getStubGroupList(IHttpListener listener, Map<String, String> params) {
		// The parameters are copied into a new HashMap, so a caller can pass any Map, and later
		// changes to the caller's map do not reach this request.
		new ParseHttpReturnHandler().ParseHttpsReturnHandler("stubGroupList?", new HashMap<>(params), listener, ParseHttpReturnHandler.RequestType.POST);
	}

	/**
	 * 获取充电记录列表
	 */
	public void getCarChargeData(IHttpListener listener, HashMap<String, String> params) {
		new ParseHttpReturnHandler("carChargeList", params, listener, ParseHttpReturnHandler.RequestType.POST,false);
	}

	/**
	 * 结束充电
	 * @param listener
	 * @param params
	 */
	public void endCharge(IHttpListener listener, HashMap<String, String> params) {
		// Uses the same endpoint, method and flag as carChargeEnd, so the two methods send
		// identical requests.
		new ParseHttpReturnHandler("carChargeEnd", params, listener, ParseHttpReturnHandler.RequestType.POST,false);
	}

	/**
	 * 订单评价
	 * @param listener
	 * @param params
	 */
	public void getOrderScore(IHttpListener listener,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("orderScore",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}


	public void getCode(IHttpListener listener,HashMap<String, String> params) {
		// The endpoint string here differs from the method name, so search for "getVerifyCode"
		// when matching this call to the server.
		new ParseHttpReturnHandler("getVerifyCode",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}

	/**
	 * 登录
	 * @param listener
	 * @param params
	 */
	public void loginPhone(IHttpListener listener,
			HashMap<String, String> params) {
		// One of the two GET requests in this class; the other is stubInfo.
		new ParseHttpReturnHandler("login", params,
				listener, ParseHttpReturnHandler.RequestType.GET,false);

	}

	/**
	 * 开始充电
	 *
	 * @param listener
	 * @param params
	 */
	public void carChargeStart(IHttpListener listener, HashMap<String, String> params) {
		new ParseHttpReturnHandler("carChargeStart",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);
	}

	/**
	 * 结束充电
	 *
	 * @param listener
	 * @param params
	 */
	public void carChargeEnd(IHttpListener listener, HashMap<String, String> params) {
		new ParseHttpReturnHandler("carChargeEnd",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);
	}


	/**
	 * 充电终端信息
	 * @param listener
	 * @param params
	 */
	public void stubInfo(IHttpListener listener,
			HashMap<String, String> params) {
		// Like getStubGroupList, this goes through ParseHttpsReturnHandler with a trailing "?",
		// but it uses GET and passes the caller's map without copying it.
		new ParseHttpReturnHandler().ParseHttpsReturnHandler("stubInfo?",
				params, listener, ParseHttpReturnHandler.RequestType.GET);

	}

	/**
	 * 校验用户支付密码
	 * @param listener
	 * @param params
	 */
	public void validatePayPassword(IHttpListener listener,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("validatePayPassword",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}

	/**
	 * 账户支付
	 * @param listener
	 * @param params
	 */
	public void moneyCharge(IHttpListener listener,
			HashMap<String, String> params) {
		// Account payment goes through this endpoint rather than through the payment channels in
		// ApiPay.
		new ParseHttpReturnHandler("moneyCharge",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}

	/**
	 * 洗车信息
	 * @param listener
	 * @param params
	 */
	public void getWashInfo(IHttpListener listener,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("carWaiteWashInfo",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}

	/**
	 * 开始洗车
	 * @param listener
	 * @param params
	 */
	public void carWashStart(IHttpListener listener,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("carWashStart",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}

	public void payOrderUpdate(IHttpListener listener,
				HashMap<String, String> params) {
		new ParseHttpReturnHandler("payOrderUpdate",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}
	/**
	 * 收藏的充电站列表
	 * @param listener
	 * @param params
	 */
	public void favoriteStubGroupList(IHttpListener listener,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("favoriteStubGroupList",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}


	public void favorites(IHttpListener listener,
			Map<String, String> params) {
		// Copies the parameters into a new HashMap for the same reason as getStubGroupList.
		new ParseHttpReturnHandler("favorites",
				new HashMap<>(params), listener, ParseHttpReturnHandler.RequestType.POST,false);

	}
	public void getAllSecurityCode(IHttpListener listener,
			HashMap<String, String> params) {
		// This is a separate endpoint from getSecurityCode, and the two are not interchangeable.
		new ParseHttpReturnHandler("getAllSecurityCode",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}
	public void lossCard(IHttpListener listener,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("lossCard",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}
	public void getCardInfo(IHttpListener listener,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("getCardInfo",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}

	public void setCardPayPassword(IHttpListener listener,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("setCardPayPassword",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}

	public void modifyCardPassWord(IHttpListener listener,
			HashMap<String, String> params) {
		// The endpoint string is sent exactly as written, including its capital W, while
		// validateCardPassword uses a lowercase w.
		new ParseHttpReturnHandler("modifyCardPassWord",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}
	
	public void validateCardPassword(IHttpListener listener,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("validateCardPassword",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}
	
	public void getChargedStubGroups(IHttpListener listener,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("getChargedStubGroups",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}
	public void feedbackAdd(IHttpListener listener,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("feedbackAdd",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}

	public void modify(IHttpListener listener,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("modify",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}

	public void getSecurityCode(IHttpListener listener,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("getSecurityCode",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}
	public void modifyPayPassword (IHttpListener listener,
			HashMap<String, String> params) {
		// Like every method here, this returns before any response arrives; the outcome reaches
		// the caller only through the listener.
		new ParseHttpReturnHandler("modifyPayPassword",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}
	
	public void setUsePayPassword (IHttpListener listener,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("setUsePayPassword",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}
	
	public void userCarModify (IHttpListener listener,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("userCarModify",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}
	
	public void carBrand (IHttpListener listener,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("carBrand",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}
	public void feedbackReply (IHttpListener listener,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("feedbackReply",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}
	
	public void feedbackLogList (IHttpListener listener,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("feedbackLogList",
				params, listener, ParseHttpReturnHandler.RequestType.POST,false);

	}
}
