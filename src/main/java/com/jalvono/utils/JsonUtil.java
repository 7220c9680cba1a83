/*
 * Thin wrappers over one shared Gson instance for JSON to object, JSON to list, and object to
 * JSON.
 */
package com.jalvono.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson 转换: 字段名即 JSON 的 key
 */
public class JsonUtil {

	private static Gson gson = new Gson();

	public static <T> T jsonToBean(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	// type 为 new TypeToken<List<X>>(){}.getType()
	@SuppressWarnings("rawtypes")
	public static List jsonToList(String json, Type type) {
		return gson.fromJson(json, type);
	}

	public static String objectToJson(Object obj) {
		return gson.toJson(obj);
	}
}
