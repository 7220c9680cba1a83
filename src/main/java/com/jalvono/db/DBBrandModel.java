package com.jalvono.db;

import com.lidroid.xutils.db.annotation.Table;

/**
 * xUtils reads this class from "BrandTable" of the bundled car database. Each public field is a
 * column under its own name, and id is the primary key.
 */
@Table(name = "BrandTable")
public class DBBrandModel {

	public int id;// 主Id
	public String Brandid;// 品牌id
	public String Brandname;// 品牌名
	public String Brandpinyin;// 拼音
	public String Brandletters;// 首字母
	public String IcoImg;// 图标文件名

	public String getBrandname() {
		return Brandname;
	}

	public String getBrandpinyin() {
		return Brandpinyin;
	}

	public void setBrandid(String brandid) {
		Brandid = brandid;
	}
}
