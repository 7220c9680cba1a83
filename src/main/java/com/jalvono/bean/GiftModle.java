package com.jalvono.bean;

/**
 * 悬浮窗里的礼品信息
 */
public class GiftModle {

	private String money;
	private String txt1;
	private String txt2;
	private String txt3;

	public String getMoney() {
		return money;
	}

	public String getTxt1() {
		return txt1;
	}

	public String getTxt2() {
		return txt2;
	}

	public String getTxt3() {
		return txt3;
	}
}
