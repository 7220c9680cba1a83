/*
 * Reads and writes settings in one private SharedPreferences file named by SHAREPREFERENCE; the
 * other constants are key names for the generic name/value and switch methods. Every setter
 * commits synchronously and ignores the returned success flag. Every string getter falls back to
 * an empty string when the key is absent.
 */
package com.jalvono.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {
	public static final String SHAREPREFERENCE = "shareference_info";
	public static final String SHAREPREFERENCE_LOGONAME = "shareperference_logoname";
	public static final String SHAREPREFERENCE_GUIDE = "shareperference_guide_01";
	public static final String SHAREPREFERENCE_PUSH = "shareperference_push";
	public static final String SHAREPREFERENCE_TOKEN = "shareperference_token";
	public static final String SHAREPREFERENCE_YAOYIYAO = "shareperference_yaoyiyao";
	public static final String SHAREPREFERENCE_Latitude = "shareperference_Latitude";
	public static final String SHAREPREFERENCE_Longitude = "shareperference_Longitude";

	public static String getFilterMD5(Context context, String filterType) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SHAREPREFERENCE, Context.MODE_PRIVATE);
		// Keys are namespaced per filter type: for example, type price reads filter_md5_price, and
		// an unstored type yields an empty string.
		return sharedPreferences.getString("filter_md5_"+filterType, "");
	}
	
	public static void setFilterMD5(Context context, String filterType, String md5) {
		context.getSharedPreferences(SHAREPREFERENCE, Context.MODE_PRIVATE).edit().putString("filter_md5_"+filterType,md5).commit();
	}
	
	/**
	 * Uses the key userconfig_userid, the same one setUserId writes; sendFileData sends this value
	 * as the X-USERID header.
	 */
	public static String getUserId(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SHAREPREFERENCE, Context.MODE_PRIVATE);
		String userId = "";
		userId = sharedPreferences.getString("userconfig_userid", "");
		return userId;
	}
	
	public static String getPassword(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SHAREPREFERENCE, Context.MODE_PRIVATE);
		// Reads the key PASSWORD, which setName can write because all these methods share one
		// file.
		return sharedPreferences.getString("PASSWORD", "");
	}

	public static void setUserId(Context context, String userid) {
		context.getSharedPreferences(SHAREPREFERENCE, Context.MODE_PRIVATE).edit()
				.putString("userconfig_userid",userid).commit();
	}

	public static void setName(Context context, String name,String value) {
		context.getSharedPreferences(SHAREPREFERENCE, Context.MODE_PRIVATE).edit()
				.putString(name,value).commit();
	}

	public static String getNameValue(Context context,String name) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SHAREPREFERENCE, Context.MODE_PRIVATE);
		return sharedPreferences.getString(name, "");
	}

	/**
	 * Does the same as setName: both write the same file, so a city key and any other key with the
	 * same name overwrite each other.
	 */
	public static void setCityName(Context context, String name,String value) {
		context.getSharedPreferences(SHAREPREFERENCE, Context.MODE_PRIVATE).edit()
				.putString(name,value).commit();
	}

	public static String getCityNameValue(Context context,String name) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SHAREPREFERENCE, Context.MODE_PRIVATE);
		return sharedPreferences.getString(name, "");
	}
	
	public static void setSwitch(Context context, String name,boolean value) {
		context.getSharedPreferences(SHAREPREFERENCE, Context.MODE_PRIVATE).edit()
				.putBoolean(name,value).commit();
	}

	/**
	 * An unset switch reads as false here but as true in isYaoSwitch, so a key that was never
	 * written gives opposite answers from the two methods.
	 */
	public static boolean isSwitch(Context context, String name) {
		boolean b = context.getSharedPreferences(SHAREPREFERENCE, Context.MODE_PRIVATE)
				.getBoolean(name, false);
		return b;
	}
	
	public static boolean isYaoSwitch(Context context, String name) {
		boolean b = context.getSharedPreferences(SHAREPREFERENCE, Context.MODE_PRIVATE)
				.getBoolean(name, true);
		return b;
	}
}
