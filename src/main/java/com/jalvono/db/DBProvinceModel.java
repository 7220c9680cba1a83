/*
 * Holds one province row for the xUtils database layer in the table Province, with its id, name,
 * pinyin, initials and a hot flag.
 */
package com.jalvono.db;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "Province")
public class DBProvinceModel {
	public int id;// 主Id
	public String Provinceid;// 省Id
	public String Provincename;// 省名
	public String Provincepinyin;// 省拼音
	public String Provinceletters;// 首字母简拼
	/**
	 * hot is kept as a String, not a boolean, so callers compare it against whatever text the
	 * stored data uses.
	 */
	public String hot;// 是否是热点城市

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProvinceid() {
		return Provinceid;
	}

	public void setProvinceid(String provinceid) {
		Provinceid = provinceid;
	}

	public String getProvincename() {
		return Provincename;
	}

	public void setProvincename(String provincename) {
		Provincename = provincename;
	}

	public String getProvincepinyin() {
		return Provincepinyin;
	}

	public void setProvincepinyin(String provincepinyin) {
		Provincepinyin = provincepinyin;
	}

	public String getProvinceletters() {
		return Provinceletters;
	}

	public void setProvinceletters(String provinceletters) {
		Provinceletters = provinceletters;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

}
