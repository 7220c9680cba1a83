/*
 * Drives the home tab's search screen and its footprint and favourites lists through Robolectric,
 * checking both what the screens show and what Store holds afterwards. search() opens a new
 * MainActivity and follows the home tab's search box into SearchCarActivity. type, names, tapRow
 * and tick act on the widgets much as a user would, while cars and rows seed Store records for the
 * tests to read back. The tests that add cars remove them in finally, so later tests see the same
 * car set, and freshUser gives each trace or favourite test its own user id.
 */
package com.jalvono.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.buycar.CertifiedCarDetailsActivity;
import com.jalvono.my.MyMainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

public class HomeASearchTest extends HomeAJob {

	/**
	 * Each call builds a new MainActivity and SearchCarActivity, which lets a test check what a
	 * newly opened search screen shows.
	 */
	static SearchCarActivity search() {
		HomeMainActivity home = tab(start(MainActivity.class), "首页", HomeMainActivity.class);
		home.findViewById(R.id.search_tv).performClick();
		return follow(home, SearchCarActivity.class);
	}

	/** Types the keyword and presses the keyboard's search key. */
	static void type(SearchCarActivity s, String keyword, boolean search) {
		EditText et = s.findViewById(R.id.search_et);
		et.requestFocus();
		shadowOf(s).setCurrentFocus(et); // Robolectric's activity keeps its own focus record
		et.setText(keyword);
		// With search false only the text changes, so the suggestion list can react to typing
		// without a search being submitted.
		if (search) {
			et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		}
	}

	/** The car names the list shows, in order. */
	static List<String> names(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView name = row.findViewById(R.id.car_name);
			TextView series = row.findViewById(R.id.textView1);
			// Rows with neither view, such as list headers or footers, are skipped, so the size
			// counts only car or series rows; a row with both reports car_name.
			if (name != null || series != null) {
				out.add((name != null ? name : series).getText().toString());
			}
		}
		return out;
	}

	/** n copies of a listed car whose names carry the token. */
	static List<String> cars(String token, int n) {
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			// Each copy clones car 2001 and drops its id, so Store.add gives it a new one and the
			// copy keeps the cloned car's other fields.
			JsonObject c = Store.get("cars", "2001").deepCopy();
			c.remove("id");
			// Names run "token 0", "token 1" and so on, so every copy matches the token and each
			// one stays distinct.
			c.addProperty("carname", token + " " + i);
			c.addProperty("brandname", token);
			c.addProperty("seriesname", token);
			ids.add(Store.s(Store.add("cars", c), "id"));
		}
		return ids;
	}

	@Test
	public void aKeywordFindsCarsPageByPageAndSuggestionsAndHistoryLeadToSearches() {
		// A new Store id in the token means the 21 cars match no other car in Store.
		String token = "翻页" + Store.newId();
		// 21 cars are one more than the first page of 20, so the second page holds exactly one car
		// and a third request finds none.
		List<String> ids = cars(token, 21);
		try {
			SearchCarActivity s = search();
			ListView suggestions = s.findViewById(R.id.history_lv);
			ListView results = s.findViewById(R.id.car_lv);
			type(s, "宝马", false);
			assertTrue(names(suggestions).toString(), names(suggestions).contains("宝马3系"));

			type(s, token, true);
			waitUntil(() -> results.getVisibility() == View.VISIBLE && names(results).size() == 20);
			loadMore(results);
			waitUntil(() -> names(results).size() == 21);
			loadMore(results);
			// The third request brings no rows, only the "没有更多的数据" toast, and the count stays at
			// 21.
			waitUntil(() -> "没有更多的数据".equals(toast()));
			assertEquals(21, names(results).size());

			type(s, "宝马", false);
			// Waiting until "token 0" is gone makes sure the token results were replaced before
			// the series names are checked.
			tapRow(suggestions, names(suggestions).indexOf("宝马3系"));
			waitUntil(() -> results.getVisibility() == View.VISIBLE && !names(results).contains(token + " 0"));
			for (String name : names(results)) {
				assertTrue(name, name.contains("宝马3系"));
			}
			// Position 1 is the second row, counting any header row, and its details screen gets
			// the extra shopTag "0".
			tapRow(results, 1);
			CertifiedCarDetailsActivity details = follow(s, CertifiedCarDetailsActivity.class);
			assertEquals("0", details.getIntent().getStringExtra("shopTag"));

			SearchCarActivity again = search();
			ListView history = again.findViewById(R.id.history_lv);
			// Both the typed keyword and the tapped suggestion were recorded in history, in this
			// order.
			assertEquals(List.of(token, "宝马3系"), names(history));
			// Tapping a history row runs that search again, which refills a first page of 20 token
			// cars.
			tapRow(history, 0);
			ListView results2 = again.findViewById(R.id.car_lv);
			waitUntil(() -> names(results2).size() == 20);
			// After clean, a newly opened search screen shows no history rows.
			again.findViewById(R.id.clean).performClick();
			assertEquals(0, search().<ListView>findViewById(R.id.history_lv).getChildCount());
		} finally {
			for (String id : ids) {
				Store.remove("cars", id);
			}
		}
	}

	@Test
	public void aSuggestionTappedAfterTheBoxIsClearedSearchesThatSeries() {
		// A first search is made on a separate screen before the screen under test is opened.
		type(search(), "宝马", true);
		SearchCarActivity s = search();
		ListView suggestions = s.findViewById(R.id.history_lv);
		type(s, "宝", false);
		// Clearing the box after a partial keyword is the case under test: the suggestion tapped
		// next must still search its series.
		type(s, "", false);
		tapRow(suggestions, names(suggestions).indexOf("宝马3系"));
		ListView results = s.findViewById(R.id.car_lv);
		waitUntil(() -> results.getVisibility() == View.VISIBLE && !names(results).isEmpty());
		for (String name : names(results)) {
			assertTrue(name, name.contains("宝马3系"));
		}
	}

	@Test
	public void anEmptyOrPunctuatedKeywordIsRefused() {
		SearchCarActivity s = search();
		// An empty keyword is refused only when search is pressed, while the punctuated one is
		// refused as soon as it is typed.
		type(s, "", true);
		assertEquals("请输入关键字", toast());
		type(s, "宝马!", false);
		assertEquals("关键字错误，请重新输入", toast());
	}

	/** Traces or favourites of a fresh user: n rows over the listed cars. */
	static void rows(String me, String key, int n) {
		// Rows cycle through the cars with salestatus "2": with 5 such cars, row 5 reuses the
		// first car. With no such car, i % 0 throws ArithmeticException.
		List<JsonObject> cars = Store.where("cars", c -> "2".equals(Store.s(c, "salestatus")));
		for (int i = 0; i < n; i++) {
			JsonObject o = new JsonObject();
			o.addProperty("userid", me);
			o.addProperty("carid", Store.s(cars.get(i % cars.size()), "id"));
			o.addProperty("businesstype", "0");
			Store.add(key, o);
		}
	}

	static void tick(ListView list, int child) {
		// getChildAt counts only the rows laid out on screen, so the list has to be scrolled to
		// its top for a given index to mean the same row each time.
		CheckBox box = list.getChildAt(child).findViewById(R.id.cbox);
		box.setPressed(true);
		box.performClick();
		box.setPressed(false);
	}

	@Test
	public void historyPagesOpensCarsAndDeletesTheTickedRows() {
		String me = freshUser();
		// 22 traces fill a first page of 20 and leave 2 for the second page.
		rows(me, "traces", 22);
		HomeMainActivity home = tab(start(MainActivity.class), "首页", HomeMainActivity.class);
		home.findViewById(R.id.foot_tv).performClick();
		HistoryActivity h = follow(home, HistoryActivity.class);
		ListView list = h.findViewById(R.id.history_list);
		assertTrue(text(h).startsWith("我的足迹"));
		waitUntil(() -> names(list).size() == 20);
		loadMore(list);
		waitUntil(() -> names(list).size() == 22);
		tapRow(list, 2);
		// The tapped car opens one of two detail screens, so the pattern accepts either; only the
		// certified one carries shopTag=0.
		assertTrue(started(h).matches("(CertifiedCarDetailsActivity\\{carId=\\d+, shopTag=0}|NormalCarDerailsActivity\\{carId=\\d+})"));

		// Scrolling back to the top makes the child indices used by tick line up with the first
		// rows again.
		while (list.getFirstVisiblePosition() > 0) {
			list.scrollListBy(-list.getHeight());
		}
		List<String> before = names(list);
		h.findViewById(R.id.right).performClick();
		// Row 1 is ticked, row 2 is ticked and then unticked, so only child 1 stays selected; the
		// assertion below shows that child is the first car row.
		tick(list, 1);
		tick(list, 2);
		tick(list, 2);
		h.findViewById(R.id.delete).performClick();
		waitUntil(() -> names(list).size() == 21);
		before.remove(0);
		assertEquals(before, names(list));
		// The Store count confirms the delete reached Store, not only the list on screen.
		assertEquals(21, Store.where("traces", t -> Store.s(t, "userid").equals(me)).size());
	}
	@Test
	public void onlyTheRowsTickedOnThisScreenAreDeletedAfterACancelOrAFailedDelete() {
		String me = freshUser();
		rows(me, "traces", 4);
		HomeMainActivity home = tab(start(MainActivity.class), "首页", HomeMainActivity.class);
		home.findViewById(R.id.foot_tv).performClick();
		HistoryActivity left = follow(home, HistoryActivity.class);
		ListView l = left.findViewById(R.id.history_list);
		waitUntil(() -> names(l).size() == 4);
		left.findViewById(R.id.right).performClick();
		tick(l, 1);
		// The first screen ticks a row and closes without deleting, and the next screen must not
		// carry that tick over.
		left.finish();

		home.findViewById(R.id.foot_tv).performClick();
		HistoryActivity h = follow(home, HistoryActivity.class);
		ListView list = h.findViewById(R.id.history_list);
		waitUntil(() -> names(list).size() == 4);
		List<String> shown = names(list);
		h.findViewById(R.id.right).performClick();
		tick(list, 1);
		// Cancel clears the tick on row 1, so after editing again only row 2, the second car, is
		// ticked.
		h.findViewById(R.id.cancel).performClick();
		h.findViewById(R.id.right).performClick();
		tick(list, 2);
		// While the property is set the delete fails with a toast. The tick on row 2 outlives the
		// failure, so the next delete removes that same row; the property is cleared in finally so
		// other tests can reach Store.
		System.setProperty("backend.unreachable", "true");
		try {
			h.findViewById(R.id.delete).performClick();
			waitUntil(() -> "网络连接失败".equals(toast()));
		} finally {
			System.clearProperty("backend.unreachable");
		}
		h.findViewById(R.id.delete).performClick();
		waitUntil(() -> names(list).size() == 3);
		shown.remove(1);
		assertEquals(shown, names(list));
		assertEquals(3, Store.where("traces", t -> Store.s(t, "userid").equals(me)).size());

		// a row ticked before 全选 and then unticked stays
		tick(list, 1);
		((CheckBox) h.findViewById(R.id.all_box)).setChecked(true);
		// The wait lets the select-all reach the visible box before row 1 is unticked, otherwise
		// that untick could be overwritten.
		waitUntil(() -> ((CheckBox) list.getChildAt(1).findViewById(R.id.cbox)).isChecked());
		tick(list, 1);
		h.findViewById(R.id.delete).performClick();
		waitUntil(() -> names(list).size() == 1);
		assertEquals(shown.subList(0, 1), names(list));
		assertEquals(1, Store.where("traces", t -> Store.s(t, "userid").equals(me)).size());
	}

	@Test
	public void favouritesListAndDeleteAllAndAnEmptyListHasNothingToDelete() {
		String me = freshUser();
		MainActivity main = start(MainActivity.class);
		MyMainActivity my = tab(main, "我的", MyMainActivity.class);
		my.findViewById(R.id.collect_tv).performClick();
		HistoryActivity empty = follow(my, HistoryActivity.class);
		// With no favourites the FrameLayout empty view shows, and edit mode is refused with a
		// toast.
		waitUntil(() -> empty.findViewById(R.id.FrameLayout).getVisibility() == View.VISIBLE);
		empty.findViewById(R.id.right).performClick();
		assertEquals("没有可删除的记录", toast());

		// The favourites are added after the empty screen has loaded, so tapping collect_tv again
		// opens a new screen that loads them.
		rows(me, "favorites", 3);
		my.findViewById(R.id.collect_tv).performClick();
		HistoryActivity h = follow(my, HistoryActivity.class);
		ListView list = h.findViewById(R.id.history_list);
		assertTrue(text(h).startsWith("我的收藏"));
		waitUntil(() -> names(list).size() == 3);
		h.findViewById(R.id.right).performClick();
		((CheckBox) h.findViewById(R.id.all_box)).setChecked(true);
		h.findViewById(R.id.delete).performClick();
		// Once all rows are deleted, the empty view is shown again and show_ly is hidden.
		waitUntil(() -> names(list).isEmpty());
		assertEquals(View.VISIBLE, h.findViewById(R.id.FrameLayout).getVisibility());
		assertEquals(View.GONE, h.findViewById(R.id.show_ly).getVisibility());
	}
}
