package com.jalvono.bean;

/**
 * 融云 token
 */
public class ImToken {

	private String token;

	public String getToken() {
		return token;
	}
}
