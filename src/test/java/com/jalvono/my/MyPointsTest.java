/*
 * Checks the points history and the points shop screens against records seeded in `Store`. `cell`
 * renders one adapter row on its own and reads a text view from it. This lets assertions read rows
 * regardless of which rows the list has laid out.
 */
package com.jalvono.my;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvono.android.R;

import org.junit.Test;

import backend.Store;

/** Points history with today's and total points, and the points shop. */
public class MyPointsTest extends MyBaseTest {

	/**
	 * Passing null as the recycled view makes the adapter inflate a fresh row for that position
	 * each time.
	 */
	static String cell(ListView lv, int row, int id) {
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void thePointsHistoryShowsTodaysAndTotalPointsNewestFirst() {
		JsonObject u = freshUser("1");
		// One entry from long ago and one stamped now: today's points are 10 and the total is 100
		// + 10 = 110.
		String[][] rows = { { "100", "注册送积分", "2015-03-01 10:00:00" }, { "10", "每日登录", Store.now() } };
		for (String[] r : rows) {
			JsonObject p = new JsonObject();
			p.addProperty("userid", Store.s(u, "id"));
			p.addProperty("actionscore", r[0]);
			p.addProperty("actionname", r[1]);
			p.addProperty("createtime", r[2]);
			Store.add("points", p);
		}
		login(Store.s(u, "mobile"));
		JiFengInfoActivity points = click(myTab(MyMainActivity.class), R.id.jifen_tv, JiFengInfoActivity.class);
		waitUntil(() -> tv(points, R.id.numcount).equals("您今天获得10个积分  您累计获得110个积分"));
		ListView lv = points.findViewById(R.id.customListView1);
		assertEquals(2, lv.getAdapter().getCount());
		// Row 0 holds today's 10 points and row 1 the older 100, so the newest entry comes first.
		assertEquals("10 每日登录 100", cell(lv, 0, R.id.jifen) + " " + cell(lv, 0, R.id.content) + " " + cell(lv, 1, R.id.jifen));
	}

	@Test
	public void theShopShowsMyPointsAndRefusesWhatCostsMore() {
		JsonObject u = freshUser("1");
		login(Store.s(u, "mobile"));
		MyRedeemActivity shop = click(myTab(MyMainActivity.class), R.id.radeem, MyRedeemActivity.class);
		// The shop shows the user's stored points followed by 分.
		waitUntil(() -> tv(shop, R.id.points).equals(Store.s(u, "points") + "分"));
		ListView lv = shop.findViewById(R.id.radeem_lv);
		// One row per stored gift.
		assertEquals(Store.all("gifts").size(), lv.getAdapter().getCount());
		assertEquals("车载手机支架 100积分 洗车券一张 200积分", cell(lv, 0, R.id.radeem_item_name) + " " + cell(lv, 0, R.id.radeem_item_num)
				+ " " + cell(lv, 1, R.id.radeem_item_name) + " " + cell(lv, 1, R.id.radeem_item_num));
		// The second gift costs 200; the refusal shows that a fresh user's points fall short of
		// that price.
		View dear = lv.getAdapter().getView(1, null, lv).findViewById(R.id.radeem_item_exchange);
		dear.performClick();
		toastIs("积分不够，不可兑换");
	}
}
