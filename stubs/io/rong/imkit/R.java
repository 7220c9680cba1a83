package io.rong.imkit;

/**
 * Stand-in for the RongCloud IMKit resource class, written for this project. The app reads
 * two ids from it (one as a switch case label); they are the app's own ids.
 */
public final class R {

	public static final class id {
		public static final int button1 = com.jalvono.android.R.id.button1;
		public static final int container = com.jalvono.android.R.id.container;
	}
}
