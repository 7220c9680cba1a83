package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK request base class, written for this project.
 * Only what the app uses: a request object handed to IWXAPI.sendReq.
 */
public abstract class BaseReq {

	/** 请求类型 (5 = 微信支付) */
	public abstract int getType();
}
