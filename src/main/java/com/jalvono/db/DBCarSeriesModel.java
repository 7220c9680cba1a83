/*
 * Holds one car series row for the xUtils database layer in SeriesTable: its brand id, series id
 * and name, a pinyin form and the maker's name. All fields are public strings apart from the int
 * id, and toString lists every field.
 */
package com.jalvono.db;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "SeriesTable")
public class DBCarSeriesModel {

	public int id;// 主Id
	public String Brandid;// 主品牌id
	public String CarSeriesId;// 车系ID
	public String CarSeriesname;// 车系名
	public String CarSeriespinyin;// 拼音
	public String CarSeriesfact;// 厂商名称
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * Brandid is reached through getBrandId and setBrandId, whose capitalisation differs from the
	 * field name.
	 */
	public String getBrandId() {
		return Brandid;
	}
	public void setBrandId(String brandId) {
		Brandid = brandId;
	}
	public String getCarSeriesId() {
		return CarSeriesId;
	}
	public void setCarSeriesId(String carSeriesId) {
		CarSeriesId = carSeriesId;
	}
	public String getCarSeriesname() {
		return CarSeriesname;
	}
	public void setCarSeriesname(String carSeriesname) {
		CarSeriesname = carSeriesname;
	}
	public String getCarSeriespinyin() {
		return CarSeriespinyin;
	}
	public void setCarSeriespinyin(String carSeriespinyin) {
		CarSeriespinyin = carSeriespinyin;
	}
	public String getCarSeriesfact() {
		return CarSeriesfact;
	}
	public void setCarSeriesfact(String carSeriesfact) {
		CarSeriesfact = carSeriesfact;
	}
	@Override
	public String toString() {
		return "DBCarSeriesModel [id=" + id + ", Brandid=" + Brandid
				+ ", CarSeriesId=" + CarSeriesId + ", CarSeriesname="
				+ CarSeriesname + ", CarSeriespinyin=" + CarSeriespinyin
				+ ", CarSeriesfact=" + CarSeriesfact + "]";
	}
	
	
	
	
}
