/*
 * Wraps a list of CarModel kept in the field obj, which is read and written through getResult and
 * setResult.
 */
package com.jalvono.bean;

import java.util.List;

/**
 * 车列表全部数据封装 bean
 */
public class CarList {
	private List<CarModel> obj;

	public List<CarModel> getResult() {
		return obj;
	}

	public void setResult(List<CarModel> obj) {
		this.obj = obj;
	}
	
	
}
