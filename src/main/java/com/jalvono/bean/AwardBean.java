/*
 * Carries a prize-draw result: the Result, Description and Message status strings, the trophy
 * type, id, name and picture, DJCode, Winnersnumber, and the URL, text and picture used to share
 * the prize. Every field is a String with a plain getter and setter and no checks, so any field
 * may be null.
 */
package com.jalvono.bean;

public class AwardBean {

	private String Result;
	private String Description;
	private String Message;
	private String TrophyTypeId;
	private String TrophyId;
	private String TrophyName;
	
	private String DJCode;

	private String TrophyPIC;
	/**
	 * Winnersnumber is kept as a String, so a caller that needs it as a number must parse it.
	 */
	private String Winnersnumber;
	public String getWinnersnumber() {
		return Winnersnumber;
	}
	public void setWinnersnumber(String winnersnumber) {
		this.Winnersnumber = winnersnumber;
	}
	public String getTrophyPIC() {
		return TrophyPIC;
	}
	public void setTrophyPIC(String trophyPIC) {
		this.TrophyPIC = trophyPIC;
	}
	public String getResult() {
		return Result;
	}
	public void setResult(String result) {
		this.Result = result;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		this.Description = description;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		this.Message = message;
	}
	public String getTrophyTypeId() {
		return TrophyTypeId;
	}
	public void setTrophyTypeId(String trophyTypeId) {
		this.TrophyTypeId = trophyTypeId;
	}
	public String getTrophyId() {
		return TrophyId;
	}
	public void setTrophyId(String trophyId) {
		this.TrophyId = trophyId;
	}
	public String getTrophyName() {
		return TrophyName;
	}
	public void setTrophyName(String trophyName) {
		this.TrophyName = trophyName;
	}
	public String getDJCode() {
		return DJCode;
	}
	/**
	 * The parameter dJCode differs from the field DJCode only in case, so the assignment goes
	 * through this.
	 */
	public void setDJCode(String dJCode) {
		this.DJCode = dJCode;
	}
	
	/**分享地址*/
	private String ShareTrophyUrl;
	/**分享文字*/
	private String ShareTrophyTxt;
	/**分享图片*/
	private String ShareTrophyPic;
	

//分享图片(分享的图片地址)
	public String getShareTrophyPic() {
		// The three share fields are declared after the earlier accessors but work the same way,
		// as plain stored values.
		return ShareTrophyPic;
	}
	public void setShareTrophyPic(String shareTrophyPic) {
		this.ShareTrophyPic = shareTrophyPic;
	}
//分享内容(分享的文字)
	public String getShareTrophyTxt() {
		return ShareTrophyTxt;
	}
	public void setShareTrophyTxt(String shareTrophyTxt) {
		this.ShareTrophyTxt = shareTrophyTxt;
	}
	
//分享地址
	public String getShareTrophyUrl() {
		return ShareTrophyUrl;
	}
	public void setShareTrophyUrl(String shareTrophyUrl) {
		this.ShareTrophyUrl = shareTrophyUrl;
	}
	
}
