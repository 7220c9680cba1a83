/*
 * Request parameters for the xUtils HTTP client, with the app's common headers added on
 * construction. Also holds the endpoint constants, each being the root address with a relative
 * path appended. Some names resolve to the same path. Header values such as user id, token, device
 * id and network type are read when an instance is built, so an instance made earlier keeps the
 * older values.
 */
package com.jalvono.utils;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;

/**
 * 请求参数: 每个请求都带的公共头 (与 BaseTest.sendFileData 相同), 以及接口地址。
 */
public class BaseParams extends RequestParams {

	// 接口根地址
	public static final String HAOHCEOKURL = "http://api.carapp.example/api/v2.0/";

	// 用户
	public static final String USEROUT = HAOHCEOKURL + "user/logout";
	// 我的
	public static final String My = HAOHCEOKURL + "my/";
	/**
	 * Same path as My.
	 */
	public static final String MyHOME = HAOHCEOKURL + "my/";
	public static final String MyCOLLECT = HAOHCEOKURL + "favorite/";
	public static final String COLLECT = HAOHCEOKURL + "collect/";
	// 审核
	public static final String WAITAUDIT = HAOHCEOKURL + "audit/list";
	public static final String WAITAUDITCARDETAIL = HAOHCEOKURL + "audit/car/";
	public static final String NOPASSWAITAUDIT = HAOHCEOKURL + "audit/nopass/";
	// 营销推送 / 车源排名
	public static final String YINGXIAO = HAOHCEOKURL + "market/push";
	public static final String MERCHARTCARLIST = HAOHCEOKURL + "market/rank";
	public static final String SUBMITYINGXIAO = HAOHCEOKURL + "market/push/submit";
	public static final String SUBMITCARSOURCERANK = HAOHCEOKURL + "market/rank/submit";
	// 支付
	public static final String PAYCARPHONE = HAOHCEOKURL + "cardealer/auth/car/";
	/**
	 * Same path as PAYCARPHONE.
	 */
	public static final String CHONGZHI = HAOHCEOKURL + "cardealer/auth/car/";
	public static final String PAYCARINFO = HAOHCEOKURL + "buycar/auth/";
	// 聊天 / 资讯
	public static final String RONNGYUNIM = HAOHCEOKURL + "rongcloud/";
	public static final String NEWSLIST = HAOHCEOKURL + "news";
	// 网页
	public static final String USEHELP = HAOHCEOKURL + "page/usehelp";
	public static final String ABOUTME = HAOHCEOKURL + "page/aboutme";
	public static final String JIFENRULE = HAOHCEOKURL + "page/jifenrule";
	public static final String USERREGISTER = HAOHCEOKURL + "page/userregister";
	public static final String SUGGESTION = HAOHCEOKURL + "page/suggestion/";
	// 买车 / 商家 / 首页
	public static final String BUYCAR = HAOHCEOKURL + "buycar/";
	public static final String MERCH = HAOHCEOKURL + "merch/";
	public static final String HOME = HAOHCEOKURL + "home/";
	public static final String SEARCH = HAOHCEOKURL + "car/";
	public static final String DEALERPROVINCES = HAOHCEOKURL + "merch/provinces";
	public static final String BUYCARLOANCALCULATE = HAOHCEOKURL + "carloan/calculate";
	public static final String WISHCARD = HAOHCEOKURL + "wishcard/";
	// 卖车 / 服务
	public static final String SELLCAR = HAOHCEOKURL + "sellcar/";
	public static final String HID = HAOHCEOKURL + "sellcar/hid";
	public static final String PINGGU = HAOHCEOKURL + "pinggu/";
	public static final String VIN = HAOHCEOKURL + "vin/";
	public static final String BREAK_RULES = HAOHCEOKURL + "breakRules/";
	public static final String BREAKRULESDB = HAOHCEOKURL + "breakRules/agency";

	/**
	 * Every request built from this class gets the same header set; ctx supplies the device id,
	 * the stored user id and token, and the current network type.
	 */
	public BaseParams(Context ctx) {
		addHeader("X-AppId", "YOUR_APP_ID");
		addHeader("X-AppKey", "YOUR_APP_KEY");
		addHeader("X-UUID", Utils.getDeviceId(ctx));
		addHeader("X-USERID", SharePreferenceUtils.getUserId(ctx));
		addHeader("X-DEVICENAME", Utils.getPhoneModel());
		// getCurrentNetType returns an empty string when offline, so this header is empty without
		// a connection.
		addHeader("X-NetMode", Utils.getCurrentNetType(ctx));
		addHeader("X-IM-appKey", "YOUR_IM_APP_KEY");
		addHeader("X-IM-appSecret", "YOUR_IM_APP_SECRET");
		// Read from shared preferences on each construction, so requests built after the token
		// changes carry the new value.
		addHeader("X-TOKEN-SIGBATURE", SharePreferenceUtils.getNameValue(ctx,
				SharePreferenceUtils.SHAREPREFERENCE_TOKEN));
		addHeader("X-ChannelId", "mhaoche");
	}
}
