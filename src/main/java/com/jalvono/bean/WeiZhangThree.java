package com.jalvono.bean;

/**
 * 一条违章记录: fen 扣分, money 罚款, handled "0" 为未处理
 */
public class WeiZhangThree {

	private String date;
	private String area;
	private String act;
	private String fen;
	private String money;
	private String handled;

	public String getDate() {
		return date;
	}

	public String getArea() {
		return area;
	}

	public String getAct() {
		return act;
	}

	public String getFen() {
		return fen;
	}

	public String getMoney() {
		return money;
	}

	public String getHandled() {
		return handled;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
