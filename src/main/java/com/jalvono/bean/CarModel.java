package com.jalvono.bean;

/**
 * 号牌种类: id 为 hpzl 代码, car 为名称
 */
public class CarModel {

	private String id;
	private String car;

	public String getId() {
		return id;
	}

	public String getCar() {
		return car;
	}
}
