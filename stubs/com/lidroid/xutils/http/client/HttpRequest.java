/*
 * Stand-in for xUtils 2 HttpRequest, written for this project: only the HttpMethod enum is used.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST, PUT, DELETE
	}
}
