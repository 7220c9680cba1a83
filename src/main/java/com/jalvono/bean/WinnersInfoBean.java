/*
 * Wraps a single String, WinnersInfo, whose getter and setter store it unchanged.
 */
package com.jalvono.bean;

public class WinnersInfoBean {
	
	private String WinnersInfo;

	public String getWinnersInfo() {
		return WinnersInfo;
	}

	public void setWinnersInfo(String winnersInfo) {
		WinnersInfo = winnersInfo;
	}


}
