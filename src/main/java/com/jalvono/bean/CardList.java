/*
 * Describes one prize card: its DJCode, trophy name, picture, state and time, plus a phone number
 * and two address lines. The accessors store and return values without checks, and toString lists
 * every field.
 */
package com.jalvono.bean;

public class CardList {
	private String DJCode;
	private String TrophyName;
	private String TrophyPic;
	private String TrophyState;
	private String TrophyTime;
	
	private String TrophyTel;
	private String TrophyAddres1;
	private String TrophyAddres2;
	
	public String getDJCode() {
		return DJCode;
	}
	/**
	 * The setters omit this. because the field names start with a capital letter and so differ
	 * from the lower-case parameters, for example DJCode and dJCode.
	 */
	public void setDJCode(String dJCode) {
		DJCode = dJCode;
	}
	public String getTrophyName() {
		return TrophyName;
	}
	public void setTrophyName(String trophyName) {
		TrophyName = trophyName;
	}
	public String getTrophyPic() {
		return TrophyPic;
	}
	public void setTrophyPic(String trophyPic) {
		TrophyPic = trophyPic;
	}
	public String getTrophyState() {
		return TrophyState;
	}
	public void setTrophyState(String trophyState) {
		TrophyState = trophyState;
	}
	public String getTrophyTime() {
		return TrophyTime;
	}
	public void setTrophyTime(String trophyTime) {
		TrophyTime = trophyTime;
	}
	public String getTrophyTel() {
		return TrophyTel;
	}
	public void setTrophyTel(String trophyTel) {
		TrophyTel = trophyTel;
	}
	public String getTrophyAddres1() {
		return TrophyAddres1;
	}
	public void setTrophyAddres1(String trophyAddres1) {
		TrophyAddres1 = trophyAddres1;
	}
	public String getTrophyAddres2() {
		return TrophyAddres2;
	}
	public void setTrophyAddres2(String trophyAddres2) {
		TrophyAddres2 = trophyAddres2;
	}
	/**
	 * The fields are printed in a different order from the declarations, with DJCode last, so log
	 * lines end with the code.
	 */
	@Override
	public String toString() {
		return "CardList [TrophyName=" + TrophyName + ", TrophyPic=" + TrophyPic + ", TrophyState=" + TrophyState + ", TrophyTime=" + TrophyTime
				+ ", TrophyTel=" + TrophyTel + ", TrophyAddres1=" + TrophyAddres1 + ", TrophyAddres2=" + TrophyAddres2 + ", DJCode=" + DJCode + "]";
	}
	
}
