/*
 * Checks the news screen reached from the 聊天 tab. A tapped item opens a web page that can be
 * shared, and pulling down at the top adds an older page. openNews waits until the list has rows,
 * title reads a TextView from a row view built by the adapter, and drag sends a synthetic downward
 * swipe. The paging test first adds dated items to Store so that the older ones spill past the
 * first page.
 */
package com.jalvono.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvono.JobTest;
import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.my.SetingWebViewActicity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import backend.Store;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class NewsTest extends JobTest {

	/** The news screen as the 聊天 tab opens it, once its first page is shown. */
	private static FriendNewsActivity openNews() {
		FriendMainActivity chat = tab(start(MainActivity.class), "聊天", FriendMainActivity.class);
		chat.findViewById(R.id.news_ly).performClick();
		FriendNewsActivity news = follow(chat, FriendNewsActivity.class);
		ListView list = news.findViewById(R.id.newslist);
		// A count above zero marks the first page as shown.
		waitUntil(() -> list.getCount() > 0);
		return news;
	}

	private static String title(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aNewsItemOpensItsPageWhichCanBeShared() {
		FriendNewsActivity news = openNews();
		ListView list = news.findViewById(R.id.newslist);
		// the newest day is the last row: its four items, the day's earliest first
		View row = list.getAdapter().getView(list.getCount() - 1, null, list);
		// The row's date is that of its earliest item.
		assertEquals("2015-03-16 09:00:00", title(row, R.id.textView_date));
		assertEquals("二手车限迁政策全面取消", title(row, R.id.title_tv));
		assertEquals("新能源车补贴细则出台", title(row, R.id.newsthree));
		// Tapping this part of the row opens the item whose url and title are checked below.
		row.findViewById(R.id.tableRow3).performClick();

		SetingWebViewActicity page = follow(news, SetingWebViewActicity.class);
		assertEquals("详情", ((TextView) page.findViewById(R.id.mid)).getText().toString());
		WebView web = page.findViewById(R.id.webView1);
		assertEquals("http://m.carapp.example/news/903.html", shadowOf(web).getLastLoadedUrl());
		page.findViewById(R.id.right).performClick();
		// Picks the first share target in the dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("分享成功", toast());
		List<java.util.HashMap<String, String>> shown = OnekeyShare.shown;
		// The shared url is the loaded one with ?share added, and the text is the item's title.
		assertEquals("http://m.carapp.example/news/903.html?share", shown.get(shown.size() - 1).get("url"));
		assertEquals("新能源车补贴细则出台", shown.get(shown.size() - 1).get("text"));
	}

	@Test
	public void pullingDownAtTheTopLoadsTheNextOlderPageAsDayRows() {
		// 24 older items, four a day: the first page of 20 holds only part of them
		for (int day = 1; day <= 6; day++) {
			for (int h = 8; h < 12; h++) {
				JsonObject n = new JsonObject();
				n.addProperty("title", "旧闻" + day + "-" + h);
				n.addProperty("image", "http://img.carapp.example/news/old.jpg");
				n.addProperty("url", "http://m.carapp.example/news/old" + day + h + ".html");
				// The items are dated on days 1 to 6 of one month at hours 8 to 11, zero-padded by
				// the format.
				n.addProperty("createtime", String.format("2001-01-%02d %02d:00:00", day, h));
				Store.add("news", n);
			}
		}
		FriendNewsActivity news = openNews();
		ListView list = news.findViewById(R.id.newslist);
		int rows = list.getCount();
		// The first page ends inside the fourth seeded day: its oldest row starts at that day's 9
		// o'clock item.
		assertEquals("2001-01-04 09:00:00", title(list.getAdapter().getView(0, null, list), R.id.textView_date));

		// a pull from the top loads page 2
		list.setSelection(0);
		// The pull only counts from the top, so the test waits for the scroll first.
		waitUntil(() -> list.getFirstVisiblePosition() == 0);
		drag(list, 300);
		waitUntil(() -> list.getCount() > rows);
		// There are three more rows, not four, because the fourth day's 8 o'clock item joins the
		// row that already held its later items. That row now sits at position 3 and starts at 8.
		assertEquals(rows + 3, list.getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("2001-01-01 08:00:00", title(first, R.id.textView_date));
		assertEquals("旧闻1-8", title(first, R.id.title_tv));
		// The first row shows its day's first item in title_tv and its last of four in newsthree.
		assertEquals("旧闻1-11", title(first, R.id.newsthree));
		assertEquals("2001-01-04 08:00:00", title(list.getAdapter().getView(3, null, list), R.id.textView_date));
	}

	/** A finger moving down by this many pixels. */
	private static void drag(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		// The gesture is down, two moves and up, 50 ms apart at x 50. For dy 300 the y values are
		// 10, 160, 310 and 310.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 10 + dy / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 10 + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 10 + dy, 0));
	}
}
