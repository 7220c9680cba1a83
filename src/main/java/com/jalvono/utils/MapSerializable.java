/*
 * Holds a single map field; getMap returns the stored reference, which is null until setMap is
 * called.
 */
package com.jalvono.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * 用 Intent 传递筛选条件 Map
 */
public class MapSerializable implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> map;

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
