package com.umeng.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.Context;

/**
 * Stand-in for Umeng analytics MobclickAgent, written for this project. Nothing is sent;
 * each call is recorded.
 */
public class MobclickAgent {

	/** Calls made, e.g. "onKillProcess" */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void onKillProcess(Context context) {
		calls.add("onKillProcess");
	}
}
