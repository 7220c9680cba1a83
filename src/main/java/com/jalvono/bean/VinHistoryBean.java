/*
 * Carries one history entry as four String fields with plain getters and setters; nothing is
 * validated, null is accepted, and there is no toString override.
 */
package com.jalvono.bean;

public class VinHistoryBean {
	private String pp;// 品牌
	private String cjmc;// 厂家名称
	private String xsmc;// 车型名称
	private String vin;// VIN码
	
	public String getPp() {
		return pp;
	}

	public void setPp(String pp) {
		this.pp = pp;
	}

	public String getCjmc() {
		return cjmc;
	}

	public void setCjmc(String cjmc) {
		this.cjmc = cjmc;
	}

	public String getXsmc() {
		return xsmc;
	}

	public void setXsmc(String xsmc) {
		this.xsmc = xsmc;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

}
