/*
 * Checks where the app's start sequence leads and which screen each main tab holds. The first
 * SplashActivity start is expected to open GuideActivity. A second start is expected to open
 * WelcomeActivity, which then opens MainActivity after a delay. The dealer test writes two stored
 * preferences before building MainActivity and expects a different last tab.
 */
package com.jalvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalvono.activity.GuideActivity;
import com.jalvono.activity.MainActivity;
import com.jalvono.activity.SplashActivity;
import com.jalvono.activity.WelcomeActivity;
import com.jalvono.my.MyMerchantActivity;
import com.jalvono.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

public class StartTest extends JobTest {

	/** The tab titles in order and the screen that each tab holds. */
	static String tabs(MainActivity main) {
		// Looks each tab up by its title tag and builds "title=class" pairs joined by spaces, in
		// the fixed order the assertion expects.
		StringBuilder sb = new StringBuilder();
		for (String title : new String[] {"首页", "买车", "卖车", "聊天", "我的"}) {
			ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(title));
			sb.append(title).append('=').append(spec.getContentAsIntent().getComponent().getShortClassName()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void firstLaunchShowsTheGuideThenLaterLaunchesWelcomeAndTheFiveTabs() {
		SplashActivity splash = start(SplashActivity.class);
		GuideActivity guide = follow(splash, GuideActivity.class);
		assertTrue(guide.getWindow().getDecorView().isShown());

		Activity welcome = follow(start(SplashActivity.class), WelcomeActivity.class);
		// The welcome screen starts the next screen only after a delay, so the looper keeps
		// running until it has.
		waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		MainActivity main = follow(welcome, MainActivity.class);
		assertEquals("首页=com.jalvono.home.HomeMainActivity 买车=com.jalvono.buycar.BuycarMainActivity "
				+ "卖车=com.jalvono.salecar.SalecarMainActivity 聊天=com.jalvono.friend.FriendMainActivity "
				+ "我的=com.jalvono.my.MyMainActivity", tabs(main));
	}

	@Test
	public void aStoredDealerGetsTheDealerTab() {
		SharePreferenceUtils.setName(RuntimeEnvironment.getApplication(), "iscardealer", "0");
		SharePreferenceUtils.setName(RuntimeEnvironment.getApplication(), "shareperference_logoname", "dealer");
		assertTrue(tabs(start(MainActivity.class)).endsWith("我的=" + MyMerchantActivity.class.getName()));
	}
}
