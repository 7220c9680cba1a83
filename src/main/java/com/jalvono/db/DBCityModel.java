/*
 * Holds one city row for the xUtils database layer in the table City. Each row carries its
 * province's id and name alongside the city's own id, name, pinyin and letters. All fields are
 * public, and toString prints all seven of them.
 */
package com.jalvono.db;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "City")
public class DBCityModel {
	public int id;// id
	public String provinceId;// 省id
	public String Provincename;// 省名
	public String Cityid;
	public String Cityname;
	public String Citypinyin;
	public String Cityletters;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvincename() {
		return Provincename;
	}

	public void setProvincename(String provincename) {
		Provincename = provincename;
	}

	public String getCityid() {
		return Cityid;
	}

	public void setCityid(String cityid) {
		Cityid = cityid;
	}

	public String getCityname() {
		return Cityname;
	}

	public void setCityname(String cityname) {
		Cityname = cityname;
	}

	public String getCitypinyin() {
		return Citypinyin;
	}

	public void setCitypinyin(String citypinyin) {
		Citypinyin = citypinyin;
	}

	public String getCityletters() {
		return Cityletters;
	}

	public void setCityletters(String cityletters) {
		Cityletters = cityletters;
	}

	@Override
	public String toString() {
		return "DBCityModel [id=" + id + ", provinceId=" + provinceId
				+ ", Provincename=" + Provincename + ", Cityid=" + Cityid
				+ ", Cityname=" + Cityname + ", Citypinyin=" + Citypinyin
				+ ", Cityletters=" + Cityletters + "]";
	}

}
