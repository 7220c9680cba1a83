package com.jalvono.bean;

import java.util.List;

/**
 * 违章查询的省份
 */
public class CityList {

	private String province;
	private String province_code;
	private List<CityMessage> citys;

	public String getProvince() {
		return province;
	}

	public String getProvince_code() {
		return province_code;
	}

	public List<CityMessage> getCitys() {
		return citys;
	}
}
