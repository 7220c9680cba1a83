package com.jalvono.bean;

import java.util.List;

/**
 * 违章查询结果: 车牌号和违章记录
 */
public class WeiZhangTwo {

	private String hphm;
	private List<WeiZhangThree> lists;

	public String getHphm() {
		return hphm;
	}

	public List<WeiZhangThree> getLists() {
		return lists;
	}
}
