/*
 * Holds one seller-side car entry: identity, name, price, mileage, dates, publish and sale status,
 * audit text and dealer fields, all as Strings behind plain accessors. Setters store values
 * unchanged with no checks, so null stays null. It shares several property names with
 * MerchCarDetailsBean, such as carid, carname, price, km and sellermob. The two types are
 * unrelated, though, so neither can stand in for the other.
 */
package com.jalvono.bean;

/**
 * 卖车车辆bean
 */
public class MyCarManageBean {

	private String auditInfo;
	
	
	
	private String cardealername;//车商名称
	
	private String checkstatus;//发布状态
	
	private String carpic;//图片
	
	/**
	 * Held as whatever string the source gave; the bean does not restrict it to the two codes its
	 * comment lists, so code testing it should compare against "1" and "0" as text.
	 */
	private String businesstype;//客户的类型(1普通用户 0车商)
	
	private String assigndate;
	

	private String overview;
	 
	
	public String getAssigndate() {
		return assigndate;
	}
	public void setAssigndate(String assigndate) {
		this.assigndate = assigndate;
	}
	public String getOverview() {
		return overview;
	}
	public void setOverview(String overview) {
		this.overview = overview;
	}

	/**
	 * Like assigndate and the other dates here, kept as unparsed text.
	 */
	private String updatetime;
	
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getCardealername() {
		return cardealername;
	}

	public void setCardealername(String cardealername) {
		this.cardealername = cardealername;
	}

	public String getCheckstatus() {
		return checkstatus;
	}

	public void setCheckstatus(String checkstatus) {
		this.checkstatus = checkstatus;
	}

	public String getCarpic() {
		return carpic;
	}

	public void setCarpic(String carpic) {
		this.carpic = carpic;
	}

	public String getBusinesstype() {
		return businesstype;
	}

	public void setBusinesstype(String businesstype) {
		this.businesstype = businesstype;
	}

	public String getAuditInfo() {
		return auditInfo;
	}

	public void setAuditInfo(String auditInfo) {
		this.auditInfo = auditInfo;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Price and date are strings, so numeric or chronological ordering requires parsing by the
	 * caller.
	 */
	private String  regdate;
	
	private String  price;

	private String userid;
	private String  carname;
	private String carid;
	private String salestatus;
	private String publishdate;
	private String sellermob;
	private String km;
	
	
	
	public String getCarname() {
		return carname;
	}
	public void setCarname(String carname) {
		this.carname = carname;
	}
	public String getCarid() {
		return carid;
	}
	public void setCarid(String carid) {
		this.carid = carid;
	}
	public String getSalestatus() {
		return salestatus;
	}
	public void setSalestatus(String salestatus) {
		this.salestatus = salestatus;
	}
	public String getPublishdate() {
		return publishdate;
	}
	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}
	
	public String getSellermob() {
		return sellermob;
	}
	public void setSellermob(String sellermob) {
		this.sellermob = sellermob;
	}
	public String getKm() {
		return km;
	}
	public void setKm(String km) {
		this.km = km;
	}
	/**
	 * Covers userid, carname, carid, salestatus, publishdate, sellermob, km, price, regdate and
	 * auditInfo only. cardealername, checkstatus, carpic, businesstype, assigndate, overview and
	 * updatetime are left out, and null fields print as null.
	 */
	@Override
	public String toString() {
		return "MyCarManageBean [userid=" + userid + ", carname=" + carname
				+ ", carid=" + carid + ", salestatus=" + salestatus
				+ ", publishdate=" + publishdate + ", sellermob=" + sellermob
				+ ", km=" + km + ", price=" + price + ", regdate=" + regdate
				+ ", auditInfo=" + auditInfo + "]";
	}
	


	
}
