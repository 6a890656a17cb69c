package com.mitero.charge.act.client;

import com.mitero.charge.network.IHttpListener;
import com.mitero.charge.network.ParseHttpReturnHandler;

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
		new ParseHttpReturnHandler("systemInfo", params, context, ParseHttpReturnHandler.RequestType.POST,false);
	}

	/**
	 * 充电密码生成
	 */
	public void getChargeToken(IHttpListener context, HashMap<String, String> params) {
		new ParseHttpReturnHandler("getChargeToken", params, context, ParseHttpReturnHandler.RequestType.POST,false);
	}

	/**
	 * 获取banner
	 */
	public void getBanner(IHttpListener context, HashMap<String, String> params) {
		new ParseHttpReturnHandler("focusList", params, context, ParseHttpReturnHandler.RequestType.POST,false);
	}

	/**
	 * 获取用户信息
	 */
	public void getUserInfo(IHttpListener context, HashMap<String, String> params) {
		new ParseHttpReturnHandler("getUserInfo", params, context, ParseHttpReturnHandler.RequestType.POST,false);
	}

	/**
	 * 获取充电站列表
	 */
	public void getStubGroupList(IHttpListener context, Map<String, String> params) {
		new ParseHttpReturnHandler().ParseHttpsReturnHandler("stubGroupList?", new HashMap<>(params), context, ParseHttpReturnHandler.RequestType.POST);
	}

	/**
	 * 获取充电记录列表
	 */
	public void getCarChargeData(IHttpListener context, HashMap<String, String> params) {
		new ParseHttpReturnHandler("carChargeList", params, context, ParseHttpReturnHandler.RequestType.POST,false);
	}

	/**
	 * 结束充电
	 * @param context
	 * @param params
	 */
	public void endCharge(IHttpListener context, HashMap<String, String> params) {
		new ParseHttpReturnHandler("carChargeEnd", params, context, ParseHttpReturnHandler.RequestType.POST,false);
	}

	/**
	 * 订单评价
	 * @param context
	 * @param params
	 */
	public void getOrderScore(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("orderScore",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}


	public void getCode(IHttpListener context,HashMap<String, String> params) {
		new ParseHttpReturnHandler("getVerifyCode",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}

	/**
	 * 登录
	 * @param context
	 * @param params
	 */
	public void loginPhone(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("login", params,
				context, ParseHttpReturnHandler.RequestType.GET,false);

	}

	/**
	 * 开始充电
	 *
	 * @param context
	 * @param params
	 */
	public void carChargeStart(IHttpListener context, HashMap<String, String> params) {
		new ParseHttpReturnHandler("carChargeStart",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);
	}

	/**
	 * 结束充电
	 *
	 * @param context
	 * @param params
	 */
	public void carChargeEnd(IHttpListener context, HashMap<String, String> params) {
		new ParseHttpReturnHandler("carChargeEnd",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);
	}


	/**
	 * 充电终端信息
	 * @param context
	 * @param params
	 */
	public void stubInfo(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler().ParseHttpsReturnHandler("stubInfo?",
				params, context, ParseHttpReturnHandler.RequestType.GET);

	}

	/**
	 * 校验用户支付密码
	 * @param context
	 * @param params
	 */
	public void validatePayPassword(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("validatePayPassword",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}

	/**
	 * 账户支付
	 * @param context
	 * @param params
	 */
	public void moneyCharge(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("moneyCharge",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}

	/**
	 * 洗车信息
	 * @param context
	 * @param params
	 */
	public void getWashInfo(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("carWaiteWashInfo",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}

	/**
	 * 开始洗车
	 * @param context
	 * @param params
	 */
	public void carWashStart(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("carWashStart",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}

	public void payOrderUpdate(IHttpListener context,
				HashMap<String, String> params) {
		new ParseHttpReturnHandler("payOrderUpdate",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}
	/**
	 * 收藏的充电站列表
	 * @param context
	 * @param params
	 */
	public void favoriteStubGroupList(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("favoriteStubGroupList",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}


	public void favorites(IHttpListener context,
			Map<String, String> params) {
		new ParseHttpReturnHandler("favorites",
				new HashMap<>(params), context, ParseHttpReturnHandler.RequestType.POST,false);

	}
	public void getAllSecurityCode(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("getAllSecurityCode",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}
	public void lossCard(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("lossCard",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}
	public void getCardInfo(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("getCardInfo",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}

	public void setCardPayPassword(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("setCardPayPassword",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}

	public void modifyCardPassWord(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("modifyCardPassWord",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}
	
	public void validateCardPassword(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("validateCardPassword",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}
	
	public void getChargedStubGroups(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("getChargedStubGroups",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}
	public void feedbackAdd(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("feedbackAdd",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}

	public void modify(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("modify",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}

	public void getSecurityCode(IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("getSecurityCode",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}
	public void modifyPayPassword (IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("modifyPayPassword",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}
	
	public void setUsePayPassword (IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("setUsePayPassword",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}
	
	public void userCarModify (IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("userCarModify",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}
	
	public void carBrand (IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("carBrand",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}
	public void feedbackReply (IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("feedbackReply",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}
	
	public void feedbackLogList (IHttpListener context,
			HashMap<String, String> params) {
		new ParseHttpReturnHandler("feedbackLogList",
				params, context, ParseHttpReturnHandler.RequestType.POST,false);

	}
}
