/*
 * Holds one region's name, its initial letter and the list of its city names, with plain getters
 * and setters.
 */
package com.jalvono.bean;

import java.util.List;

public class LimitMovePro {
	private String prov_name;	//地区名称
	private String prov_PY;	//地区首字母
	private List<String> city_list;	//城市列表
	public String getProv_name() {
		return prov_name;
	}
	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}
	public String getProv_PY() {
		return prov_PY;
	}
	public void setProv_PY(String prov_PY) {
		this.prov_PY = prov_PY;
	}
	/**
	 * The getter returns the same list object that was set, so changes a caller makes to it show
	 * up here too.
	 */
	public List<String> getCity_list() {
		return city_list;
	}
	public void setCity_list(List<String> city_list) {
		this.city_list = city_list;
	}
	
	
	
}
