/*
 * Holds one card entry of a list as fifteen String fields with plain getters and setters. Prices,
 * mileage, dates and the favourite flag are all kept as text, so any parsing or formatting is left
 * to the code that fills or shows the bean. Nothing is validated and null is accepted everywhere.
 */
package com.jalvono.bean;

public class WishCardListBean {
private String id;// 汽车表唯一编号
/**
 * carid is kept apart from id; the two are set and read independently.
 */
private String carid;
private String backpic;
private String carsize;// 汽车大小 
private String wishcardid;//新车卡号
private String carname;//汽车名字
private String cardescribe;//卡简介
private String carpic;//汽车方案图
/**
 * price and originalprice are separate strings, and no difference or discount is computed here.
 */
private String price;//新车卡价格
private String originalprice;//汽车原价
private String regdate;//汽车上牌期限
private String mile;//行驶里程
private String level;//卡等级
/**
 * Stored as a String rather than a boolean, so it takes whatever value the data source sends.
 */
private String interestflag;//新车卡是否收藏
private String pushdate;//推送时间
public String getCarid() {
	return carid;
}

public void setCarid(String carid) {
	this.carid = carid;
}

public String getBackpic() {
	return backpic;
}

public void setBackpic(String backpic) {
	this.backpic = backpic;
}

public String getId() {
	return id;
}

public void setId(String id) {
	this.id = id;
}

public String getCarsize() {
	return carsize;
}

public void setCarsize(String carsize) {
	this.carsize = carsize;
}

public String getPushdate() {
	return pushdate;
}

public void setPushdate(String pushdate) {
	this.pushdate = pushdate;
}

public String getWishcardid() {
	return wishcardid;
}

public void setWishcardid(String wishcardid) {
	this.wishcardid = wishcardid;
}

public String getCarname() {
	return carname;
}

public void setCarname(String carname) {
	this.carname = carname;
}

public String getCardescribe() {
	return cardescribe;
}

public void setCardescribe(String cardescribe) {
	this.cardescribe = cardescribe;
}

public String getCarpic() {
	return carpic;
}

public void setCarpic(String carpic) {
	this.carpic = carpic;
}

public String getPrice() {
	return price;
}

public void setPrice(String price) {
	this.price = price;
}

public String getOriginalprice() {
	return originalprice;
}

public void setOriginalprice(String originalprice) {
	this.originalprice = originalprice;
}

public String getRegdate() {
	return regdate;
}

public void setRegdate(String regdate) {
	this.regdate = regdate;
}

public String getMile() {
	return mile;
}

public void setMile(String mile) {
	this.mile = mile;
}

public String getLevel() {
	return level;
}

public void setLevel(String level) {
	this.level = level;
}

public String getInterestflag() {
	return interestflag;
}

public void setInterestflag(String interestflag) {
	this.interestflag = interestflag;
}

/**
 * Lists fourteen fields for debugging, every one except carid, with backpic placed after carsize
 * rather than in declaration order; null fields print as null.
 */
@Override
public String toString() {
	return "WishCardListBean [id=" + id + ", carsize=" + carsize
			+ ", backpic=" + backpic + ", wishcardid=" + wishcardid
			+ ", carname=" + carname + ", cardescribe=" + cardescribe
			+ ", carpic=" + carpic + ", price=" + price + ", originalprice="
			+ originalprice + ", regdate=" + regdate + ", mile=" + mile
			+ ", level=" + level + ", interestflag=" + interestflag
			+ ", pushdate=" + pushdate + "]";
}




}
