/*
 * Drives the certified-car details screen against the seeded backend data. openCar and details
 * reach it as a user does, from a row of the buy-car list, and wait for the asynchronous load. The
 * tests check the shown text and labels, the picture, configuration and owner screens, favourites,
 * sharing, calling, chat, and who may reserve a car. The reserve test reopens the details after
 * each login so that the screen reads the new user.
 */
package com.jalvono.buycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.JobTest;
import com.jalvono.android.R;
import com.jalvono.home.PersonageBuyActivity;
import com.jalvono.my.MyLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;
import cn.sharesdk.onekeyshare.OnekeyShare;
import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;

public class BuyCarCertifiedTest extends JobTest {

	/** Opens the buy-car tab and taps the row of the car with this id; returns the screen the row opened. */
	static <T extends Activity> T openCar(String carid, Class<T> expected) {
		BuycarMainActivity buy = BuyCarListTest.open();
		BuyCarListTest.showsOnly(buy, c -> true);
		// For example, a car that comes first among the rows is clicked at list position 1.
		int p = BuyCarListTest.rows(buy).indexOf(Store.get("cars", carid)) + 1; // after the pull-to-refresh header
		ListView lv = buy.findViewById(R.id.customListView1);
		// performItemClick needs a view for the position, so the adapter builds one.
		lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
		return follow(buy, expected);
	}

	/** The certified details of a car, loaded. */
	static CertifiedCarDetailsActivity details(String carid) {
		CertifiedCarDetailsActivity d = openCar(carid, CertifiedCarDetailsActivity.class);
		// The name is filled only when the details arrive, so an empty name means the screen is
		// still loading.
		waitUntil(() -> ((TextView) d.findViewById(R.id.tv_carName)).length() > 0);
		return d;
	}

	/** A link tapped in the quality report page. */
	static void reportLink(CertifiedCarDetailsActivity d, String url) {
		WebView web = d.findViewById(R.id.zjbg_webview);
		// Calls the page's WebViewClient directly, as the WebView would for a tapped link, so the
		// screen's handling of the url is checked without loading a page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	@Test
	public void detailsShowTheCarItsPicturesConfigurationAndOwnerText() {
		CertifiedCarDetailsActivity d = details("2001");
		String shown = text(d);
		assertTrue(shown, shown.contains("宝马3系 2015款 320Li 时尚型") && shown.contains("14.80万") && shown.contains("北京  北京")
				&& shown.contains("4.2万公里") && shown.contains("车源编号:CY2001") && shown.contains("1/"));
		assertEquals("启用消保金", BuyCarListTest.label(d, R.id.tv_use_protectMoney));
		assertEquals("换购此车", BuyCarListTest.label(d, R.id.tv_exchangeCar));
		assertTrue(shadowOf((WebView) d.findViewById(R.id.zjbg_webview)).getLastLoadedUrl().endsWith("sellcar/report/2001"));

		android.support.v4.view.ViewPager pager = d.findViewById(R.id.vp_certifiedcar_viewpager);
		pager.getChildAt(0).performClick();
		LookPictureActivity pics = follow(d, LookPictureActivity.class);
		// The picture viewer opens on the first picture and counts as many pictures as the pager's
		// adapter holds.
		assertTrue(text(pics).contains("1/" + pager.getAdapter().getCount()));

		d.findViewById(R.id.tv_certifiedcar_newCarConfiguration).performClick();
		NewCarConfigDetails config = follow(d, NewCarConfigDetails.class);
		assertTrue(shadowOf((WebView) config.findViewById(R.id.config_web)).getLastLoadedUrl().endsWith("buycar/config/2001"));

		d.findViewById(R.id.car_owner).performClick();
		assertTrue(text(follow(d, Car_Owner_saidActivity.class)).contains("一手车，按时4S店保养，无事故。"));
	}

	@Test
	public void aSoldCarCannotBeReservedOrTradedForAndItsOwnerSaidNothing() {
		CertifiedCarDetailsActivity d = details("2003");
		assertEquals("已售", BuyCarListTest.label(d, R.id.tv_use_protectMoney));
		assertEquals("不可换购", BuyCarListTest.label(d, R.id.tv_exchangeCar));
		d.findViewById(R.id.car_owner).performClick();
		assertEquals("车主没说", toast());
	}

	@Test
	public void aCarWithAProvinceButNoCityOpens() {
		// With cityid 0 the screen is expected to open and leave the location label empty.
		Store.get("cars", "2002").addProperty("cityid", "0"); // placed in a province only
		CertifiedCarDetailsActivity d = details("2002");
		assertEquals("", BuyCarListTest.label(d, R.id.suozaidi));
	}

	/** Whether user 1 keeps car 2002 among the favourites. */
	static boolean kept() {
		// Reads the favourites straight from the store, not from the screen.
		return !Store.where("favorites", f -> Store.s(f, "userid").equals("1") && Store.s(f, "carid").equals("2002")).isEmpty();
	}

	@Test
	public void favouriteOnAndOff() {
		login("13800000001");
		CertifiedCarDetailsActivity d = details("2002");
		// on, then off (or off, then on if another test left it on)
		for (int tap = 0; tap < 2; tap++) {
			boolean on = kept();
			d.findViewById(R.id.save).performClick();
			// The toast tells which way the tap went, and the store must then show the flipped
			// state.
			waitUntil(() -> (on ? "取消收藏成功" : "收藏成功").equals(toast()));
			assertEquals(!on, kept());
		}
		// the details bean keeps the car after the favourite reply: the loan still opens with its prices
		d.findViewById(R.id.tv_certifiedcar_loan).performClick();
		assertEquals("9.60", shadowOf(d).getNextStartedActivity().getStringExtra("oldprice"));
	}

	@Test
	public void shareCallAndChatWithTheDealerAndTheInspector() {
		login("13800000001");
		CertifiedCarDetailsActivity d = details("2001");
		d.findViewById(R.id.share).performClick();
		// The last share request records the url, which must point at this car.
		assertTrue(OnekeyShare.shown.get(OnekeyShare.shown.size() - 1).get("url").endsWith("/2001?businesstype=4"));
		// Taps the second item of the share dialog, which is expected to report success.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("分享成功", toast());

		int calls = Store.all("telhistory").size();
		d.findViewById(R.id.tv_phone).performClick();
		Intent dial = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-60000002", dial.getDataString());
		// The call is recorded in the background, so the test waits for the count to grow.
		waitUntil(() -> Store.all("telhistory").size() == calls + 1);

		// the first tap may only connect the chat client; the user taps again
		d.findViewById(R.id.tv_chat).performClick();
		waitUntil(() -> RongIM.getInstance() != null);
		if (shadowOf(d).peekNextStartedActivity() == null) {
			d.findViewById(R.id.tv_chat).performClick();
			waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
		}
		ConversationActivity chat = follow(d, ConversationActivity.class);
		assertTrue(text(chat).contains("诚信二手车行"));
		// The last message sent to chat id 2 names the car.
		assertTrue(RongIM.getMessages("2").get(RongIM.getMessages("2").size() - 1).contains("宝马3系"));

		// A js-call link with id 3 in the report is expected to open a chat with the inspector.
		reportLink(d, "js-call://zixun/3");
		waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
		assertTrue(text(follow(d, ConversationActivity.class)).contains("王检测师"));
		assertTrue(RongIM.getMessages("3").get(RongIM.getMessages("3").size() - 1).startsWith("质检师你好"));
		// the chat is kept for the user who asked, not for the car's owner (user 2)
		waitUntil(() -> !Store.where("chats", c -> Store.s(c, "customerid").equals("1") && Store.s(c, "inspectorid").equals("3")).isEmpty());
	}

	@Test
	public void reserveNeedsALoginAndIsRefusedToDealers() {
		CertifiedCarDetailsActivity d = details("2002");
		d.findViewById(R.id.tv_use_protectMoney).performClick();
		assertEquals("请先登录", toast());
		// Without a login the tap gives a toast and opens the login screen.
		follow(d, MyLoginActivity.class);

		login("13800000001");
		d = details("2002");
		d.findViewById(R.id.tv_use_protectMoney).performClick();
		// As the first seeded user, the tap starts the purchase screen with tag 1 and this car's
		// id.
		Intent buy = shadowOf(d).peekNextStartedActivity();
		assertEquals("1", buy.getStringExtra("tag"));
		assertEquals("2002", buy.getStringExtra("carid"));
		assertTrue(follow(d, PersonageBuyActivity.class) != null);

		login("13800000002");
		d = details("2002");
		// The second seeded user sees a refused label and gets the dealer toast.
		assertEquals("不可预订", BuyCarListTest.label(d, R.id.tv_use_protectMoney));
		d.findViewById(R.id.tv_use_protectMoney).performClick();
		assertEquals("车商不可预订", toast());
	}
}
