/*
 * Describes the app's floating button: a status code and description, a title, an image address,
 * upper and lower caption text, and a list of GiftModle entries for the latest draw.
 */
package com.jalvono.bean;

import java.util.List;

/**
 * APP悬浮按钮
 */
public class FloatMenu {
	
	/**
	 * Only Result and Gift are private. The other five fields are public, so they can be set
	 * directly as well as through their setters.
	 */
	private String Result;	//返回状态码
	public String Description;	//返回状态描述
	/**
	 * This field has the same name as the class; where an expression expects a value, the name
	 * refers to the field.
	 */
	public String FloatMenu;	//标题
	public String floatimg;	//加载图片地址
	public String Descriptiontop;	//悬浮文字描述上
	public String Descriptionbottom;	//悬浮文字描述下
	private List<GiftModle> Gift;	//最新抽奖信息
	
	public String getResult() {
		return Result;
	}
	public void setResult(String result) {
		Result = result;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getFloatMenu() {
		return FloatMenu;
	}
	public void setFloatMenu(String floatMenu) {
		FloatMenu = floatMenu;
	}
	public String getFloatimg() {
		return floatimg;
	}
	public void setFloatimg(String floatimg) {
		this.floatimg = floatimg;
	}
	public String getDescriptiontop() {
		return Descriptiontop;
	}
	public void setDescriptiontop(String descriptiontop) {
		Descriptiontop = descriptiontop;
	}
	public String getDescriptionbottom() {
		return Descriptionbottom;
	}
	public void setDescriptionbottom(String descriptionbottom) {
		Descriptionbottom = descriptionbottom;
	}
	public List<GiftModle> getGift() {
		return Gift;
	}
	public void setGift(List<GiftModle> gift) {
		Gift = gift;
	}
	/**
	 * The output includes the whole Gift list, so its length grows with the number of entries.
	 */
	@Override
	public String toString() {
		return "FloatMenu [Result=" + Result + ", Description=" + Description + ", FloatMenu=" + FloatMenu + ", floatimg=" + floatimg + ", Descriptiontop="
				+ Descriptiontop + ", Descriptionbottom=" + Descriptionbottom + ", Gift=" + Gift + "]";
	}
}
