package com.amap.api.location;

/**
 * Stand-in for the AMap location error, written for this project. Error code 0 means a fix.
 */
public class AMapLocException extends Exception {

	private final int errorCode;

	public AMapLocException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
