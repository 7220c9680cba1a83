package com.jalvono.bean;

/**
 * 检测师的聊天身份
 */
public class QCInfoBean {

	private String userid;
	private String nickname;
	private String ico;

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getIco() {
		return ico;
	}
}
