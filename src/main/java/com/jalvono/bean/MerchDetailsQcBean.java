/*
 * Carries one inspection record as eight text fields, qcnum, report, expert, qccompany, qcdate,
 * qcsubject, qcscore and qcurl, through plain getter and setter pairs that store and return values
 * unchanged without any checks.
 */
package com.jalvono.bean;

/**商户车辆详情下的质检报告*/
public class MerchDetailsQcBean {
	
	private String qcnum;
	
	private String report;
	
	public String getQcnum() {
		return qcnum;
	}

	public void setQcnum(String qcnum) {
		this.qcnum = qcnum;
	}

	public String getReport() {
		return report;
	}

	public void setReport(String report) {
		this.report = report;
	}

	public String getExpert() {
		return expert;
	}

	public void setExpert(String expert) {
		this.expert = expert;
	}

	public String getQccompany() {
		return qccompany;
	}

	public void setQccompany(String qccompany) {
		this.qccompany = qccompany;
	}

	public String getQcdate() {
		return qcdate;
	}

	public void setQcdate(String qcdate) {
		this.qcdate = qcdate;
	}

	public String getQcsubject() {
		return qcsubject;
	}

	public void setQcsubject(String qcsubject) {
		this.qcsubject = qcsubject;
	}

	public String getQcscore() {
		return qcscore;
	}

	public void setQcscore(String qcscore) {
		this.qcscore = qcscore;
	}

	public String getQcurl() {
		return qcurl;
	}

	public void setQcurl(String qcurl) {
		this.qcurl = qcurl;
	}

	/**
	 * These fields are declared after their accessors, which Java allows because field references
	 * resolve across the whole class.
	 */
	private String expert;//质检师
	
	private String qccompany;//质检公司
	
	private String qcdate;//质检时间
	
	private String qcsubject;//质检主题
	
	/**
	 * The score is text, so sorting or thresholding needs parsing and a null check first.
	 */
	private String qcscore;//质检分数
	
	private String qcurl;//质检报告
	
	

}
