package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK response base class, written for this project.
 * WXPayEntryActivity reads getType(), errCode and errStr.
 */
public abstract class BaseResp {

	/** 返回码 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String errStr;

	/** 响应类型 (5 = 微信支付) */
	public abstract int getType();
}
