/*
 * Checks the 首页 tab: its featured list and banner pager, the screens its tiles and items start,
 * and how its feed is shown from the cache when the server or the network is away. home() opens
 * the tab and waits for more than two list items. find walks a view tree for the first visible
 * view tagged with a given type. newCar adds a copy of car 2001 to Store. Tests that add Store
 * records remove them in finally blocks. The cache test runs in a fixed order: fill the cache,
 * make the server unreachable, refresh, reach it again, then drop the network.
 */
package com.jalvono.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.bean.HomeExcellentBean;
import com.jalvono.bean.HomeNewCarBean;
import com.lidroid.xutils.DbUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

public class HomeAFeedTest extends HomeAJob {

	static HomeMainActivity home() {
		HomeMainActivity home = tab(start(MainActivity.class), "首页", HomeMainActivity.class);
		ListView list = home.findViewById(R.id.customlist);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		return home;
	}

	static View find(View v, Class<?> tagType) {
		// The search is depth-first, so the first match in child order wins. A hidden tagged view
		// is skipped, but its children are still searched.
		if (tagType.isInstance(v.getTag()) && v.getVisibility() == View.VISIBLE) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), tagType);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** A new certified car at the head of the featured list; the caller removes it. */
	static JsonObject newCar() {
		// deepCopy leaves stored car 2001 unchanged, and the id is dropped so the added record
		// gets its own id, which callers read back for removal.
		JsonObject car = Store.get("cars", "2001").deepCopy();
		car.remove("id");
		// Store.newId makes each copy's name unique, so the test can search for its text.
		car.addProperty("carname", "新上架车 " + Store.newId());
		car.addProperty("publishdate", Store.now());
		return Store.add("cars", car);
	}

	@Test
	public void homeShowsTheFeedAndPullingRefreshesIt() {
		HomeMainActivity home = home();
		ListView list = home.findViewById(R.id.customlist);
		ViewPager banners = home.findViewById(R.id.vp);
		// Two banners are seeded.
		assertEquals(2, banners.getAdapter().getCount());
		assertTrue(text(home), text(home).contains("精品车源\nA\n宝马3系 2015款 320Li 时尚型\n14.80万"));
		assertEquals("添加定制", ((TextView) home.findViewById(R.id.xuqiu)).getText().toString());
		int before = list.getAdapter().getCount();

		JsonObject car = newCar();
		try {
			pull(home.findViewById(R.id.scrollView1));
			// After the pull, the list holds exactly one more item: the new car.
			waitUntil(() -> list.getAdapter().getCount() == before + 1);
			assertTrue(text(home).contains(Store.s(car, "carname")));
		} finally {
			// Removing the car in finally keeps the seeded list for other tests even if the wait
			// fails.
			Store.remove("cars", Store.s(car, "id"));
		}
	}

	@Test
	public void aPullShowsABannerAddedOnTheServer() {
		HomeMainActivity home = home();
		ViewPager banners = home.findViewById(R.id.vp);
		JsonObject b = Store.get("banners", "2").deepCopy();
		b.remove("id");
		Store.add("banners", b);
		try {
			pull(home.findViewById(R.id.scrollView1));
			// Three banners show after the pull, counting the copied one.
			waitUntil(() -> banners.getAdapter().getCount() == 3);
			banners.setCurrentItem(2);
			assertEquals(2, banners.getCurrentItem());
		} finally {
			Store.remove("banners", Store.s(b, "id"));
		}
	}

	@Test
	public void theTilesBannersAndCarsOpenTheirScreens() {
		HomeMainActivity home = home();
		// home_db and home_seting start no screen, which leaves an empty entry (the double spaces
		// below). dbwz and dbgh start RulesBreakActivity and CommissionActivity after home_db, and
		// VinQueryActivity and LimitMoveActivity after home_seting.
		int[] tiles = { R.id.search_tv, R.id.like_tv, R.id.foot_tv, R.id.home_evaluate, R.id.home_loan, R.id.home_bx,
				R.id.home_violate, R.id.home_business, R.id.home_near, R.id.custom_made, R.id.ll_load_more,
				R.id.home_db, R.id.dbwz, R.id.home_db, R.id.dbgh, R.id.home_db, R.id.dbwt, R.id.home_seting, R.id.dbwz,
				R.id.home_seting, R.id.dbgh };
		StringBuilder sb = new StringBuilder();
		for (int id : tiles) {
			home.findViewById(id).performClick();
			sb.append(started(home)).append(' ');
		}
		assertEquals("SearchCarActivity CaptureActivity HistoryActivity EvaluationCarActivity CarPledgeActivity{submittype=0} "
				+ "MyLoginActivity{liQuanTag=homemain} RulesBreakActivity ForMerchantActivity NearlySelectActivity "
				+ "ChoiceCarActivity{buyType=0} MainActivity{LOAD_MORE=load_more}  RulesBreakActivity  CommissionActivity{tag=1}  "
				+ "CommissionActivity{tag=2}  VinQueryActivity  LimitMoveActivity ", sb.toString());

		ViewPager banners = home.findViewById(R.id.vp);
		banners.setCurrentItem(0);
		banners.getChildAt(0).performClick();
		// The first banner opens a certified car's details, and the second opens an image page.
		assertEquals("CertifiedCarDetailsActivity{carId=2001, shopTag=0}", started(home));
		banners.setCurrentItem(1);
		banners.getChildAt(0).performClick();
		assertEquals("HomeImagePagerActivity{Tag=homeTag, imageName=二手车检测服务, imageUrl=http://m.carapp.example/page/check.html}", started(home));

		View newCar = find(home.findViewById(R.id.viewPager1), HomeNewCarBean.class);
		newCar.performClick();
		// Either detail screen is accepted for the new car tile.
		assertTrue(started(home).matches("(CertifiedCarDetailsActivity\\{carId=\\d+, shopTag=0}|NormalCarDerailsActivity\\{carId=\\d+})"));
		ListView list = home.findViewById(R.id.customlist);
		tapRow(list, 1);
		follow(home, com.jalvono.buycar.CertifiedCarDetailsActivity.class);
	}

	@Test
	public void theFeedIsShownFromTheCacheWhenTheServerOrTheNetworkIsAway() throws Exception {
		home();
		DbUtils cache = DbUtils.create(RuntimeEnvironment.getApplication(), "HOMECACHE");
		waitUntil(() -> {
			try {
				// The wait ends once the cache holds more than one featured item and at least one
				// new car.
				return cache.findAll(HomeExcellentBean.class).size() > 1 && cache.findAll(HomeNewCarBean.class).size() > 0;
			} catch (Exception e) {
				// An exception counts as not ready yet.
				return false;
			}
		});
		JsonObject car = newCar();
		// While the property is set, the launch below shows the cached feed, which has no new car
		// and the two cached banners.
		System.setProperty("backend.unreachable", "true");
		try {
			HomeMainActivity offline = home();
			assertTrue(text(offline).contains("宝马3系 2015款 320Li 时尚型"));
			assertFalse(text(offline).contains(Store.s(car, "carname")));
			assertEquals(2, ((ViewPager) offline.findViewById(R.id.vp)).getAdapter().getCount());
			// a failed refresh ends, so a later one reaches the server again
			pull(offline.findViewById(R.id.scrollView1));
			waitUntil(() -> !text(offline).contains("正在刷新..."));
			System.clearProperty("backend.unreachable");
			// With the property cleared, the next pull reaches the server and the new car appears.
			pull(offline.findViewById(R.id.scrollView1));
			waitUntil(() -> text(offline).contains(Store.s(car, "carname")));
		} finally {
			// Cleared again in finally so that a failed wait leaves no unreachable backend for
			// later tests.
			System.clearProperty("backend.unreachable");
			Store.remove("cars", Store.s(car, "id"));
		}

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		HomeMainActivity noNet = home();
		// Without a network, the launch shows one toast and the pull shows another.
		assertEquals("网络不可用，请检查网络设置", toast());
		pull(noNet.findViewById(R.id.scrollView1));
		assertEquals("请检查网络", toast());
	}
}
