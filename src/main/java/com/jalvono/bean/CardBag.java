package com.jalvono.bean;

import java.util.List;

/**
 * 奖品包: Result "0" 为成功
 */
public class CardBag {

	private String Result;
	private List<CardList> Bages;

	public String getResult() {
		return Result;
	}

	public List<CardList> getBages() {
		return Bages;
	}
}
