/*
 * Checks two detail paths of the buy-car section: an ordinary car's detail screen, and a dealer's
 * shop reached from a certified car's report link. The shop helpers turn each MerchCarDetailsBean
 * row into its Store record and read the numeric counters. The tests wait on these before checking
 * sale status, keyword search, the dial intent and the map screen. The class-wide shadow answers
 * the SDK sandbox check with false for every intent, so the embedded pages of the detail pager can
 * start.
 */
package com.jalvono.buycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvono.JobTest;
import com.jalvono.android.R;
import com.jalvono.bean.MerchCarDetailsBean;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import backend.Store;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * The shadow applies to every test in this class.
 */
@Config(shadows = BuyCarShopTest.ShadowSandboxAuthority.class)
public class BuyCarShopTest extends JobTest {

	/** Robolectric's ActivityThread has no SDK sandbox: LocalActivityManager's embedded screens are never sandbox screens. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class ShadowSandboxAuthority {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(android.content.Context context, Intent intent) {
			return false;
		}
	}

	/** The cars the shop's list shows, as the backend holds them. */
	static List<JsonObject> rows(CarShopsActivity shop) {
		// This is the same mapping as the list screen's rows, but for MerchCarDetailsBean items;
		// other items are skipped.
		ListAdapter ad = ((ListView) shop.findViewById(R.id.customListView1)).getAdapter();
		List<JsonObject> cars = new ArrayList<>();
		for (int i = 0; i < ad.getCount(); i++) {
			if (ad.getItem(i) instanceof MerchCarDetailsBean) {
				cars.add(Store.get("cars", ((MerchCarDetailsBean) ad.getItem(i)).getCarid()));
			}
		}
		return cars;
	}

	static int count(CarShopsActivity shop, int id) {
		// The label must hold a plain integer, otherwise parseInt throws NumberFormatException.
		return Integer.parseInt(((TextView) shop.findViewById(id)).getText().toString());
	}

	/** Waits until the list shows n cars, all with the property. */
	static void shows(CarShopsActivity shop, int n, Predicate<JsonObject> p) {
		// Because n must match exactly, an empty list passes only when n is 0.
		waitUntil(() -> rows(shop).size() == n && rows(shop).stream().allMatch(p));
	}

	@Test
	public void anOrdinaryCarShowsItsSellerDetailsAndConfiguration() {
		NormalCarDerailsActivity n = BuyCarCertifiedTest.openCar("2004", NormalCarDerailsActivity.class);
		// Seller name text shows that the detail reply has been displayed.
		waitUntil(() -> ((TextView) n.findViewById(R.id.txtSellername)).length() > 0);
		String shown = text(n);
		assertTrue(shown, shown.contains("张先生") && shown.contains("13800000001") && shown.contains("大众朗逸 2015款 1.6L 自动舒适版")
				&& shown.contains("4.20万元") && shown.contains("浙江  杭州") && shown.contains("深灰色") && shown.contains("家用"));

		n.findViewById(R.id.btnVideo).performClick();
		// The video button moves the pager to page 1.
		assertEquals(1, ((android.support.v4.view.ViewPager) n.findViewById(R.id.viewPager)).getCurrentItem());
		// each page is an embedded screen with its own root
		android.support.v4.view.ViewPager vp = n.findViewById(R.id.viewPager);
		// Both pages must be attached before their views are searched.
		waitUntil(() -> vp.getChildCount() == 2);
		// The config page may be either child, so both children are checked by view id.
		WebView config = vp.getChildAt(0).findViewById(R.id.config_web) != null ? vp.getChildAt(0).findViewById(R.id.config_web)
				: vp.getChildAt(1).findViewById(R.id.config_web);
		assertTrue(shadowOf(config).getLastLoadedUrl().endsWith("buycar/config/2004"));
		android.view.ViewGroup group = (vp.getChildAt(0).findViewById(R.id.linearLayoutGroup) != null ? vp.getChildAt(0) : vp.getChildAt(1))
				.findViewById(R.id.linearLayoutGroup);
		// Tapping the second picture opens the viewer at 2 of 3.
		group.getChildAt(1).performClick();
		assertTrue(text(follow(n, LookPictureActivity.class)).contains("2/3"));

		n.findViewById(R.id.txtSellerTEL).performClick();
		// Tapping the number records a dial intent instead of placing a call.
		Intent dial = shadowOf(n).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000001", dial.getDataString());

		n.findViewById(R.id.right).performClick();
		// OnekeyShare.shown keeps each share; the last entry's url ends with the car id and
		// businesstype 2.
		assertTrue(OnekeyShare.shown.get(OnekeyShare.shown.size() - 1).get("url").endsWith("/2004?businesstype=2"));
	}

	@Test
	public void theDealerShopListsItsCarsBySaleStatusAndKeywordWithCountsCallAndMap() {
		CertifiedCarDetailsActivity d = BuyCarCertifiedTest.details("2001");
		BuyCarCertifiedTest.reportLink(d, "js-call://gocheshang");
		CarShopsActivity shop = follow(d, CarShopsActivity.class);
		// his holds the shop's cars, those with userid 2.
		Predicate<JsonObject> his = BuyCarListTest.is("userid", "2");
		waitUntil(() -> !rows(shop).isEmpty() && rows(shop).stream().allMatch(his));
		assertTrue(text(shop), text(shop).contains("诚信二手车行") && text(shop).contains("旗舰店"));
		int onSale = count(shop, R.id.TextView_insale);
		int sold = count(shop, R.id.TextView_sold);
		// Both counters must be non-zero, or the status switches below could not be told apart.
		assertTrue(onSale > 0 && sold > 0);

		shop.findViewById(R.id.LinearLayout_saled).performClick();
		// The sold tab shows exactly the sold count, all with salestatus 3; the on-sale tab below
		// shows the on-sale count with salestatus 2.
		shows(shop, sold, his.and(BuyCarListTest.is("salestatus", "3")));
		shop.findViewById(R.id.LinearLayout_insale).performClick();
		shows(shop, onSale, his.and(BuyCarListTest.is("salestatus", "2")));
		EditText search = shop.findViewById(R.id.search_tv);
		search.setText("帕萨特");
		// Triggers the search the same way the keyboard's search key would.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The list has fewer rows than onSale but is not empty, so the keyword narrowed it.
		waitUntil(() -> rows(shop).size() > 0 && rows(shop).size() < onSale);
		assertTrue(rows(shop).stream().allMatch(c -> Store.s(c, "carname").contains("帕萨特")));

		ListView lv = shop.findViewById(R.id.customListView1);
		// Position 1 is the first car row, since the intent's carId equals the first record of
		// rows.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		// peek leaves the intent queued, so follow starts it next.
		assertEquals(Store.s(rows(shop).get(0), "id"), shadowOf(shop).peekNextStartedActivity().getStringExtra("carId"));
		follow(shop, CertifiedCarDetailsActivity.class);

		shop.findViewById(R.id.LinearLayout_phone).performClick();
		assertEquals("tel:010-60000002", shadowOf(shop).getNextStartedActivity().getDataString());
		shop.findViewById(R.id.like_tv).performClick();
		assertTrue(text(follow(shop, ShopAddressOnMapActivity.class)).contains("经度: 116."));
	}
}
