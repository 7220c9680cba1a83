/*
 * Stand-in for xUtils 2 ResponseInfo, written for this project: carries the result only.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
