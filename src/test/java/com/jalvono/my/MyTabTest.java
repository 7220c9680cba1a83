/*
 * Checks the 我的 tab for a logged-in user, a dealer and a visitor. For each entry it taps the
 * button and confirms which screen starts, with what extra. `loggedIn` seeds favourites and a
 * footprint so the counts have known values. `countsAndAvatar` checks the header shared by both
 * tabs. `shares` picks the first item of the share dialog.
 */
package com.jalvono.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.jalvono.android.R;
import com.jalvono.home.HistoryActivity;
import com.jalvono.home.RechargerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

/** The 我的 tab of a user and of a dealer: counts, avatar, every entry, and the login gate. */
public class MyTabTest extends MyBaseTest {

	/** Taps the entry and starts the screen it asked for; checks the extra it passed (key, value). */
	static Activity opens(Activity tab, int id, Class<? extends Activity> screen, String... extra) {
		// `click` starts the requested screen; `extra` is an optional key and value pair, and a
		// null value asserts that the extra is absent.
		Activity next = click(tab, id, screen);
		if (extra.length > 0) {
			assertEquals(extra[1], next.getIntent().getStringExtra(extra[0]));
		}
		return next;
	}

	/** A fresh user like the seeded one, with two favourites and one footprint, logged in. */
	static JsonObject loggedIn(String like) {
		JsonObject u = freshUser(like);
		// Two favourites and one trace give the counts 2 and 1 that `countsAndAvatar` expects.
		for (String kind : new String[] { "favorites", "favorites", "traces" }) {
			JsonObject f = new JsonObject();
			f.addProperty("userid", Store.s(u, "id"));
			f.addProperty("carid", "2001");
			Store.add(kind, f);
		}
		login(Store.s(u, "mobile"));
		return u;
	}

	static void countsAndAvatar(Activity tab, JsonObject u) {
		// Each count is the number, a newline, then its label.
		waitUntil(() -> tv(tab, R.id.collect_tv).equals("2\n收藏"));
		assertEquals(Store.s(u, "points") + "\n积分 1\n足迹", tv(tab, R.id.jifen_tv) + " " + tv(tab, R.id.zuji_tv));
		// The avatar loads asynchronously, so the test waits for a drawable before checking the
		// header.
		waitUntil(() -> ((ImageView) tab.findViewById(R.id.headimg)).getDrawable() != null);
		assertEquals(View.GONE, tab.findViewById(R.id.loginbg).getVisibility());
	}

	static void shares(Activity tab, int id) {
		tab.findViewById(id).performClick();
		// Toasts are cleared after opening the dialog, so only the share result is checked.
		clearToasts();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		toastIs("分享成功");
	}

	@Test
	public void aUserSeesHisCountsAndEveryEntryOpensItsScreen() {
		JsonObject u = loggedIn("1");
		MyMainActivity my = myTab(MyMainActivity.class);
		assertEquals("张先生", tv(my, R.id.myname));
		countsAndAvatar(my, u);
		// The under-review badge stays hidden for an ordinary user.
		assertEquals(View.GONE, my.findViewById(R.id.shenhecar).getVisibility());

		opens(my, R.id.rightdrawable, SetingActivity.class);
		opens(my, R.id.collect_tv, HistoryActivity.class, "Title", "我的收藏");
		// The footprint entry passes no title, unlike favourites.
		opens(my, R.id.zuji_tv, HistoryActivity.class, "Title", null);
		opens(my, R.id.jifen_tv, JiFengInfoActivity.class);
		opens(my, R.id.jifenmingxi, JiFengInfoActivity.class);
		opens(my, R.id.headimg, PersonSetingActivity.class, "type", "my");
		opens(my, R.id.openCar, OpenMercherActivity.class);
		opens(my, R.id.onsale, MyInSaleActivity.class, "TAG", "inSale");
		opens(my, R.id.saled, MyInSaleActivity.class, "TAG", "sold");
		opens(my, R.id.shenhe, MyInSaleActivity.class, "TAG", "auditing");
		opens(my, R.id.caogao, CaoGaoActivity.class);
		opens(my, R.id.dingdan, MyOrderActivity.class);
		opens(my, R.id.huodong, MyLotterActivity.class, "tag", "h");
		opens(my, R.id.liquan, MyLotterActivity.class, "tag", "l");
		opens(my, R.id.radeem, MyRedeemActivity.class);
		shares(my, R.id.sharedfriend);
	}

	@Test
	public void aDealerSeesHisCompanyAndBalanceAndEveryEntryOpensItsScreen() {
		JsonObject u = loggedIn("2");
		MyMerchantActivity mer = myTab(MyMerchantActivity.class);
		assertEquals("诚信二手车行", tv(mer, R.id.myname));
		countsAndAvatar(mer, u);
		waitUntil(() -> tv(mer, R.id.shengprice).equals("100元"));
		// A dealer is not offered the dealer application button.
		assertEquals(View.GONE, mer.findViewById(R.id.openCar).getVisibility());

		opens(mer, R.id.rightdrawable, SetingActivity.class);
		opens(mer, R.id.collect_tv, HistoryActivity.class, "Title", "我的收藏");
		opens(mer, R.id.zuji_tv, HistoryActivity.class, "Title", null);
		opens(mer, R.id.jifen_tv, JiFengInfoActivity.class);
		opens(mer, R.id.jfmingxi, JiFengInfoActivity.class);
		opens(mer, R.id.headimg, PersonSetingActivity.class, "type", "mer");
		opens(mer, R.id.onsale, MyInSaleActivity.class, "TAG", "inSale");
		opens(mer, R.id.saled, MyInSaleActivity.class, "TAG", "sold");
		opens(mer, R.id.shenhe, MyInSaleActivity.class, "TAG", "auditing");
		opens(mer, R.id.caogao, CaoGaoActivity.class);
		opens(mer, R.id.dingdan, MerOrderActivity.class);
		opens(mer, R.id.yingxiao, MerMarketActivity.class, "tag", "yingxiao");
		opens(mer, R.id.paiming, MerMarketActivity.class, "tag", "paiming");
		opens(mer, R.id.tongji, TongJiActivity.class);
		opens(mer, R.id.mingxi, PayInfoActivity.class);
		opens(mer, R.id.chongzhi, RechargerActivity.class);
		opens(mer, R.id.duihuan, MyRedeemActivity.class);
		opens(mer, R.id.huodong, MyLotterActivity.class, "tag", "h");
		opens(mer, R.id.liquan, MyLotterActivity.class, "tag", "l");
		shares(mer, R.id.tuijian);
	}

	@Test
	public void aVisitorIsSentToLogInWithTheEntryHeChose() {
		// Without a login, the tab hides the name, the avatar and the dealer button.
		MyMainActivity my = myTab(MyMainActivity.class);
		for (int id : new int[] { R.id.myname, R.id.headimg, R.id.openCar }) {
			assertEquals(View.GONE, my.findViewById(id).getVisibility());
		}
		// A logged-out tap shows a toast and starts the login screen. The login intent carries the
		// chosen list's `TAG`, here "auditing".
		my.findViewById(R.id.shenhe).performClick();
		toastIs("请先登录");
		Intent next = shadowOf(my).getNextStartedActivity();
		assertEquals(MyLoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("auditing", next.getStringExtra("TAG"));
		// The login background itself also leads to the login screen.
		click(my, R.id.loginbg, MyLoginActivity.class);
	}
}
