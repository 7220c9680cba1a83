package com.jalvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TabHost;

import com.jalvono.activity.GuideActivity;
import com.jalvono.activity.MainActivity;
import com.jalvono.activity.SplashActivity;
import com.jalvono.activity.WelcomeActivity;
import com.jalvono.my.MyMainActivity;
import com.jalvono.my.MyMerchantActivity;
import com.jalvono.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class StartTest extends JobTest {

	@Test
	public void firstLaunchShowsTheGuideThenLaterLaunchesWelcomeAndTheFiveTabs() {
		SplashActivity splash = start(SplashActivity.class);
		GuideActivity guide = follow(splash, GuideActivity.class);
		assertTrue(guide.getWindow().getDecorView().isShown());

		Activity welcome = follow(start(SplashActivity.class), WelcomeActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		MainActivity main = follow(welcome, MainActivity.class);
		TabHost tabs = main.getTabHost();
		assertEquals(5, tabs.getTabWidget().getTabCount());
		assertTrue(text(main).contains("首页\n买车\n卖车\n聊天\n我的"));
		tabs.setCurrentTab(4);
		assertTrue(main.getCurrentActivity() instanceof MyMainActivity);
	}

	@Test
	public void aStoredDealerGetsTheDealerTab() {
		SharePreferenceUtils.setName(RuntimeEnvironment.getApplication(), "iscardealer", "0");
		SharePreferenceUtils.setName(RuntimeEnvironment.getApplication(), "shareperference_logoname", "dealer");
		MainActivity main = start(MainActivity.class);
		main.getTabHost().setCurrentTab(4);
		assertTrue(main.getCurrentActivity() instanceof MyMerchantActivity);
	}
}
