package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap 1.x location result, written for this project: a Location with
 * province, city and an error (getAMapException().getErrorCode() == 0 for a fix).
 */
public class AMapLocation extends Location {

	// empty, not null, where there is no fix
	private String province = "";
	private String city = "";
	private AMapLocException exception = new AMapLocException(0, "success");

	public AMapLocation(String provider) {
		super(provider);
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province == null ? "" : province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city == null ? "" : city;
	}

	public AMapLocException getAMapException() {
		return exception;
	}

	public void setAMapException(AMapLocException exception) {
		this.exception = exception;
	}
}
