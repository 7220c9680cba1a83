package com.jalvono.bean;

/**
 * 私人定制条目
 */
public class CustomizeListBean {

	private String id;
	private String custname;

	public String getId() {
		return id;
	}

	public String getCustname() {
		return custname;
	}
}
