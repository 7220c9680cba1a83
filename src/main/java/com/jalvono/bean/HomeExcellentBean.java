package com.jalvono.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 车源列表项 (JSON 的 key 即字段名); 首页缓存在 HOMECACHE 库的 HomeExcellentBean 表.
 * The JSON "id" is a String, so it is a plain column here, not the xUtils primary key.
 */
@Table(name = "HomeExcellentBean")
public class HomeExcellentBean {

	private String businesstype;
	private String cardealername;
	private String carid;
	private String carname;
	private String carpic;
	private String checkstatus;
	private String cityid;
	private String id;
	private String overview;
	private String price;
	private String provid;
	private String qilevel;
	private String salestatus;
	private String status;
	private String traceid;
	private String updatetime;
	private String updatetimestr;

	public String getBusinesstype() {
		return businesstype;
	}

	public String getCardealername() {
		return cardealername;
	}

	public String getCarid() {
		return carid;
	}

	public String getCarname() {
		return carname;
	}

	public String getCarpic() {
		return carpic;
	}

	public String getCheckstatus() {
		return checkstatus;
	}

	public String getCityid() {
		return cityid;
	}

	public String getId() {
		return id;
	}

	public String getOverview() {
		return overview;
	}

	public String getPrice() {
		return price;
	}

	public String getProvid() {
		return provid;
	}

	public String getQilevel() {
		return qilevel;
	}

	public String getSalestatus() {
		return salestatus;
	}

	public String getStatus() {
		return status;
	}

	public String getTraceid() {
		return traceid;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public String getUpdatetimestr() {
		return updatetimestr;
	}
}
