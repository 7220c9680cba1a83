package com.jalvono;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as a user would: the manifest's launcher activity with the real Application,
 * then each screen that the app's own start sequence opens, printing the screen that shows and
 * its visible text. Run it with: mvn test -Dtest=LaunchApp (README).
 */
public class LaunchApp extends JobTest {

	@Test
	public void launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = start(activityClass(intent), intent);
		for (int hops = 0; hops < 5; hops++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next == null || next.getComponent() == null) {
				break;
			}
			screen = start(activityClass(next), next);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Activity shown = screen instanceof ActivityGroup && ((ActivityGroup) screen).getCurrentActivity() != null
				? ((ActivityGroup) screen).getCurrentActivity() : screen;
		System.out.println("== Screen: " + screen.getClass().getName()
				+ (shown != screen ? " showing " + shown.getClass().getName() : ""));
		System.out.println(text(screen));
	}

	@SuppressWarnings("unchecked")
	private static Class<Activity> activityClass(Intent intent) {
		try {
			return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
