/*
 * Wraps xUtils DbUtils calls that save, load and delete cached beans, printing and swallowing
 * every DbException so callers never see database errors.
 */
package com.jalvono.utils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class CacheDbUtils {

	/**
	 * getCache stores its result here before returning it, so this field is shared by all callers
	 * and holds only the latest load.
	 */
	private static List<?> caCheList;

	public static void saveCache(DbUtils dbUtils, List<?> bean) {
		try {
			dbUtils.saveAll(bean);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	public static void saveBeanCache(DbUtils dbUtils, Object obj) {
		try {
			dbUtils.save(obj);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On DbException this returns null.
	 */
	public static List<?> getCache(DbUtils dbUtils, Class<?> classBean) {
		try {
			caCheList = dbUtils.findAll(classBean);
		} catch (DbException e) {
			e.printStackTrace();
			caCheList = null;
		}
		return caCheList;
	}

	public static void deleteCache(DbUtils dbUtils, Class<?> classBean) {
		try {
			dbUtils.deleteAll(classBean);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void deleteObjCache(DbUtils dbUtils, Object classBean) {
		try {
			dbUtils.delete(classBean);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
