/*
 * Response shape for the winners list: a result code string and the winner entries, read through
 * getters.
 */
package com.jalvono.bean;

import java.util.List;

/**
 * 中奖名单: Result "0" 为成功
 */
public class WinnersBean {

	private String Result;
	private List<WinnersInfoBean> Winners;

	public String getResult() {
		return Result;
	}

	public List<WinnersInfoBean> getWinners() {
		return Winners;
	}
}
