/*
 * Holds one vehicle record as eleven plain String fields, each with a getter and setter. Years,
 * month, status and price stay as text and are neither parsed nor checked here, and every setter
 * accepts null or any value.
 */
package com.jalvono.bean;

public class VinBean {
	private String CJMC;//厂家名字
	private String PP;//品牌
	private String CX;//车系
	private String XSMC;//- 车型（配置/款型）
	private String VINNF;//VIN码的年份
	private String SCNF;//生产年份
	private String SSYF;//上市月份
	private String TCNF;//停产年份
	private String SCZT;//生产状态
	private String ZDJG;//指导价格
	/**
	 * Carpic is set and read like the other fields but is left out of toString below.
	 */
	private String Carpic;//图片
	public String getCarpic() {
		return Carpic;
	}
	public void setCarpic(String carpic) {
		Carpic = carpic;
	}
	public String getCJMC() {
		return CJMC;
	}
	public void setCJMC(String cJMC) {
		CJMC = cJMC;
	}
	public String getPP() {
		return PP;
	}
	public void setPP(String pP) {
		PP = pP;
	}
	public String getCX() {
		return CX;
	}
	public void setCX(String cX) {
		CX = cX;
	}
	public String getXSMC() {
		return XSMC;
	}
	public void setXSMC(String xSMC) {
		XSMC = xSMC;
	}
	public String getVINNF() {
		return VINNF;
	}
	public void setVINNF(String vINNF) {
		VINNF = vINNF;
	}
	public String getSCNF() {
		return SCNF;
	}
	public void setSCNF(String sCNF) {
		SCNF = sCNF;
	}
	public String getSSYF() {
		return SSYF;
	}
	public void setSSYF(String sSYF) {
		SSYF = sSYF;
	}
	public String getTCNF() {
		return TCNF;
	}
	public void setTCNF(String tCNF) {
		TCNF = tCNF;
	}
	public String getSCZT() {
		return SCZT;
	}
	public void setSCZT(String sCZT) {
		SCZT = sCZT;
	}
	public String getZDJG() {
		return ZDJG;
	}
	public void setZDJG(String zDJG) {
		ZDJG = zDJG;
	}

	/**
	 * Builds a debug string under the label VinClass that lists the ten fields other than Carpic
	 * in declaration order; null fields print as null.
	 */
	@Override
	public String toString() {
		return "VinClass [CJMC=" + CJMC + ", PP=" + PP + ", CX=" + CX
				+ ", XSMC=" + XSMC + ", VINNF=" + VINNF + ", SCNF=" + SCNF
				+ ", SSYF=" + SSYF + ", TCNF=" + TCNF + ", SCZT=" + SCZT
				+ ", ZDJG=" + ZDJG + "]";
	}

}
