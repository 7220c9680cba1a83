/*
 * Drives the traffic-violation query from the home tab from start to finish. The tests open the
 * form, pick a registration city and a vehicle type, query, and read the result screen; logged in,
 * they then submit chosen violations for agency handling. Server replies arrive asynchronously, so
 * each step waits with waitUntil and follows the activity the previous screen started. The static
 * row helpers find list rows by their visible text, and HomeBWishTest reuses two of them. Another
 * test checks that a logged-in user's form is prefilled from the last query the server kept.
 */
package com.jalvono.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.JobTest;
import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.my.MyLoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** A tall screen, so that every list row is laid out. */
@Config(qualifiers = "h1600dp")
public class HomeBViolationTest extends JobTest {

	/** The index of the row showing this text in a list (children are laid out from position 0). */
	static int row(ListView lv, String text) {
		// Only laid-out children are searched, so a row off screen is not found; the tall-screen
		// qualifier keeps every row laid out. Adding the first visible position turns the child
		// index into an adapter position: with first visible 3 and a match at child 2, the result
		// is 5.
		for (int i = 0; i < lv.getChildCount(); i++) {
			if (visible(lv.getChildAt(i)).contains(text)) {
				return lv.getFirstVisiblePosition() + i;
			}
		}
		// No laid-out row holds the text yet, for example before the list's data has arrived;
		// clickRow waits until this is no longer returned.
		return -1;
	}

	/**
	 * Depth-first, each TextView contributes its text plus a newline and other views contribute
	 * nothing, so a whole list becomes one string in layout order, as compared exactly in the
	 * transfer-limits test.
	 */
	static String visible(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				sb.append(visible(((android.view.ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	static void clickRow(ListView lv, String text) {
		// The list fills asynchronously, so the row is awaited first and then looked up again,
		// because the lambda's result is not kept.
		waitUntil(() -> row(lv, text) >= 0);
		int i = row(lv, text);
		// performItemClick wants the child view, so the adapter position is converted back to a
		// child index by subtracting the first visible position.
		lv.performItemClick(lv.getChildAt(i - lv.getFirstVisiblePosition()), i, lv.getItemIdAtPosition(i));
	}

	/** Picks a registration city through FmCitySelect and hands its result back to the form. */
	static void pickCity(RulesBreakActivity form, String prov, String city) {
		form.findViewById(R.id.txt_City).performClick();
		FmCitySelect sel = follow(form, FmCitySelect.class);
		clickRow(sel.findViewById(R.id.listView1), prov);
		clickRow(sel.findViewById(R.id.listView2), city);
		assertTrue(sel.isFinishing());
		// Robolectric does not deliver activity results by itself; this hands the selector's
		// result code and intent to the form, and its launching intent lets the request be
		// matched.
		shadowOf(form).receiveResult(sel.getIntent(), shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
	}

	/** Picks a vehicle type from the server's list in the dialog. */
	static void pickType(RulesBreakActivity form, int which) {
		// The type list comes from the server and its dialog appears later, so the previous latest
		// dialog is kept to recognise the new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		form.findViewById(R.id.txt_carModel).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	static RulesBreakActivity form() {
		HomeMainActivity home = tab(start(MainActivity.class), "首页", HomeMainActivity.class);
		home.findViewById(R.id.home_violate).performClick();
		return follow(home, RulesBreakActivity.class);
	}

	static void query(RulesBreakActivity form, String plate, String engine) {
		((EditText) form.findViewById(R.id.edit_carNumber)).setText(plate);
		((EditText) form.findViewById(R.id.edit_fadongji)).setText(engine);
		form.findViewById(R.id.btnOk).performClick();
	}

	@Test
	public void violationsAreFoundAndChosenOnesSentForAgency() {
		RulesBreakActivity form = form();
		pickCity(form, "北京", "北京");
		// Choosing the city sets the plate's leading character shown beside the plate field.
		assertEquals("京", ((TextView) form.findViewById(R.id.txt_CityHead)).getText().toString());
		pickType(form, 1);
		assertEquals("小型汽车", ((TextView) form.findViewById(R.id.txt_carModel)).getText().toString());
		query(form, "A12345", "EA888123456");
		// A successful query finishes the form and opens the result screen.
		waitUntil(form::isFinishing);
		WeiZhangResult result = follow(form, WeiZhangResult.class);
		String shown = text(result);
		assertTrue(shown, shown.contains("京A12345") && shown.contains("您有  2  条未处理的违章记录")
				&& shown.contains("驾驶机动车违反道路交通信号灯通行的") && shown.contains("不按规定使用灯光的"));
		assertEquals("7", ((TextView) result.findViewById(R.id.point)).getText().toString());
		assertEquals("500", ((TextView) result.findViewById(R.id.allMoney)).getText().toString());

		// a guest is sent to log in first
		result.findViewById(R.id.right).performClick();
		// The submit button is visible even to a guest, whose click starts the login screen tagged
		// "wz".
		View submit = result.findViewById(R.id.button1);
		assertEquals(View.VISIBLE, submit.getVisibility());
		submit.performClick();
		Intent next = shadowOf(result).getNextStartedActivity();
		assertEquals(MyLoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("wz", next.getStringExtra("tag"));

		login("13800000001");
		submit.performClick();
		// Logged in but with nothing ticked, submitting only shows this toast.
		assertEquals("请选择代办违章", toast());
		ListView list = result.findViewById(R.id.details_lv);
		int r = row(list, "机动车违反规定停放、临时停车的");
		CheckBox box = list.getChildAt(r).findViewById(R.id.checkBox_select);
		// The tick is made while the box is marked pressed, as during a real touch, and the
		// pressed state is cleared afterwards.
		box.setPressed(true);
		box.performClick();
		box.setPressed(false);
		// Kept so the wait below recognises the success dialog as new.
		AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
		submit.performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != types);
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提交成功，请等待客服人员与您联系", shadowOf(done).getMessage().toString());
		// Confirming the success dialog closes the result screen.
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(result::isFinishing);
	}

	@Test
	public void aNewEnergyPlateIsQueried() {
		RulesBreakActivity form = form();
		pickCity(form, "北京", "北京");
		// Item 5 of the server's list is the new-energy type, used with a seven-character plate.
		pickType(form, 5);
		assertEquals("新能源小型车", ((TextView) form.findViewById(R.id.txt_carModel)).getText().toString());
		query(form, "AD12345", "EA888123456");
		waitUntil(form::isFinishing);
		// no violations on record: the result screen says so
		assertEquals(View.VISIBLE, follow(form, WeiZhangResult.class).findViewById(R.id.no_wz_layout).getVisibility());
	}

	@Test
	public void queryFormChecksItsFieldsThenTheServerAndRemembersTheLastQuery() {
		login("13800000002");
		RulesBreakActivity form = form();
		// Nothing is filled in, so the first check, the registration city, fails.
		form.findViewById(R.id.btnOk).performClick();
		assertEquals("请选择车辆登记注册地", toast());
		pickCity(form, "广东", "深圳");
		// After this city the engine field's hint asks only for its last six digits.
		assertEquals("请输入发动机号后6位", ((EditText) form.findViewById(R.id.edit_fadongji)).getHint().toString());
		query(form, "B6666", "556677");
		// A five-character plate is refused before the vehicle type is checked.
		assertEquals("请输入正确车牌号", toast());
		query(form, "B66666", "");
		assertEquals("请选择车型", toast());
		pickType(form, 1);
		query(form, "B66666", "");
		assertEquals("请输入发动机号", toast());
		query(form, "B66666", "发动机");
		assertEquals("发动机号不能是汉字", toast());
		query(form, "B66666", "556677");
		assertEquals("请输入车架号", toast());
		((EditText) form.findViewById(R.id.edit_chejia)).setText("654321");
		query(form, "B66666", "556677");
		// The frame number is refused by the server, not on the form, so its toast arrives
		// asynchronously.
		waitUntil(() -> "车架号不正确".equals(toast()));
		((EditText) form.findViewById(R.id.edit_chejia)).setText("123456");
		query(form, "B66666", "556677");
		waitUntil(form::isFinishing);
		assertTrue(text(follow(form, WeiZhangResult.class)).contains("您有  1  条未处理的违章记录"));

		// the next visit starts from this user's last query, kept by the server
		RulesBreakActivity again = form();
		// The prefill comes from the server, so the plate is awaited before the other fields are
		// read.
		waitUntil(() -> "B66666".equals(((EditText) again.findViewById(R.id.edit_carNumber)).getText().toString()));
		assertEquals("广东 - 深圳", ((TextView) again.findViewById(R.id.txt_City)).getText().toString());
		assertEquals("粤", ((TextView) again.findViewById(R.id.txt_CityHead)).getText().toString());
		assertEquals("123456", ((EditText) again.findViewById(R.id.edit_chejia)).getText().toString());
	}

	@Test
	public void transferLimitsListEachProvincesCities() {
		HomeMainActivity home = tab(start(MainActivity.class), "首页", HomeMainActivity.class);
		home.findViewById(R.id.home_seting).performClick();
		// Clicking this home entry changes the dbgh label, which then opens the transfer-limits
		// screen.
		assertEquals("限迁", ((TextView) home.findViewById(R.id.dbgh)).getText().toString());
		home.findViewById(R.id.dbgh).performClick();
		Activity limits = follow(home, LimitMoveActivity.class);
		clickRow(limits.findViewById(R.id.listView1), "广东");
		ListView cities = limits.findViewById(R.id.listView2);
		waitUntil(() -> cities.getChildCount() > 0);
		// Each city row's text is followed by a newline from visible, in list order.
		assertEquals("广州：国五\n深圳：国五\n东莞：国四\n", visible(cities));
	}
}
