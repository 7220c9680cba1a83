package com.umeng.update;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.Context;

/**
 * Stand-in for the Umeng UmengUpdateAgent, written for this project. There is no update
 * service: update() records the check and finds no update, so nothing is shown.
 */
public class UmengUpdateAgent {

	/** Calls made, e.g. "update" */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		calls.add("setUpdateOnlyWifi:" + onlyWifi);
	}

	public static void update(Context context) {
		calls.add("update");
	}

	public static void setUpdateCheckConfig(boolean check) {
		calls.add("setUpdateCheckConfig:" + check);
	}
}
