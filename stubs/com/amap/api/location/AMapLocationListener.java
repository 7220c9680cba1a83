package com.amap.api.location;

import android.location.LocationListener;

/**
 * Stand-in for the AMap 1.x location listener, written for this project.
 */
public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
