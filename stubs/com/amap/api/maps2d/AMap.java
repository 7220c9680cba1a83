package com.amap.api.maps2d;

/**
 * Stand-in for the AMap 2D map controller, written for this project. The app only declares a
 * field of this type.
 */
public class AMap {
}
