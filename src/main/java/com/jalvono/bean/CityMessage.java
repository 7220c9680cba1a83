package com.jalvono.bean;

/**
 * 违章查询的城市: engine/classa 是否需要发动机号/车架号, engineno/classno 需要的位数
 */
public class CityMessage {

	private String city_name;
	private String city_code;
	private String abbr;
	private String engine;
	private String engineno;
	private String classa;
	private String classno;

	public String getCity_name() {
		return city_name;
	}

	public String getCity_code() {
		return city_code;
	}

	public String getAbbr() {
		return abbr;
	}

	public String getEngine() {
		return engine;
	}

	public String getEngineno() {
		return engineno;
	}

	public String getClassa() {
		return classa;
	}

	public String getClassno() {
		return classno;
	}
}
