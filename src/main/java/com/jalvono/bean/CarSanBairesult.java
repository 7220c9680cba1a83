package com.jalvono.bean;

/**
 * 车300 估价结果
 */
public class CarSanBairesult {

	private String status;
	private String error_msg;
	private String eval_price;
	private String low_price;
	private String good_price;
	private String high_price;
	private String price;
	private String title;
	private String url;

	public String getStatus() {
		return status;
	}

	public String getError_msg() {
		return error_msg;
	}

	public String getEval_price() {
		return eval_price;
	}

	public String getLow_price() {
		return low_price;
	}

	public String getGood_price() {
		return good_price;
	}

	public String getHigh_price() {
		return high_price;
	}

	public String getPrice() {
		return price;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
