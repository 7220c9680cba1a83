/*
 * Runs the valuation, loan, mortgage and VIN lookup flows from the home tab, each one a form that
 * refuses missing or bad fields, opens pickers for a result and sends a request whose order or
 * answer the test then checks. pick, pickModel and pickCity tap rows in the picker lists, and back
 * passes the finished picker's result code and data to the screen that started it through
 * receiveResult. valuation fills the form in a fixed order, so each refusal toast names the next
 * missing field, and it returns the report screen that the loan test continues from.
 */
package com.jalvono.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.salecar.DBCarListActivity;
import com.jalvono.view.CustomProgressDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import backend.Store;

public class HomeAServiceTest extends HomeAJob {

	static HomeMainActivity home() {
		return tab(start(MainActivity.class), "首页", HomeMainActivity.class);
	}

	/** Taps the row of the list whose text is the given one. */
	static void pick(Activity a, int listId, String text) {
		ListView list = a.findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Picker rows hold their label in textView1 or, failing that, textView, so one helper
			// reads every picker list; if no row matches, an AssertionError names the text and the
			// screen.
			TextView t = row.findViewById(R.id.textView1) != null ? row.findViewById(R.id.textView1) : (TextView) row.findViewById(R.id.textView);
			if (t != null && text.equals(t.getText().toString())) {
				tapRow(list, i);
				return;
			}
		}
		throw new AssertionError("no row " + text + " in " + a);
	}

	static void back(Activity from, Intent req, Activity done) {
		// The picker must have finished itself after its last pick, or it set no result to hand
		// back.
		assertTrue(done.isFinishing());
		// The original request intent goes along with the result, so the requesting screen can
		// match the result to its request.
		shadowOf(from).receiveResult(req, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	/** Picks 奥迪 / 奥迪A4L / the 2015 model in the brand picker the screen opened for a result. */
	static void pickModel(Activity from) {
		// The intent is only peeked, so follow can still open the picker from it.
		Intent req = shadowOf(from).peekNextStartedActivity();
		DBCarListActivity list = follow(from, DBCarListActivity.class);
		pick(list, R.id.listView1, "奥迪");
		pick(list, R.id.listView2, "奥迪A4L");
		pick(list, R.id.listView3, "2015款 35 TFSI 舒适型");
		back(from, req, list);
	}

	/** Picks 北京 / 北京 in the region picker the screen opened for a result. */
	static void pickCity(Activity from) {
		Intent req = shadowOf(from).peekNextStartedActivity();
		ProvAndCitySelectActivity city = follow(from, ProvAndCitySelectActivity.class);
		pick(city, R.id.listView1, "北京");
		pick(city, R.id.listView2, "北京");
		back(from, req, city);
	}

	/** Sets the date in the date dialog the screen shows and confirms it. */
	static void date(int yearsAgo) {
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		// Month 0 and day 1 set the first of January; yearsAgo of -1 gives next year, which the
		// valuation refuses.
		d.updateDate(c.get(Calendar.YEAR) - yearsAgo, 0, 1);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the confirm click before the caller
		// checks a toast or a field.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity a, int id, String expectedToast) {
		a.findViewById(id).performClick();
		// A null toast skips the check for clicks whose outcome arrives later through a request.
		if (expectedToast != null) {
			assertEquals(expectedToast, toast());
		}
	}

	static void set(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Reports whether any CustomProgressDialog is still showing; the mortgage test uses it to
	 * check the progress dialog closed after success.
	 */
	static boolean progressShown() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof CustomProgressDialog && d.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/** Runs a valuation from the home tile through both pickers (checking each refusal on the way); returns the report screen. */
	static EvaluationResultActivity valuation(boolean checks) {
		HomeMainActivity home = home();
		home.findViewById(R.id.home_evaluate).performClick();
		EvaluationCarActivity e = follow(home, EvaluationCarActivity.class);
		// With checks on, OK is pressed before each field is filled, so each refusal shows the
		// field still missing: type, date, mileage and then city.
		if (checks) click(e, R.id.btnOk, "请选择车辆类型");
		e.findViewById(R.id.txtCarInfo).performClick();
		CarModelListActivity models = follow(e, CarModelListActivity.class);
		pickModel(models);
		assertEquals("奥迪A4L 2015款 35 TFSI 舒适型", ((TextView) e.findViewById(R.id.txtCarInfo)).getText().toString());
		if (checks) click(e, R.id.btnOk, "请设置上牌日期");
		e.findViewById(R.id.txtTime).performClick();
		if (checks) {
			// A date one year ahead is refused, so the dialog is opened again for a valid one.
			date(-1);
			assertEquals("请设置有效的日期", toast());
			e.findViewById(R.id.txtTime).performClick();
		}
		date(3);
		if (checks) {
			click(e, R.id.btnOk, "请输入有效的行驶里程");
			set(e, R.id.edit_licheng, "51");
			click(e, R.id.btnOk, "里程数不能超过50万公里");
		}
		set(e, R.id.edit_licheng, "6");
		if (checks) click(e, R.id.btnOk, "请选择城市");
		e.findViewById(R.id.txtCity).performClick();
		// The city list opens the region picker itself: pickCity answers that nested picker, then
		// back answers the city list's own request to the form.
		Intent req = shadowOf(e).peekNextStartedActivity();
		CarCityListActivity cities = follow(e, CarCityListActivity.class);
		pickCity(cities);
		back(e, req, cities);
		e.findViewById(R.id.btnOk).performClick();
		// The report screen starts only after the valuation answer arrives, so the test waits for
		// its intent.
		waitUntil(() -> shadowOf(e).peekNextStartedActivity() != null);
		return follow(e, EvaluationResultActivity.class);
	}

	@Test
	public void valuationRefusesEachMissingFieldThenGivesThePriceAndItsNextSteps() {
		EvaluationResultActivity r = valuation(true);
		String shown = text(r);
		// The report shows the picked model, a registration date of January 1 three years back and
		// the mileage of 6.
		assertTrue(shown, shown.contains("奥迪A4L 2015款 35 TFSI 舒适型\n上牌时间：" + (Calendar.getInstance().get(Calendar.YEAR) - 3)
				+ "-01-01\n行驶里程：6万公里\n") && shown.contains("新车指导价：32.80万元(不含购置税2.8万元)"));
		double eval = Double.parseDouble(((TextView) r.findViewById(R.id.price_tv)).getText().toString());
		// The estimate must lie between 10 and the guide price of 32.8, and the trend view shows
		// it with two decimals and 万.
		assertTrue(eval > 10 && eval < 32.8);
		assertEquals(String.format("%.2f万", eval), ((TextView) r.findViewById(R.id.trand_tv)).getText().toString());
		// Each link's started screen is appended in this order; the pattern checks the report
		// request carries the model id, the registration month and the mileage, then the three
		// sell screens with their extras.
		int[] links = { R.id.details_tv, R.id.sellCar, R.id.putShop, R.id.releaseCar };
		StringBuilder sb = new StringBuilder();
		for (int id : links) {
			r.findViewById(id).performClick();
			sb.append(started(r)).append(' ');
		}
		assertTrue(sb.toString(), sb.toString().matches("EvaluationWebActivity\\{weburl=http://api.carapp.example/api/v2.0/pinggu/report\\?mid=1001&regDate=\\d{4}-01&mile=6} "
				+ "Salecar8minActivity SalecarDiaplayActivity SaleCarNetMainActivity\\{salecarStep=picStep, saletype=0, tag=wz} "));
	}

	@Test
	public void aLoanFromTheValuationIsSentAndAnEmptyNameOrBadPhoneIsRefused() {
		EvaluationResultActivity r = valuation(false);
		r.findViewById(R.id.look_tv).performClick();
		LoanCarActivity loan = follow(r, LoanCarActivity.class);
		// The loan screen shows half of buy_tv's price as the start of a range, so a price of 20.4
		// gives "10.2-".
		String low = ((TextView) r.findViewById(R.id.buy_tv)).getText().toString().replace("万", "");
		assertTrue(text(loan).contains(Double.parseDouble(low) / 2 + "-"));
		click(loan, R.id.btncommit, "请输入姓名");
		set(loan, R.id.edtName, "贷款人");
		set(loan, R.id.edtPhone, "1380000");
		click(loan, R.id.btncommit, "请输入正确手机号码");
		// Building the phone from a new Store id lets the order be found by usermob as this test's
		// own order.
		String phone = "137" + (10000000 + Integer.parseInt(Store.newId()));
		set(loan, R.id.edtPhone, phone);
		set(loan, R.id.edtmoney, "5");
		click(loan, R.id.btncommit, null);
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog ok = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("恭喜您，提交成功", shadowOf(ok).getTitle().toString());
		JsonObject order = Store.find("orders", "usermob", phone);
		// The order carries the picked model, submittype 1, loantype 0 and the typed amount of 5.
		assertEquals("奥迪A4L 2015款 35 TFSI 舒适型 1 0 5", Store.s(order, "carname") + " " + Store.s(order, "submittype") + " "
				+ Store.s(order, "loantype") + " " + Store.s(order, "loanprice"));
		// The negative button closes the success dialog and finishes the loan screen.
		ok.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(loan.isFinishing());
	}

	@Test
	public void aMortgageIsSentWithTheSuccessDialogAndMissingDataOrABadPhoneIsRefused() {
		HomeMainActivity home = home();
		home.findViewById(R.id.home_loan).performClick();
		CarPledgeActivity p = follow(home, CarPledgeActivity.class);
		// The empty form is refused, and with every picker filled but name and phone empty the
		// same toast shows again.
		click(p, R.id.btn_commit, "请填写完整所需资料！");
		p.findViewById(R.id.tv_carType).performClick();
		pickModel(p);
		p.findViewById(R.id.tv_shangpaiDate).performClick();
		date(2);
		set(p, R.id.et_distance, "3.5");
		p.findViewById(R.id.tv_location).performClick();
		pickCity(p);
		click(p, R.id.btn_commit, "请填写完整所需资料！");
		set(p, R.id.et_name, "抵押人");
		set(p, R.id.et_phone, "23800000000");
		click(p, R.id.btn_commit, "请输入正确手机号码！");
		String phone = "136" + (10000000 + Integer.parseInt(Store.newId()));
		set(p, R.id.et_phone, phone);
		click(p, R.id.btn_commit, null);
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertEquals("恭喜您，提交成功", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
		// After the success dialog no progress dialog is left showing.
		assertFalse(progressShown());
		JsonObject order = Store.find("orders", "tel", phone);
		// The order keeps the mileage "3.5" as typed, and provid and cityid hold 110000 and 110100
		// for the picked region.
		assertEquals("奥迪A4L 2015款 35 TFSI 舒适型 3.5 110000 110100", Store.s(order, "carname") + " " + Store.s(order, "km") + " "
				+ Store.s(order, "provid") + " " + Store.s(order, "cityid"));
	}

	@Test
	public void aVinGivesTheCarAShortOneIsRefusedAndAHistoryRowQueriesAgain() {
		String me = freshUser();
		// Twenty earlier VINs for the user and the two queried below make 22 history records; the
		// adapter counts 22 on the first load and 24 after loading more.
		for (int i = 0; i < 20; i++) {
			JsonObject old = new JsonObject();
			old.addProperty("userid", me);
			old.addProperty("vin", "WVWZZZ1JZ3W0000" + (10 + i));
			Store.add("vinhistory", old);
		}
		HomeMainActivity home = home();
		home.findViewById(R.id.home_seting).performClick();
		home.findViewById(R.id.dbwz).performClick();
		VinQueryActivity q = follow(home, VinQueryActivity.class);
		set(q, R.id.inputvin, "LFV2A21K0C300001");
		// A 16-character VIN is refused, while the 17-character one below is queried.
		click(q, R.id.btn_query, "请输入正确的VIN码");
		set(q, R.id.inputvin, "LFV2A21K0C3000017");
		q.findViewById(R.id.btn_query).performClick();
		VinResult v = follow(q, VinResult.class);
		ListView rows = v.findViewById(R.id.vinCar_list);
		waitUntil(() -> rows.getAdapter() != null);
		// Exactly one car matches the queried VIN.
		assertEquals(1, rows.getAdapter().getCount());
		assertTrue(text(v), text(v).contains("速腾大众2012款 1.6L 手动舒适型\nVIN: LFV2A21K0C3000017"));

		set(q, R.id.inputvin, "LSV2A21K0F3000018");
		q.findViewById(R.id.btn_query).performClick();
		ListView rows2 = follow(q, VinResult.class).findViewById(R.id.vinCar_list);
		waitUntil(() -> rows2.getAdapter() != null);
		q.findViewById(R.id.right).performClick();
		VinHistoryActivity h = follow(q, VinHistoryActivity.class);
		ListView list = h.findViewById(R.id.vinHistory_list);
		waitUntil(() -> list.getAdapter().getCount() == 22);
		loadMore(list);
		waitUntil(() -> list.getAdapter().getCount() == 24);
		// Row 2 holds the first VIN queried in this test, and tapping it queries that VIN again.
		tapRow(list, 2);
		VinResult again = follow(h, VinResult.class);
		assertEquals("LFV2A21K0C3000017", again.getIntent().getStringExtra("vin"));
	}
}
