package com.jalvono.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalvono.JobTest;

import backend.Store;

/** Helpers of the home-tab job tests for the feed, the search and the valuation services. */
abstract class HomeAJob extends JobTest {

	/** A new ordinary user in the backend stand-in, logged in through the app; returns the user's id. */
	static String freshUser() {
		JsonObject u = Store.get("users", "1").deepCopy();
		u.remove("id");
		u.addProperty("authtoken", "");
		String phone = "139" + (10000000 + Integer.parseInt(Store.newId()) % 90000000);
		u.addProperty("mobile", phone);
		Store.add("users", u);
		login(phone);
		return Store.s(u, "id");
	}

	/** Drags the view down by a finger from its top, as a user pulls a list to refresh it. */
	static void pull(View v) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		for (int y = 40; y <= 640; y += 120) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 640, 0));
	}

	/** Taps the row at the list position (header rows count). */
	static void tapRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
	}

	/** Taps the first view under root whose text is the given one (e.g. a list's "加载更多" footer). */
	static boolean tapText(View root, String text) {
		if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
			return root.performClick();
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (tapText(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Scrolls the list to its end and taps its "加载更多" footer. */
	static void loadMore(ListView list) {
		waitUntil(() -> {
			for (int i = 0; i < list.getCount() && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
				list.scrollListBy(list.getHeight() / 2);
			}
			return tapText(list, "加载更多");
		});
	}

	/** The screen the activity asked for last, as "ShortClassName" plus its extras, or "" when none. */
	static String started(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		if (i == null) {
			return "";
		}
		String s = i.getComponent().getClassName();
		s = s.substring(s.lastIndexOf('.') + 1);
		if (i.getExtras() != null) {
			java.util.TreeMap<String, Object> m = new java.util.TreeMap<>();
			for (String k : i.getExtras().keySet()) {
				m.put(k, i.getExtras().get(k));
			}
			s += m;
		}
		return s;
	}
}
