package com.amap.api.services.route;

/**
 * Stand-in for the AMap route search, written for this project. The app only declares a
 * field of this type.
 */
public class RouteSearch {
}
