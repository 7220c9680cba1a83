/*
 * Holds one car's sale figures: a checked-car flag, plus the monthly payment, number of periods
 * and down payment as strings, and three int counters for the purchase limit, the stock still for
 * sale and the units sold.
 */
package com.jalvono.bean;

public class Attribute {
	private String ischecker;	//是否是检测车
	private String monthly;	//月供价格
	private String period;	//总共期数
	private String first;	//首付价格
	/**
	 * Counts that are never set stay 0, and nothing here ties totalcount to salecount plus
	 * soldcount.
	 */
	private int totalcount;	//限购总数量
	private int salecount;	//剩余可售数量
	private int soldcount;	//已售数量
	
	public String getIschecker() {
		return ischecker;
	}
	public void setIschecker(String ischecker) {
		this.ischecker = ischecker;
	}
	public String getMonthly() {
		return monthly;
	}
	public void setMonthly(String monthly) {
		this.monthly = monthly;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public String getFirst() {
		return first;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public int getTotalcount() {
		return totalcount;
	}
	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}
	public int getSalecount() {
		return salecount;
	}
	public void setSalecount(int salecount) {
		this.salecount = salecount;
	}
	public int getSoldcount() {
		return soldcount;
	}
	public void setSoldcount(int soldcount) {
		this.soldcount = soldcount;
	}
	
	
}
