/*
 * Groups tel, more, isqc, newcarconfig and a nested MerchDetailsQcBean behind plain accessors with
 * no logic of their own.
 */
package com.jalvono.bean;

/**
 * 车商详情下第二部分字段
 */
public class MerchDetailsTwoBean {

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getNewcarconfig() {
		return newcarconfig;
	}

	public void setNewcarconfig(String newcarconfig) {
		this.newcarconfig = newcarconfig;
	}

	public String getMore() {
		return more;
	}

	public void setMore(String more) {
		this.more = more;
	}

	public String getIsqc() {
		return isqc;
	}

	public void setIsqc(String isqc) {
		this.isqc = isqc;
	}

	public MerchDetailsQcBean getQc() {
		return qc;
	}

	public void setQc(MerchDetailsQcBean qc) {
		this.qc = qc;
	}

	private String tel;
	private String  more;
	/**
	 * isqc is text and is not tied to qc, so callers must null-check qc themselves whatever isqc
	 * holds.
	 */
	private String isqc;
	private String newcarconfig;
	 
	/**
	 * The setter stores the caller's object reference itself, so later changes to that object show
	 * through getQc.
	 */
	private MerchDetailsQcBean qc;
	
	 
	
	
	
}
