package com.jalvono.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.jalvono.JobTest;
import com.jalvono.activity.MainActivity;
import com.jalvono.utils.SharePreferenceUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Helpers of the 我的 tab tests: fresh users and cars in the backend stand-in, typing, dialogs. */
public abstract class MyBaseTest extends JobTest {

	/** The app's statics start empty, as in a new process. */
	@Before
	public void newProcess() {
		MyLoginActivity.json = null;
		RegisterUserActivity.regjson = null;
	}

	/** A new user like the seeded one ("1" user, "2" dealer, "3" inspector), password 123456. */
	static JsonObject freshUser(String like) {
		JsonObject u = Store.get("users", like).deepCopy();
		String id = Store.newId();
		u.addProperty("id", id);
		u.addProperty("mobile", "13600" + id);
		u.addProperty("authtoken", "");
		return Store.add("users", u);
	}

	/** A new car of this owner in this sale state (0 in audit, 1 failed, 2 on sale, 3 sold). */
	static JsonObject freshCar(JsonObject owner, String salestatus, String name) {
		JsonObject c = Store.get("cars", "2009").deepCopy();
		c.remove("id");
		c.addProperty("userid", Store.s(owner, "id"));
		c.addProperty("salestatus", salestatus);
		c.addProperty("carname", name);
		c.addProperty("assigndate", Store.now());
		c.addProperty("publishdate", Store.now());
		return Store.add("cars", c);
	}

	/** The 我的 tab of a freshly started main screen. */
	static <T extends Activity> T myTab(Class<T> expected) {
		return tab(start(MainActivity.class), "我的", expected);
	}

	static <T extends Activity> T click(Activity a, int id, Class<T> next) {
		a.findViewById(id).performClick();
		return follow(a, next);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String tv(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String pref(String key) {
		return SharePreferenceUtils.getNameValue(RuntimeEnvironment.getApplication(), key);
	}

	/** Waits for an alert dialog with this message and presses this button. */
	static void answer(String message, int button) {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The user leaves the screen and comes back to it. */
	static void resume(Activity a) {
		Instrumentation i = InstrumentationRegistry.getInstrumentation();
		i.callActivityOnPause(a);
		i.callActivityOnResume(a);
	}

	/** Waits for this toast among those shown since the last one checked (or clearToasts()). */
	static void toastIs(String expected) {
		waitUntil(() -> ShadowToast.showedToast(expected));
		ShadowToast.reset();
	}

	static void clearToasts() {
		ShadowToast.reset();
	}
}
