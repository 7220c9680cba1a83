/*
 * Process-wide registry of open activities: activities add and remove themselves, and exit
 * finishes every one still listed and empties the list.
 */
package com.jalvono.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 打开的 Activity 列表, exit() 关闭全部
 */
public class DeleteAllActivity {

	private static DeleteAllActivity instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	private DeleteAllActivity() {
	}

	/**
	 * Lazily creates the single instance; synchronized so concurrent first calls cannot create
	 * two.
	 */
	public static synchronized DeleteAllActivity getInstance() {
		if (instance == null) {
			instance = new DeleteAllActivity();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Duplicates are ignored, so registering twice still needs only one remove.
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	// 关闭所有 Activity
	public void exit() {
		// Iterates over a copy, so the list can change while activities finish without disturbing
		// the loop.
		for (Activity activity : new LinkedList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}
}
