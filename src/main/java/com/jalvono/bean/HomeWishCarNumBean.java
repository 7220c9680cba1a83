/*
 * Holds one newtag string for the home-page wish list reminder, which toString prints.
 */
package com.jalvono.bean;

//首页心愿单数量提醒
public class HomeWishCarNumBean {
	private String newtag;

	public String getNewtag() {
		return newtag;
	}

	public void setNewtag(String newtag) {
		this.newtag = newtag;
	}

	@Override
	public String toString() {
		return "HomeWishCarNumBean [newtag=" + newtag + "]";
	}

}
