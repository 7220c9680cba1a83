package com.jalvono.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 首页轮播图: flag "1" 为认证车 (parameter "car:<id>"), "0" 为网页 (url, name).
 * 缓存在 HOMECACHE 库的 HomeBannerBean 表.
 */
@Table(name = "HomeBannerBean")
public class HomeBannerBean {

	public int id;
	private String flag;
	private String parameter;
	private String url;
	private String name;
	private String picurl;

	public String getFlag() {
		return flag;
	}

	public String getParameter() {
		return parameter;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public String getPicurl() {
		return picurl;
	}
}
