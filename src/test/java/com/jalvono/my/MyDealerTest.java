/*
 * Drives the dealer's marketing screens, the statistics page and the dealer application through
 * the real activities against the in-memory backend `Store`. Each test seeds its own user and
 * cars, logs in, and opens screens from the 我的 tab with the base-class helpers. It then checks
 * both what the screen shows and what the backend recorded. The push and rank screens are two
 * instances of `MerMarketActivity`; `tick` and `reloaded` act on their shared list layout, and
 * `marked` counts the marketing records written for each.
 */
package com.jalvono.my;

import static com.jalvono.my.MyCarsTest.names;
import static com.jalvono.my.MyCarsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalvono.android.R;
import com.jalvono.bean.HomeExcellentBean;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.Store;

/** The dealer's marketing push and source ranking, the statistics page, and opening a dealer account. */
public class MyDealerTest extends MyBaseTest {

	/** Ticks (or unticks) the car's box as a finger does. */
	static void tick(ListView lv, String name) {
		// Finds the row by the car's position in the visible names; `setPressed` before the click
		// makes the tap look like a touch to the checkbox's handler.
		CheckBox box = row(lv, names(lv).indexOf(name)).findViewById(R.id.cbox);
		box.setPressed(true);
		box.performClick();
	}

	/** Waits until the reloaded list shows the car as already pushed / ranked. */
	static void reloaded(ListView lv, String name) {
		// The adapter position is one past the name's index, so the adapter holds one item ahead
		// of the cars; a status of "1" is how the reloaded list marks a car already pushed or
		// ranked.
		waitUntil(() -> "1".equals(((HomeExcellentBean) lv.getAdapter().getItem(names(lv).indexOf(name) + 1)).getStatus()));
	}

	/**
	 * Counts the marketing records of this dealer with the given kind, so it checks that one
	 * record was stored per submitted car.
	 */
	static int marked(JsonObject dealer, String kind) {
		return Store.where("marketing", m -> Store.s(m, "userid").equals(Store.s(dealer, "id")) && Store.s(m, "kind").equals(kind)).size();
	}

	@Test
	public void aDealerPushesAtMostFiveCarsAndRaisesTheRankOfOne() {
		JsonObject me = freshUser("2");
		// Six cars, one more than the five the push screen accepts.
		for (int i = 1; i <= 6; i++) {
			freshCar(me, "2", "车" + i);
		}
		login(Store.s(me, "mobile"));
		MyMerchantActivity mer = myTab(MyMerchantActivity.class);
		MerMarketActivity push = click(mer, R.id.yingxiao, MerMarketActivity.class);
		ListView lv = push.findViewById(R.id.customListView1);
		waitUntil(() -> names(lv).size() == 6);
		List<String> cars = names(lv);
		// Ticking all six refuses the sixth with a toast, so the button stays at 5.
		for (int i = 0; i < 6; i++) {
			tick(lv, cars.get(i));
		}
		toastIs("最多推送5条");
		assertEquals("推送(5)", tv(push, R.id.btnNum));
		// Unticking the first frees a slot that the sixth then takes, so the count is still 5 but
		// the selection has changed.
		tick(lv, cars.get(0));
		tick(lv, cars.get(5));
		assertEquals("推送(5)", tv(push, R.id.btnNum));
		push.findViewById(R.id.btnNum).performClick();
		toastIs("本次推送计划已排入推送队列");
		assertEquals(5, marked(me, "push"));
		// The sixth car was among the five pushed, so waiting on it proves the list reloaded after
		// the push.
		reloaded(lv, cars.get(5));
		// A successful push clears the selection, leaving the bare button label.
		assertEquals("推送", tv(push, R.id.btnNum));
		// Clears earlier toasts so the next check sees only the refusal for the already-pushed
		// car.
		clearToasts();
		tick(lv, cars.get(5));
		toastIs("已推送");
		// The first car was unticked before the push, so it can still be ticked: the count becomes
		// 1.
		tick(lv, cars.get(0));
		assertEquals("推送(1)", tv(push, R.id.btnNum));

		// The rank screen is a new instance with its own empty selection, unaffected by the push
		// screen's pending tick.
		MerMarketActivity rank = click(mer, R.id.paiming, MerMarketActivity.class);
		ListView rlv = rank.findViewById(R.id.customListView1);
		waitUntil(() -> names(rlv).size() == 6);
		assertEquals("排名", tv(rank, R.id.btnNum));
		tick(rlv, "车3");
		tick(rlv, "车4");
		assertEquals("排名(2)", tv(rank, R.id.btnNum));
		rank.findViewById(R.id.btnNum).performClick();
		toastIs("您的车源信息已经提升到搜索排名的前列位置");
		assertEquals(2, marked(me, "rank"));
		// After ranking, a ranked car cannot be ticked again and shows a different refusal toast.
		reloaded(rlv, "车3");
		tick(rlv, "车3");
		toastIs("排名中");
	}

	@Test
	public void theStatisticsPageIsTheDealersOwn() throws Exception {
		JsonObject me = freshUser("2");
		// One car with status "2" and two with "3" make the page report one car on sale and two
		// sold.
		freshCar(me, "2", "甲车");
		freshCar(me, "3", "乙车");
		freshCar(me, "3", "丙车");
		login(Store.s(me, "mobile"));
		TongJiActivity stats = click(myTab(MyMerchantActivity.class), R.id.tongji, TongJiActivity.class);
		assertEquals("数据统计", tv(stats, R.id.mid));
		String url = shadowOf((WebView) stats.findViewById(R.id.webView1)).getLastLoadedUrl();
		// Both comparisons trim the loaded URL, so surrounding whitespace is tolerated; the dealer
		// id closes the path.
		assertEquals("http://go.carapp.example/web/accounting/" + Store.s(me, "id"), url.trim());
		// Fetches the page the web view would show and checks the counts and the seeded balance in
		// its body.
		try (InputStream in = new URL(url.trim()).openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page, page.contains("在售车辆：1辆<br>已售车辆：2辆") && page.contains("账户余额：100元"));
		}
	}

	@Test
	public void aUserAppliesToBecomeADealerAndTheTabShowsTheReview() {
		JsonObject u = freshUser("1");
		login(Store.s(u, "mobile"));
		MyMainActivity my = myTab(MyMainActivity.class);
		waitUntil(() -> "开通车商".equals(tv(my, R.id.openCar)));
		OpenMercherActivity intro = click(my, R.id.openCar, OpenMercherActivity.class);
		OpenSubmitActivity form = click(intro, R.id.startOpen, OpenSubmitActivity.class);
		// The intro screen finishes once the form opens, so going back skips it.
		assertTrue(intro.isFinishing());
		type(form, R.id.company_name, "新车行");
		type(form, R.id.et_name, "张三");
		// Only two of the four fields are filled, so the submit is refused.
		form.findViewById(R.id.btn_submit).performClick();
		toastIs("请填写完整信息");
		type(form, R.id.et_phone, "13912345678");
		type(form, R.id.company_address, "哈尔滨市道里区");
		form.findViewById(R.id.btn_submit).performClick();
		toastIs("提交成功，请等待审核");
		assertTrue(form.isFinishing());
		// An applicant is stored with `iscardealer` "2" while the application waits for review.
		assertEquals("2", Store.s(u, "iscardealer"));
		assertEquals("新车行", Store.s(Store.find("dealerapplications", "userid", Store.s(u, "id")), "companyname"));

		// On resume the tab reloads the user and shows the review label on a disabled button.
		resume(my);
		waitUntil(() -> "审核中".equals(tv(my, R.id.openCar)));
		assertFalse(my.findViewById(R.id.openCar).isEnabled());
	}
}
