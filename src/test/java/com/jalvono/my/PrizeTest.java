/*
 * Tests the prize flows: redeeming prize codes from the gift bag, the scratch card unlocked by
 * sharing, and the screens listing a user's activities and coupons. Prize codes are seeded
 * straight into `Store`'s "lotterycodes" table, and a code's outcome is read from which screen the
 * lottery starts next: win, no win or gift bag. `submit` clears the queue of started screens
 * before each entry, so the next peek or follow sees only what that entry started.
 */
package com.jalvono.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvono.JobTest;
import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.view.EraseView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;


import backend.Store;

public class PrizeTest extends JobTest {

	/** Logs in a new user (no prizes yet, not scratched today). */
	private static String freshUser() {
		// Copies seeded user "1" under a new id and mobile, so the gift bag and daily scratch
		// state start empty for this test.
		JsonObject u = Store.get("users", "1").deepCopy();
		String id = Store.newId();
		u.addProperty("id", id);
		u.addProperty("mobile", "13500" + id);
		u.addProperty("authtoken", "");
		Store.add("users", u);
		login("13500" + id);
		return id;
	}

	/** A new 10-character prize code; prize "" means no prize. */
	private static String freshCode(String prize) {
		// `Store.newId` makes every code unique, so codes seeded by earlier tests never collide
		// with this one.
		String code = "T" + Store.newId() + "ABC";
		JsonObject c = new JsonObject();
		c.addProperty("DJCode", code);
		c.addProperty("used", "0");
		c.addProperty("TrophyName", prize);
		c.addProperty("TrophyPIC", "http://img.carapp.example/prize/t.jpg");
		Store.add("lotterycodes", c);
		return code;
	}

	private static void submit(LotteryActivity lottery, String code) {
		// Without clearing, a screen started by an earlier entry would be mistaken for the result
		// of this one.
		shadowOf(lottery).clearNextStartedActivities();
		((EditText) lottery.findViewById(R.id.lottery_input_et)).setText(code);
		lottery.findViewById(R.id.lottery_commit_btn).performClick();
	}

	private static void waitToast(String text) {
		// Compares against the latest toast only, unlike the order tests' `waitToast`, which
		// matches any toast shown so far.
		waitUntil(() -> text.equals(toast()));
	}

	/** Picks a platform in the share list. */
	private static void share() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("分享到", shadowOf(d).getTitle().toString());
		// Item 0 is the first platform in the list; choosing it counts as having shared.
		shadowOf(d).clickOnItem(0);
	}

	@Test
	public void aPrizeCodeFromTheEmptyGiftBagWinsAPrizeThatLandsInTheBag() {
		freshUser();
		MyGiftBagActivity bag = start(MyGiftBagActivity.class);
		View none = bag.findViewById(R.id.gift_no);
		// The "no gift" view appears only after the empty bag has loaded, and it doubles as the
		// way into the lottery.
		waitUntil(() -> none.getVisibility() == View.VISIBLE);
		none.performClick();
		LotteryActivity lottery = follow(bag, LotteryActivity.class);
		TextView winners = lottery.findViewById(R.id.scroll_tv);
		// The scrolling winners line is filled from the backend, so its text proves the lottery
		// finished loading.
		waitUntil(() -> winners.getText().toString().contains("洗车券"));

		String code = freshCode("行车记录仪");
		submit(lottery, code);
		waitUntil(() -> shadowOf(lottery).peekNextStartedActivity() != null);
		WinningActivity won = follow(lottery, WinningActivity.class);
		assertEquals("行车记录仪", ((TextView) won.findViewById(R.id.prize_tv)).getText().toString());
		// Winning both opens the prize screen and reports with a toast that the prize is in the
		// bag.
		assertEquals("已放入礼券包", toast());

		won.findViewById(R.id.cardbag).performClick();
		MyGiftBagActivity bag2 = follow(won, MyGiftBagActivity.class);
		ListView list = bag2.findViewById(R.id.cardlist);
		waitUntil(() -> list.getAdapter() != null);
		// Builds row 0 straight from the adapter, which does not depend on the list having been
		// laid out.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("行车记录仪", ((TextView) row.findViewById(R.id.jiangpin)).getText().toString());
		assertEquals(code, ((TextView) row.findViewById(R.id.djcode)).getText().toString());
		// With a prize in the bag, the "no gift" view is hidden.
		assertEquals(View.GONE, bag2.findViewById(R.id.gift_no).getVisibility());
		// the rules panel opens and closes
		View rules = bag2.findViewById(R.id.ly_userule);
		int before = rules.getVisibility();
		bag2.findViewById(R.id.userule).performClick();
		// Compares with the starting visibility instead of a fixed value, so the check holds
		// whichever state the panel starts in.
		assertTrue(rules.getVisibility() != before);
		bag2.findViewById(R.id.userule).performClick();
		assertEquals(before, rules.getVisibility());
	}

	@Test
	public void theCodeQueryRefusesBadCodesAndSendsNoPrizeAndCapOutcomes() {
		String me = freshUser();
		LotteryActivity lottery = start(LotteryActivity.class);
		// Nine characters, one short of a code's length, is refused before any query, which is why
		// the toast is read at once without waiting.
		submit(lottery, "A12345678");
		assertEquals("请输入正确的兑奖码", toast());
		// A well-formed code that is missing from "lotterycodes" is refused only after the query,
		// hence the wait.
		submit(lottery, "Z999999999");
		waitToast("您输入的兑奖码不存在");
		String used = freshCode("洗车券");
		Store.find("lotterycodes", "DJCode", used).addProperty("used", "1");
		submit(lottery, used);
		waitToast("此兑奖码已使用");
		// The used code opened no screen; only this last entry is checked, since `submit` cleared
		// the queue.
		assertNull(shadowOf(lottery).getNextStartedActivity());

		submit(lottery, freshCode(""));
		waitUntil(() -> shadowOf(lottery).peekNextStartedActivity() != null);
		NoWinningActivity lost = follow(lottery, NoWinningActivity.class);
		assertTrue(text(lost).contains("很遗憾，您没有中奖"));

		// three prizes already won: the code is not drawn and the gift bag opens
		for (int i = 0; i < 3; i++) {
			JsonObject g = new JsonObject();
			g.addProperty("userid", me);
			g.addProperty("TrophyName", "洗车券");
			Store.add("giftbag", g);
		}
		String code = freshCode("行车记录仪");
		submit(lottery, code);
		waitUntil(() -> shadowOf(lottery).peekNextStartedActivity() != null);
		follow(lottery, MyGiftBagActivity.class);
		assertEquals("您中奖次数已到上限", toast());
		// A code turned away by the cap stays unused and can still be redeemed later.
		assertEquals("0", Store.s(Store.find("lotterycodes", "DJCode", code), "used"));
	}

	@Test
	public void sharingOpensTheScratchCardWhoseResultShowsOnceScratchedAndOnlyOnceADay() {
		freshUser();
		LotteryActivity lottery = start(LotteryActivity.class);
		lottery.findViewById(R.id.lottery_gua_btn).performClick();
		// Scratching before sharing is refused with a toast.
		assertEquals("请您先分享再抽奖", toast());
		share();
		waitUntil(() -> shadowOf(lottery).peekNextStartedActivity() != null);
		GGHapplyActivity card = follow(lottery, GGHapplyActivity.class);
		TextView result = card.findViewById(R.id.gift_result);
		View layout = card.findViewById(R.id.layout);
		// The card's result is fetched first and the layout holding it becomes visible afterwards,
		// so the prize is read only then.
		waitUntil(() -> layout.getVisibility() == View.VISIBLE);
		String prize = result.getText().toString();
		assertTrue(prize, prize.equals("10积分") || prize.equals("谢谢参与！！！"));

		scratch(card.findViewById(R.id.eraseView1));
		// Scratching hands off to the win screen for "10积分" and to the no-win screen otherwise;
		// the two screens name their share buttons differently.
		Activity next = prize.equals("10积分") ? follow(card, WinningActivity.class) : follow(card, NoWinningActivity.class);
		next.findViewById(prize.equals("10积分") ? R.id.shared : R.id.share_btn).performClick();
		share();
		waitUntil(next::isFinishing);
		GGHapplyActivity again = follow(next, GGHapplyActivity.class);
		View layout2 = again.findViewById(R.id.layout);
		waitUntil(() -> layout2.getVisibility() == View.VISIBLE);
		// The card opened by the second share must not show the prize already drawn today.
		assertFalse(text(again).contains(prize));
	}

	/** Drags a finger across the whole card, row by row. */
	private static void scratch(EraseView v) {
		// Zero-sized views would receive no useful strokes, so the card must be laid out first.
		assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
		long t = SystemClock.uptimeMillis();
		// Every event shares one timestamp; only coordinates and actions vary.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The moves zigzag every 10 pixels between the right and left edges; on a card 25 pixels
		// high they go to (width, 0), (0, 10) and (width, 20).
		for (int y = 0; y <= v.getHeight(); y += 10) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (y / 10) % 2 == 0 ? v.getWidth() : 0, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, v.getHeight(), 0));
	}

	@Test
	public void theActivitiesAndCouponsScreensListTheRunningActivitiesAndTheUsersCoupons() {
		// A seeded user, so the activities and coupons shown come from seeded data.
		login("13800000001");
		MyMainActivity my = tab(start(MainActivity.class), "我的", MyMainActivity.class);
		my.findViewById(R.id.huodong).performClick();
		MyLotterActivity acts = follow(my, MyLotterActivity.class);
		ListView list = acts.findViewById(R.id.lv_liquan);
		waitUntil(() -> list.getCount() > 0);
		assertEquals("我的活动", ((TextView) acts.findViewById(R.id.mid)).getText().toString());
		assertTrue(text(acts).contains("春季购车节\n活动期间预定车辆可享受免费过户代办。"));
		// A seeded activity that is not running, so it must not be listed.
		assertFalse(text(acts).contains("元旦特惠"));

		my.findViewById(R.id.liquan).performClick();
		MyLotterActivity coupons = follow(my, MyLotterActivity.class);
		ListView list2 = coupons.findViewById(R.id.lv_liquan);
		waitUntil(() -> list2.getCount() > 0);
		assertEquals("我的礼券", ((TextView) coupons.findViewById(R.id.mid)).getText().toString());
		assertEquals(2, list2.getCount());
		// The coupon list's items are plain strings joining the coupon's title and amount with the
		// issuing shop on a second line.
		assertEquals("保养代金券  100元\n诚信二手车行", list2.getItemAtPosition(0));
		// the gift bag, and from there the prize screens, open from this screen
		coupons.findViewById(R.id.ll_liquanbao).performClick();
		follow(coupons, MyGiftBagActivity.class);
	}
}
