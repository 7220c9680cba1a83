package com.jalvono.bean;

/**
 * 违章查询返回
 */
public class WeiZhangOne {

	private String resultcode;
	private String reason;
	private WeiZhangTwo result;

	public String getResultcode() {
		return resultcode;
	}

	public String getReason() {
		return reason;
	}

	public WeiZhangTwo getResult() {
		return result;
	}
}
