/*
 * Drives the 买车 tab of the main screen under Robolectric and checks its car list against the
 * backend Store records. The helpers open the tab, turn each HomeExcellentBean row into its Store
 * record, tap rows in filter panels and drag range-bar thumbs. Each test waits for the list to
 * settle before it asserts. The tests cover the sub-tabs and load-more, the brand, city, price and
 * sort filters and their reset by an accelerometer shake, the ranges that the advanced filter
 * screen hands back, the location prompt and the offline cache. Some tests change shared state
 * (system properties, Store records, the network shadow) and depend on doing so in a set order.
 */
package com.jalvono.buycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvono.JobTest;
import com.jalvono.activity.ChoiceCarActivity;
import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.bean.HomeExcellentBean;
import com.jalvono.view.SpaceBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.stream.IntStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import backend.Store;

/** The buy-car tab. Other tests may add or sell cars, so lists are checked by what their cars have in common. */
public class BuyCarListTest extends JobTest {

	static BuycarMainActivity open() {
		// Each call starts a new MainActivity, so tests call it a second time to see what a later
		// launch shows.
		return tab(start(MainActivity.class), "买车", BuycarMainActivity.class);
	}

	/** The cars the list shows, in order, as the backend holds them. */
	static List<JsonObject> rows(BuycarMainActivity buy) {
		// Only HomeExcellentBean items are kept, so other adapter items such as the last row used
		// for load-more are skipped. Each kept row is replaced by the Store record with its car
		// id, so that tests can check fields the row does not display.
		ListAdapter ad = ((ListView) buy.findViewById(R.id.customListView1)).getAdapter();
		List<JsonObject> cars = new ArrayList<>();
		for (int i = 0; i < ad.getCount(); i++) {
			if (ad.getItem(i) instanceof HomeExcellentBean) {
				cars.add(Store.get("cars", ((HomeExcellentBean) ad.getItem(i)).getCarid()));
			}
		}
		return cars;
	}

	/** Waits until the list shows cars and all of them have the property. */
	static void showsOnly(BuycarMainActivity buy, Predicate<JsonObject> p) {
		// The emptiness check is needed because allMatch is true on an empty list; without it the
		// wait would end before the first page arrives.
		waitUntil(() -> !rows(buy).isEmpty() && rows(buy).stream().allMatch(p));
	}

	static Predicate<JsonObject> is(String field, String... values) {
		// The car matches when its field, read through Store.s, equals any of the values. For
		// example, is("businesstype", "2", "3") accepts a car whose businesstype is "3".
		return c -> List.of(values).contains(Store.s(c, field));
	}

	static String label(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * In these tests, child 0 is the sub-tab that shows only businesstype 1, 4, 5 or 6, and child
	 * 1 is the one that shows the full list.
	 */
	static View subTab(BuycarMainActivity buy, int i) {
		return ((ViewGroup) buy.findViewById(R.id.tbWidget)).getChildAt(i);
	}

	/** Taps a filter tab, then the row with this label in each list of its panel in turn. */
	static void filter(BuycarMainActivity buy, int tabId, int panelId, String... labels) {
		buy.findViewById(tabId).performClick();
		// labels[n] is looked for in lists[n], so at most three labels can be passed.
		int[] lists = { R.id.listView1, R.id.listView2, R.id.listView3 };
		for (int n = 0; n < labels.length; n++) {
			ListView lv = buy.findViewById(panelId).findViewById(lists[n]);
			int p = 0;
			// p has no upper bound, so the label must be present in that list. Each step builds
			// the row's view and compares its textView1 text.
			while (!((TextView) lv.getAdapter().getView(p, null, lv).findViewById(R.id.textView1)).getText().toString().equals(labels[n])) {
				p++;
			}
			// The row view, position and id (both p) are passed so that the list's item-click
			// listener sees the tapped row.
			lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
		}
	}

	/** Drags a thumb of a range bar from its end to the point of this value. */
	static void drag(SpaceBar bar, boolean low, int value, int max) {
		// r is 10 dp in pixels. left and right are the x positions at the two ends of the track,
		// inset by the padding and r.
		float r = 10 * bar.getResources().getDisplayMetrics().density;
		float left = bar.getPaddingLeft() + r;
		float right = bar.getWidth() - bar.getPaddingRight() - r;
		long t = SystemClock.uptimeMillis();
		// The down event lands on the low thumb at the left end or on the high thumb at the right
		// end, as low selects.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, low ? left : right, 10, 0));
		// The up event is placed linearly on a 0..max scale. For value 5 and max 100 it lands 5%
		// of the way from left to right.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, left + (right - left) * value / max, 10, 0));
	}

	@Test
	public void theTabListsAllCarsForSaleAndTheCertifiedSubTabOnlyCertifiedOnes() {
		BuycarMainActivity buy = open();
		showsOnly(buy, c -> true);
		// all is the size of the unfiltered list, which later steps compare against.
		int all = rows(buy).size();
		// The full list must include businesstype 2 or 3, which sub-tab 0 then leaves out.
		assertTrue(rows(buy).stream().anyMatch(is("businesstype", "2", "3")));
		subTab(buy, 0).performClick();
		showsOnly(buy, is("businesstype", "1", "4", "5", "6"));
		subTab(buy, 1).performClick();
		// Going back to sub-tab 1 restores the full count.
		waitUntil(() -> rows(buy).size() == all);

		// load more: the first page held every car
		ListView lv = buy.findViewById(R.id.customListView1);
		((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0).performClick();
		// The toast shows that the load-more reply held nothing new, so the count stays at all.
		waitUntil(() -> "没有更多的数据".equals(toast()));
		assertEquals(all, rows(buy).size());
	}

	@Test
	public void brandCityPriceAndSortFiltersNarrowTheListAndShakingResetsThem() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is registered before open(), so the sensor already exists when the
		// screen starts.
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		BuycarMainActivity buy = open();
		showsOnly(buy, c -> true);
		int all = rows(buy).size();
		filter(buy, R.id.model_tv, R.id.framelayoutBrand, "大众", "不限");
		// Each pick is checked by the stored field it maps to; the brand pick maps to BrandId 3.
		showsOnly(buy, is("BrandId", "3"));
		filter(buy, R.id.city_tv, R.id.framelayoutCity, "浙江", "不限");
		// The city pick keeps the brand filter, so both conditions must hold.
		showsOnly(buy, is("BrandId", "3").and(is("provid", "330000")));
		assertEquals("大众 浙江", label(buy, R.id.model_tv) + " " + label(buy, R.id.city_tv));
		filter(buy, R.id.price_tv, R.id.framelayouPrice, "5-10万");
		// the one Zhejiang 大众 costs 4.20万
		waitUntil(() -> rows(buy).isEmpty());
		assertEquals("5-10万", label(buy, R.id.price_tv));

		// the user shakes the phone until it reacts (shakes within 4 s of the screen opening are ignored)
		waitUntil(() -> {
			// Each pass of the wait sends one more reading of 25 on x, with gravity on z, and then
			// checks whether the full list is back.
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 25, 3, 9.8f }).build());
			return rows(buy).size() == all;
		});
		// All three labels return to their unfiltered text.
		assertEquals("全部品牌 全部城市 价格不限", label(buy, R.id.model_tv) + " " + label(buy, R.id.city_tv) + " " + label(buy, R.id.price_tv));

		// a later pick keeps none of the shaken-off filters
		filter(buy, R.id.deful_tv, R.id.framelayouSort, "价格最低");
		// The size check shows that no filter is kept. The order is checked pairwise: each price
		// is at most the next one. The range starts at 1, so get(i - 1) stays in bounds.
		waitUntil(() -> rows(buy).size() == all && IntStream.range(1, all)
				.allMatch(i -> Store.d(rows(buy).get(i - 1), "price") <= Store.d(rows(buy).get(i), "price")));
	}

	@Test
	public void theAdvancedFilterReturnsPriceAndMileageRangesToTheList() {
		BuycarMainActivity buy = open();
		showsOnly(buy, c -> true);
		// This count is taken before any filter, to compare with the later reply that carries only
		// a price range.
		long fromFive = rows(buy).stream().filter(c -> Store.d(c, "price") >= 5).count();
		buy.findViewById(R.id.tvselect).performClick();
		// The click only records an intent, so the test starts ChoiceCarActivity with it and later
		// hands back that activity's result itself.
		Intent req = shadowOf(buy).getNextStartedActivity();
		assertEquals("2", req.getStringExtra("buyType"));
		ChoiceCarActivity choice = start(ChoiceCarActivity.class, req);
		// The low price thumb moves to 5 on a 0..100 scale, and the high mileage thumb moves to 6
		// on a 0..10 scale.
		drag(choice.findViewById(R.id.pricescope), true, 5, 100);
		drag(choice.findViewById(R.id.kmscope), false, 6, 10);
		choice.findViewById(R.id.okbtn).performClick();
		assertTrue(choice.isFinishing());
		// receiveResult delivers the chooser's result code and intent back to the buy screen.
		shadowOf(buy).receiveResult(req, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
		// from 5万, at most 6万公里
		showsOnly(buy, c -> Store.d(c, "price") >= 5 && Store.d(c, "km") <= 6);
		assertEquals("5-100万", label(buy, R.id.price_tv));

		// reopened and confirmed, it hands back the price range it shows
		buy.findViewById(R.id.tvselect).performClick();
		Intent again = shadowOf(buy).getNextStartedActivity();
		ChoiceCarActivity second = start(ChoiceCarActivity.class, again);
		second.findViewById(R.id.okbtn).performClick();
		shadowOf(buy).receiveResult(again, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
		// The mileage limit is not part of this second result, so the list size equals fromFive.
		waitUntil(() -> rows(buy).size() == fromFive);
	}

	/** The location fix the app receives at start (province or city, as AMap names it). */
	static void locate(String key, String name) {
		System.setProperty(key, name);
		try {
			// The finally block clears the property even if idling throws, so the property cannot
			// leak into other tests.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.clearProperty(key);
		}
	}

	static AlertDialog prompt(String name) {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message uses the name without its 省 or 市 suffix, so callers pass it that way: locate
		// gets 北京市 and prompt gets 北京.
		assertEquals("您所在的城市是" + name + "吗，是否仅看" + name + "车源？", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void theLocatedCityIsOfferedOnceAndConfirmingShowsOnlyItsCars() {
		locate("amap.city", "北京市");
		BuycarMainActivity buy = open();
		showsOnly(buy, c -> true); // the first list has come before the user answers
		prompt("北京").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After confirming, the list holds only cars of the located area's provid.
		showsOnly(buy, is("provid", "110000"));
		assertEquals("北京", label(buy, R.id.city_tv));

		// reset clears the recorded latest dialog, so the null check below covers only the second
		// launch.
		ShadowAlertDialog.reset();
		BuycarMainActivity again = open();
		showsOnly(again, c -> true);
		// The second launch does not ask again.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aProvinceWithoutDealerShopsOpensOnTheCertifiedTabAlsoWhenNotAskedAgain() {
		locate("amap.province", "浙江省");
		BuycarMainActivity buy = open();
		showsOnly(buy, c -> true); // the first list has come before the user answers
		prompt("浙江").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Even after a No, the list moves to the sub-tab 0 businesstypes.
		showsOnly(buy, is("businesstype", "1", "4", "5", "6"));
		assertTrue(subTab(buy, 0).isSelected());

		ShadowAlertDialog.reset();
		BuycarMainActivity again = open();
		// The second launch selects sub-tab 0 by itself, without a dialog.
		waitUntil(() -> subTab(again, 0).isSelected());
		showsOnly(again, is("businesstype", "1", "4", "5", "6"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void offlineTheLastListIsShownFromTheCacheThatARefusedReplyKeeps() {
		BuycarMainActivity online = open();
		showsOnly(online, c -> true);
		// a car that the server cannot list makes it refuse the next list
		JsonObject broken = new JsonObject();
		// This is a for-sale car with an empty evaluate field.
		broken.addProperty("salestatus", "2");
		broken.addProperty("evaluate", "");
		Store.add("cars", broken);
		// The activity from this launch is not used; the launch only triggers the refused request.
		open();
		waitUntil(() -> toast() != null && toast().startsWith("server error"));
		// The car is removed right after the error, so the next launch and later tests see the
		// normal store.
		Store.remove("cars", Store.s(broken, "id"));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the next launch has no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		BuycarMainActivity offline = open();
		assertEquals("网络不可用，请检查网络设置", toast());
		// Both launches map to the same Store records in the same order, so the cache still held
		// the first list after the refused reply.
		assertEquals(rows(online), rows(offline));
	}
}
