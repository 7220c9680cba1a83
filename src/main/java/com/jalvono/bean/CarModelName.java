package com.jalvono.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 搜索历史
 */
@Table(name = "CarModelName")
public class CarModelName {

	public int id;
	private String carSeriesname;

	public String getCarSeriesname() {
		return carSeriesname;
	}

	public void setCarSeriesname(String carSeriesname) {
		this.carSeriesname = carSeriesname;
	}
}
