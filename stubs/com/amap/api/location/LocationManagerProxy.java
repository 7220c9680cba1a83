package com.amap.api.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap 1.x LocationManagerProxy, written for this project. There is no
 * location service: each requestLocationData delivers one result on the main thread, built
 * from the system properties amap.province, amap.city, amap.latitude and amap.longitude;
 * when none of them is set it is a "no fix" result (error code 12, no place).
 */
public class LocationManagerProxy {

	public static final int ERROR_NO_FIX = 12;

	private static LocationManagerProxy instance;

	/** Calls made, e.g. "requestLocationData:lbs" */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (instance == null) {
			instance = new LocationManagerProxy();
		}
		return instance;
	}

	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		calls.add("requestLocationData:" + provider);
		listeners.add(listener);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listeners.contains(listener)) {
					listener.onLocationChanged(currentLocation());
				}
			}
		});
	}

	public void setGpsEnable(boolean enable) {
		calls.add("setGpsEnable:" + enable);
	}

	public void removeUpdates(AMapLocationListener listener) {
		calls.add("removeUpdates");
		listeners.remove(listener);
	}

	public void destory() {
		calls.add("destory");
		listeners.clear();
		synchronized (LocationManagerProxy.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	/** 当前位置: from the amap.* system properties */
	static AMapLocation currentLocation() {
		AMapLocation location = new AMapLocation("lbs");
		String province = System.getProperty("amap.province");
		String city = System.getProperty("amap.city");
		String lat = System.getProperty("amap.latitude");
		String lng = System.getProperty("amap.longitude");
		if (province == null && city == null && lat == null && lng == null) {
			location.setAMapException(new AMapLocException(ERROR_NO_FIX, "no location"));
			return location;
		}
		if (lat != null) {
			location.setLatitude(Double.parseDouble(lat));
		}
		if (lng != null) {
			location.setLongitude(Double.parseDouble(lng));
		}
		location.setProvince(province);
		location.setCity(city);
		location.setTime(System.currentTimeMillis());
		return location;
	}
}
