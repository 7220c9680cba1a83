/*
 * Holds a status string and a list of CarBrandModel. toString prints both, showing the list
 * through its own toString and showing null fields as null.
 */
package com.jalvono.bean;

import java.util.List;

/**
 * 车列表全部数据封装 bean
 */
public class CarListModel {
	private String status;	//返回状态值
	private List<CarBrandModel> brand_list;	//品牌列表
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public List<CarBrandModel> getBrand_list() {
		return brand_list;
	}
	public void setBrand_list(List<CarBrandModel> brand_list) {
		this.brand_list = brand_list;
	}
	
	@Override
	public String toString() {
		return "CarListModel [status=" + status + ", brand_list=" + brand_list + "]";
	}
	
}
