/*
 * Represents a province entry: text prov_id, prov_name and prov_PY, a separate int id, and a list
 * of CarCityList entries, all behind plain accessors.
 */
package com.jalvono.bean;

import java.util.List;

public class Provlist {

	private String prov_id;
	private String prov_name;
	private String prov_PY;
	private List<CarCityList> city_list;
	
	/**
	 * This int id is independent of the text prov_id; it reads 0 until set, and toString leaves it
	 * out.
	 */
	private int id;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getProv_id() {
		return prov_id;
	}
	public void setProv_id(String prov_id) {
		this.prov_id = prov_id;
	}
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
	public List<CarCityList> getCity_list() {
		return city_list;
	}
	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getCity_list; null is stored as is.
	 */
	public void setCity_list(List<CarCityList> city_list) {
		this.city_list = city_list;
	}
	@Override
	public String toString() {
		// city_list is rendered through the list's own toString, so null prints as null.
		return "Provlist [prov_id=" + prov_id + ", prov_name=" + prov_name
				+ ", prov_PY=" + prov_PY + ", city_list=" + city_list + "]";
	}
	
	
	

	
	
	
	
}
