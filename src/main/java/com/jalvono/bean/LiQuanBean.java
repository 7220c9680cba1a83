/*
 * Holds a gift's id, name, money amount and shop name, all as strings with unchecked accessors.
 */
package com.jalvono.bean;

public class LiQuanBean {

	private String Giftid;
	private String Giftname;
	private String money;
	private String shopname;
	
	/**
	 * The accessor names getGiftId, getGiftName and getShopName differ in case from the fields
	 * Giftid, Giftname and shopname.
	 */
	public String getGiftId() {
		return Giftid;
	}
	public void setGiftId(String Giftid) {
		this.Giftid = Giftid;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getGiftName() {
		return Giftname;
	}
	public void setGiftName(String Giftname) {
		this.Giftname = Giftname;
	}
	public String getShopName() {
		return shopname;
	}
	public void setShopName(String shopname) {
		this.shopname = shopname;
	}
	
}
