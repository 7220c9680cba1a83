/*
 * Walks the dealer car list from the home tab: the offer to show only cars from the located
 * province, a price band with no cars, the full filter screen, a shake that resets every filter,
 * and the car page's call and chat links. Before each test the phone's located province and city
 * are set as system properties, and they are cleared after it. dealers() builds the activity by
 * hand so an accelerometer can be added between create and start. The h1600dp qualifier gives a
 * tall screen, so more rows are laid out at once for visible() to read.
 */
package com.jalvono.home;

import static com.jalvono.home.HomeBViolationTest.clickRow;
import static com.jalvono.home.HomeBViolationTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.JobTest;
import com.jalvono.activity.MainActivity;
import com.jalvono.activity.MerChoiceCarActivity;
import com.jalvono.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;
import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;

@Config(qualifiers = "h1600dp")
public class HomeBDealerTest extends JobTest {

	/** The phone's located place (the AMap stand-in reads these). */
	@Before
	public void locate() {
		System.setProperty("amap.province", "广东省");
		System.setProperty("amap.city", "深圳市");
	}

	@After
	public void unlocate() {
		// Clearing the properties keeps the location from leaking into later tests.
		System.clearProperty("amap.province");
		System.clearProperty("amap.city");
	}

	/** Opens the dealer list from the home tab, with an accelerometer on the phone for the shake. */
	static ForMerchantActivity dealers() {
		HomeMainActivity home = tab(start(MainActivity.class), "首页", HomeMainActivity.class);
		home.findViewById(R.id.home_business).performClick();
		// The intent is taken here and the activity is built from it directly instead of through
		// follow, which leaves room to add the sensor before start.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ForMerchantActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<ForMerchantActivity> c = Robolectric.buildActivity(ForMerchantActivity.class, next).create();
		// shake() looks up the default accelerometer, which is the sensor added here.
		shadowOf((SensorManager) c.get().getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return c.start().postCreate(null).resume().visible().get();
	}

	static void shake(ForMerchantActivity a) {
		SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
		Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Sends one reading of 25 on x with 9.8 on z to every registered listener.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] {25f, 0f, 9.8f}).build());
	}

	@Test
	public void dealerCarsAreFilteredResetByShakeAndShowDetailsCallAndChat() {
		login("13800000002");
		ForMerchantActivity list = dealers();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The located province "广东省" appears as "广东" in the question, and accepting it limits the
		// list to that province.
		assertEquals("您所在的城市是广东吗，是否仅看广东车源？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ListView rows = list.findViewById(R.id.customListView1);
		waitUntil(() -> visible(rows).contains("现代途胜") && !visible(rows).contains("丰田凯美瑞"));

		// a price band without cars
		list.findViewById(R.id.price_tv).performClick();
		PanelFilter2 panel = list.findViewById(R.id.panelFilter);
		// The band has no cars, so the "无数据" toast shows and no row shows a price ending in 万.
		clickRow(panel.findViewById(R.id.framelayouPrice).findViewById(R.id.listView1), "10-20万");
		waitUntil(() -> "无数据".equals(toast()));
		assertEquals("10-20万", ((TextView) list.findViewById(R.id.price_tv)).getText().toString());
		assertTrue(!visible(rows).contains("万\n"));

		// the full filter screen starts from the chosen city and price band and hands them back
		list.findViewById(R.id.right).performClick();
		MerChoiceCarActivity more = follow(list, MerChoiceCarActivity.class);
		assertEquals("广东", ((TextView) more.findViewById(R.id.cityselect)).getText().toString());
		more.findViewById(R.id.okbtn).performClick();
		assertTrue(more.isFinishing());
		((TextView) list.findViewById(R.id.price_tv)).setText("");
		ShadowToast.reset();
		// The filter screen's own intent is passed as the request when its result is delivered by
		// hand.
		shadowOf(list).receiveResult(more.getIntent(), shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
		assertEquals("10-20万", ((TextView) list.findViewById(R.id.price_tv)).getText().toString());
		waitUntil(() -> "无数据".equals(toast()));
		assertTrue(!visible(rows).contains("万\n"));

		// a shake (after the first 4 s) resets every filter
		waitUntil(() -> {
			// The list is shaken on each poll until the four filter labels show their defaults.
			shake(list);
			return text(list).contains("全部城市\n全部品牌\n价格不限\n默认排序");
		});
		waitUntil(() -> visible(rows).contains("现代途胜") && visible(rows).contains("丰田凯美瑞"));

		clickRow(rows, "丰田凯美瑞");
		CarDealerDetailsActivity car = follow(list, CarDealerDetailsActivity.class);
		waitUntil(() -> text(car).contains("8.80万"));
		assertTrue(text(car).contains("丰田凯美瑞 2015款 2.0G 豪华版\n") && text(car).contains("1380000****"));

		// the links of the inspection report: call the seller (the call is logged), chat with the inspector
		WebView report = car.findViewById(R.id.zjbg_webview);
		assertTrue(shadowOf(report).getLastLoadedUrl().endsWith("sellcar/report/2007"));
		WebViewClient links = shadowOf(report).getWebViewClient();
		// Counting the seller's logged calls first means the check below expects exactly one more,
		// however many rows were seeded.
		int calls = Store.where("telhistory", t -> Store.s(t, "carid").equals("2007") && Store.s(t, "userid").equals("2")).size();
		// A tel: link opens the dialer with that number rather than placing the call.
		links.shouldOverrideUrlLoading(report, "tel:13800000001");
		Intent dial = shadowOf(car).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000001", dial.getDataString());
		waitUntil(() -> Store.where("telhistory", t -> Store.s(t, "carid").equals("2007") && Store.s(t, "userid").equals("2")).size() == calls + 1);

		// the first tap after logging in only connects to the IM service; the next one opens the chat
		links.shouldOverrideUrlLoading(report, "js-call://zixun/3");
		waitUntil(() -> RongIM.getInstance() != null);
		links.shouldOverrideUrlLoading(report, "js-call://zixun/3");
		waitUntil(() -> shadowOf(car).peekNextStartedActivity() != null);
		ConversationActivity chat = follow(car, ConversationActivity.class);
		assertTrue(text(chat).contains("王检测师"));
		// The chat is sent a message naming the car, its price and its number.
		assertTrue(RongIM.getMessages("3").get(0).contains("丰田凯美瑞 2015款 2.0G 豪华版8.80万元的一台车 编号：CY2007"));

		// the page, opened again and closed, leaves no receiver behind
		Intent paid = new Intent("buy_phone_pay_success");
		// The receiver count is taken before a second page is opened and destroyed; an equal count
		// afterwards shows that page unregistered what it registered.
		int receivers = shadowOf(car.getApplication()).getReceiversForIntent(paid).size();
		ActivityController<CarDealerDetailsActivity> again = Robolectric.buildActivity(CarDealerDetailsActivity.class, car.getIntent()).setup();
		waitUntil(() -> text(again.get()).contains("8.80万"));
		again.pause().stop().destroy();
		assertEquals(receivers, shadowOf(car.getApplication()).getReceiversForIntent(paid).size());
	}
}
