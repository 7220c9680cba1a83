package com.jalvono.home;

import static com.jalvono.home.HomeBViolationTest.clickRow;
import static com.jalvono.home.HomeBViolationTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.JobTest;
import com.jalvono.activity.ChoiceCarActivity;
import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.view.VerticalViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import backend.Store;

@Config(qualifiers = "h1600dp")
public class HomeBWishTest extends JobTest {

	static HomeMainActivity home() {
		return tab(start(MainActivity.class), "首页", HomeMainActivity.class);
	}

	@Test
	public void customRequestGivesWishCardsToLikeAndIsDeleted() {
		// frames follow the looper clock: the edit mode's shaking never ends, and unpaused frames would redraw it at one instant forever
		ShadowChoreographer.setPaused(true);
		login("13800000003");
		HomeMainActivity home = home();
		home.findViewById(R.id.custom_made).performClick();
		ChoiceCarActivity choice = follow(home, ChoiceCarActivity.class);
		assertEquals("0", choice.getIntent().getStringExtra("buyType"));
		choice.findViewById(R.id.okbtn).performClick();
		waitUntil(() -> "添加定制成功".equals(toast()));
		CustomizeListActivity custom = follow(choice, CustomizeListActivity.class);
		GridView tiles = custom.findViewById(R.id.custGridView);
		waitUntil(() -> tiles.getChildCount() > 0);
		int before = tiles.getChildCount();
		String name = visible(tiles.getChildAt(before - 1)).trim();

		// with a request the same button opens the wish cards; the newest card lists every car on sale
		home = home();
		home.findViewById(R.id.custom_made).performClick();
		WishCardActivity cards = follow(home, WishCardActivity.class);
		ListView list = cards.findViewById(R.id.customListView1);
		clickRow(list, "发布时间");
		WishCarInfoActivity info = follow(cards, WishCarInfoActivity.class);
		VerticalViewPager pager = info.findViewById(R.id.verticalViewPager1);
		waitUntil(() -> pager.getChildCount() > 0);
		assertEquals(5, pager.getChildCount());
		// like the first car, swipe up, dislike the second; a new visit shows both marks
		int marked = marks("13800000003");
		page(pager, 0).findViewById(R.id.liketv).performClick();
		swipeUp(pager);
		page(pager, 1).findViewById(R.id.unliketv).performClick();
		waitUntil(() -> marks("13800000003") == marked + 2);
		clickRow(list, "发布时间");
		WishCarInfoActivity again = follow(cards, WishCarInfoActivity.class);
		VerticalViewPager pager2 = again.findViewById(R.id.verticalViewPager1);
		waitUntil(() -> pager2.getChildCount() > 0);
		assertEquals(R.drawable.xyk_07_0806, icon(page(pager2, 0).findViewById(R.id.liketv)));
		swipeUp(pager2);
		assertEquals(R.drawable.xyk_07_0807, icon(page(pager2, 1).findViewById(R.id.unliketv)));

		// the request is deleted in edit mode
		cards.findViewById(R.id.right).performClick();
		CustomizeListActivity edit = follow(cards, CustomizeListActivity.class);
		GridView grid = edit.findViewById(R.id.custGridView);
		waitUntil(() -> grid.getChildCount() == before);
		edit.findViewById(R.id.right).performClick();
		assertEquals("取消", ((TextView) edit.findViewById(R.id.right)).getText().toString());
		grid.performItemClick(grid.getChildAt(before - 1), before - 1, before - 1);
		waitUntil(() -> grid.getChildCount() == before - 1);
		assertTrue(!visible(grid).contains(name));
	}

	static View page(VerticalViewPager pager, int i) {
		return pager.getChildAt(i);
	}

	static int icon(View v) {
		return shadowOf(((TextView) v).getCompoundDrawables()[0]).getCreatedFromResId();
	}

	/** Likes and dislikes the user has given, as the backend keeps them. */
	static int marks(String mobile) {
		String id = Store.s(Store.find("users", "mobile", mobile), "id");
		return Store.where("wishinterest", i -> Store.s(i, "userid").equals(id)).size();
	}

	/** A user's swipe from the bottom to the top of the view. */
	static void swipeUp(View v) {
		long t = SystemClock.uptimeMillis();
		int h = v.getHeight();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, h - 10, 0));
		for (int i = 1; i <= 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, 50, h - 10 - i * (h - 20) / 4f, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 50, 10, 0));
		waitUntil(() -> true); // runs what the page change posted
	}
}
