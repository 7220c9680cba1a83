package com.jalvono.bean;

/**
 * 资讯
 */
public class News {

	private String title;
	private String image;
	private String url;
	private String createtime;

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}

	public String getCreatetime() {
		return createtime;
	}
}
