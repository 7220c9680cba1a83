package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.Context;

/**
 * Stand-in for ShareSDK 2.x ShareSDK, written for this project. There is no share service;
 * initSDK is recorded.
 */
public class ShareSDK {

	/** Calls made ("initSDK") */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void initSDK(Context context) {
		calls.add("initSDK");
	}
}
