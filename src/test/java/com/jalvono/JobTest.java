package com.jalvono;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.my.MyLoginActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Store;

/** Runs the app's screens under Robolectric against the backend stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		Backend.start();
		// each test class starts from the seeded data
		Store.load();
		// the app's https hosts are served by the stand-in too, with its own certificate
		javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(Backend.ssl().getSocketFactory());
	}

	/**
	 * Lets the main looper, its delayed messages and the app's background requests run until the
	 * condition holds; the looper's clock moves on with the real time waited.
	 */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent());
	}

	/** Starts the screen that the given one asked for, with the extras it passed. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no screen started from " + from, next != null);
		assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(expected.getName()));
		return start(expected, next);
	}

	/** Starts the screen that a tab of MainActivity holds, with the intent that its TabHost launches. */
	public static <T extends Activity> T tab(MainActivity main, String title, Class<T> expected) {
		Intent content = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(title)).getContentAsIntent();
		assertTrue(content.getComponent().getClassName().equals(expected.getName()));
		return start(expected, content);
	}

	/** Logs in through the app's login screen; the seeded users of the backend stand-in have password 123456. */
	public static void login(String phone) {
		MyLoginActivity screen = start(MyLoginActivity.class);
		((EditText) screen.findViewById(R.id.edtPhone)).setText(phone);
		((EditText) screen.findViewById(R.id.edtPassword)).setText("123456");
		screen.findViewById(R.id.btnLogin).performClick();
		waitUntil(screen::isFinishing);
		// a dealer's login restarts the main screen; a test opens the screens it needs itself
		Intent main = shadowOf(screen).peekNextStartedActivity();
		if (main != null && main.getComponent().getClassName().equals(MainActivity.class.getName())) {
			shadowOf(screen).getNextStartedActivity();
		}
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The visible text of a screen, in layout order. */
	public static String text(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
