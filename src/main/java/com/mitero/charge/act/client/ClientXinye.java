package com.mitero.charge.act.client;

import com.mitero.charge.network.IHttpListener;
import com.mitero.charge.network.ParseHttpRetrunHandler;

import java.util.HashMap;
import java.util.Map;

public class ClientXinye {
	private static ClientXinye instance;

	private ClientXinye() {

	}

	public static ClientXinye getInstance() {
		if (ClientXinye.instance == null) {
			synchronized (ClientXinye.class) {
				if (ClientXinye.instance == null) {
					ClientXinye.instance = new ClientXinye();
				}
			}
		}
		return ClientXinye.instance;
	}


	public void getSystemInfo(IHttpListener context, HashMap<String, String> params) {
		new ParseHttpRetrunHandler("systemInfo", params, context, ParseHttpRetrunHandler.RequestType.POST,false);
	}

	/**
	 * 充电密码生成
	 */
	public void getChargeToken(IHttpListener context, HashMap<String, String> params) {
		new ParseHttpRetrunHandler("getChargeToken", params, context, ParseHttpRetrunHandler.RequestType.POST,false);
	}

	/**
	 * 获取banner
	 */
	public void getBanner(IHttpListener context, HashMap<String, String> params) {
		new ParseHttpRetrunHandler("focusList", params, context, ParseHttpRetrunHandler.RequestType.POST,false);
	}

	/**
	 * 获取用户信息
	 */
	public void getUserInfo(IHttpListener context, HashMap<String, String> params) {
		new ParseHttpRetrunHandler("getUserInfo", params, context, ParseHttpRetrunHandler.RequestType.POST,false);
	}

	/**
	 * 获取充电站列表
	 */
	public void getStubGroupList(IHttpListener context, Map<String, String> params) {
		new ParseHttpRetrunHandler().ParseHttpsRetrunHandler("stubGroupList?", new HashMap<>(params), context, ParseHttpRetrunHandler.RequestType.POST);
	}

	/**
	 * 获取充电记录列表
	 */
	public void getCarChargeData(IHttpListener context, HashMap<String, String> params) {
		new ParseHttpRetrunHandler("carChargeList", params, context, ParseHttpRetrunHandler.RequestType.POST,false);
	}

	/**
	 * 结束充电
	 * @param context
	 * @param params
	 */
	public void endCharge(IHttpListener context, HashMap<String, String> params) {
		new ParseHttpRetrunHandler("carChargeEnd", params, context, ParseHttpRetrunHandler.RequestType.POST,false);
	}

	/**
	 * 订单评价
	 * @param context
	 * @param params
	 */
	public void getOrderScore(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("orderScore",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}


	public void getCode(IHttpListener context,HashMap<String, String> params) {
		new ParseHttpRetrunHandler("getVerifyCode",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}

	/**
	 * 登录
	 * @param context
	 * @param params
	 */
	public void loginPhone(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("login", params,
				context, ParseHttpRetrunHandler.RequestType.GET,false);

	}

	/**
	 * 开始充电
	 *
	 * @param context
	 * @param params
	 */
	public void carChargeStart(IHttpListener context, HashMap<String, String> params) {
		new ParseHttpRetrunHandler("carChargeStart",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);
	}

	/**
	 * 结束充电
	 *
	 * @param context
	 * @param params
	 */
	public void carChargeEnd(IHttpListener context, HashMap<String, String> params) {
		new ParseHttpRetrunHandler("carChargeEnd",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);
	}


	/**
	 * 充电终端信息
	 * @param context
	 * @param params
	 */
	public void stubInfo(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler().ParseHttpsRetrunHandler("stubInfo?",
				params, context, ParseHttpRetrunHandler.RequestType.GET);

	}

	/**
	 * 校验用户支付密码
	 * @param context
	 * @param params
	 */
	public void validatePayPassword(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("validatePayPassword",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}

	/**
	 * 账户支付
	 * @param context
	 * @param params
	 */
	public void moneyCharge(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("moneyCharge",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}

	/**
	 * 洗车信息
	 * @param context
	 * @param params
	 */
	public void getWashInfo(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("carWaiteWashInfo",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}

	/**
	 * 开始洗车
	 * @param context
	 * @param params
	 */
	public void carWashStart(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("carWashStart",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}

	public void payOrderUpdate(IHttpListener context,
				HashMap<String, String> params) {
		new ParseHttpRetrunHandler("payOrderUpdate",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}
	/**
	 * 收藏的充电站列表
	 * @param context
	 * @param params
	 */
	public void favoriteStubGroupList(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("favoriteStubGroupList",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}


	public void favorites(IHttpListener context,
			Map<String, String> params) {
		new ParseHttpRetrunHandler("favorites",
				new HashMap<>(params), context, ParseHttpRetrunHandler.RequestType.POST,false);

	}
	public void getAllSecurityCode(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("getAllSecurityCode",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}
	public void lossCard(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("lossCard",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}
	public void getCardInfo(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("getCardInfo",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}

	public void setCardPayPassword(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("setCardPayPassword",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}

	public void modifyCardPassWord(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("modifyCardPassWord",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}
	
	public void validateCardPassword(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("validateCardPassword",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}
	
	public void getChargedStubGroups(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("getChargedStubGroups",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}
	public void feedbackAdd(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("feedbackAdd",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}

	public void modify(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("modify",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}

	public void getSecurityCode(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("getSecurityCode",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}
	public void modifyPayPassword (IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("modifyPayPassword",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}
	
	public void setUsePayPassword (IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("setUsePayPassword",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}
	
	public void userCarModify (IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("userCarModify",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}
	
	public void carBrand (IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("carBrand",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}
	public void feedbackReply (IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("feedbackReply",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}
	
	public void feedbackLogList (IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpRetrunHandler("feedbackLogList",
				params, context, ParseHttpRetrunHandler.RequestType.POST,false);

	}
}
