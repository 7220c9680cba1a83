/*
 * Fills the loan, trade-in and viewing forms reached from the certified details screen. Each
 * form's validation toasts are checked in the order the form reports them, then the success
 * dialog, the closed form, and one more order of that type in the store. The helpers type text,
 * count and read stored orders, confirm the success dialog, set dates relative to today, and run
 * picker screens whose results are fed back to the form.
 */
package com.jalvono.buycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.jalvono.JobTest;
import com.jalvono.android.R;
import com.jalvono.home.ProvAndCitySelectActivity;
import com.jalvono.salecar.DBCarListActivity;
import com.jalvono.view.CustomProgressDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import backend.Store;

public class BuyCarFormsTest extends JobTest {

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static int orders(String type) {
		return Store.where("orders", o -> Store.s(o, "type").equals(type)).size();
	}

	/** The newest order of the type, as the backend received it. */
	static String lastOrder(String type) {
		// Takes the last of the matching orders, at index count - 1, e.g. the third of three.
		return Store.where("orders", o -> Store.s(o, "type").equals(type)).get(orders(type) - 1).toString();
	}

	/** Waits for the success dialog, checks its message and confirms it; the form closes. */
	static void success(Activity form, String message) {
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(message, shadowOf(alert).getMessage().toString());
		// The negative button confirms this dialog; idling runs what the click posted, so the
		// form's finish can be seen.
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(form.isFinishing());
	}

	/** Sets a date in the date picker the tap opened and confirms it. */
	static void pickDate(Activity a, int id, int daysFromToday) {
		a.findViewById(id).performClick();
		DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		// E.g. -400 sets a date about thirteen months back, and 1 sets tomorrow.
		c.add(Calendar.DAY_OF_MONTH, daysFromToday);
		dp.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the picker the tap started, taps the first row of each list given, and returns its result to the form. */
	static <T extends Activity> void pick(Activity form, int id, Class<T> picker, int... lists) {
		form.findViewById(id).performClick();
		Intent req = shadowOf(form).getNextStartedActivity();
		// The picker is built from the intent the form started, so it gets the form's request
		// extras.
		T p = start(picker, req);
		for (int list : lists) {
			ListView lv = p.findViewById(list);
			// The first row of each list is tapped in the order given; after the last tap the
			// picker is expected to be finishing.
			lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		}
		assertTrue(p.isFinishing());
		// Hands the picker's result code and intent to the form as its activity result.
		shadowOf(form).receiveResult(req, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
	}

	@Test
	public void loanShowsThePlansOfTheCarThenSendsTheApplication() {
		CertifiedCarDetailsActivity d = BuyCarCertifiedTest.details("2002");
		d.findViewById(R.id.tv_certifiedcar_loan).performClick();
		ApplyCarLoanActivity loan = follow(d, ApplyCarLoanActivity.class);
		// The test waits for the 36-period plan because the plans load after the screen opens.
		waitUntil(() -> text(loan).contains("36期"));
		// 30% down of 9.60万, three periods
		assertTrue(text(loan), text(loan).contains("12期\n28800元") && text(loan).contains("24期"));

		loan.findViewById(R.id.btn_submit).performClick();
		// An empty name or phone is reported first, then a short phone number.
		assertEquals("请检查用户名或手机号是否正确填写", toast());
		type(loan, R.id.edit_name, "刘女士");
		type(loan, R.id.edit_phone, "1390000");
		loan.findViewById(R.id.btn_submit).performClick();
		assertEquals("填写正确的电话号码！", toast());

		int before = orders("loan");
		((RadioGroup) loan.findViewById(R.id.radiogroup)).check(R.id.radion_two);
		type(loan, R.id.edit_phone, "13900001111");
		loan.findViewById(R.id.btn_submit).performClick();
		success(loan, "提交成功，我们金融专员会根据您留的联系方式联系您");
		assertEquals(before + 1, orders("loan"));
		assertTrue(lastOrder("loan"), lastOrder("loan").contains("期数：24期"));
	}

	@Test
	public void tradeInSendsTheFormAndRefusesMissingFields() {
		CertifiedCarDetailsActivity d = BuyCarCertifiedTest.details("2001");
		d.findViewById(R.id.tv_exchangeCar).performClick();
		ExchangeCarActivity ex = follow(d, ExchangeCarActivity.class);
		type(ex, R.id.et_name, "陈先生");
		type(ex, R.id.et_distance, "6");
		type(ex, R.id.et_phone, "13900002222");
		ex.findViewById(R.id.btn_commit).performClick();
		// Car type, location and date are still empty here.
		assertEquals("请填写完整所需资料！", toast());

		pick(ex, R.id.tv_carType, DBCarListActivity.class, R.id.listView1, R.id.listView2, R.id.listView3);
		pick(ex, R.id.tv_location, ProvAndCitySelectActivity.class, R.id.listView1, R.id.listView2);
		pickDate(ex, R.id.tv_shangpaiDate, 1);
		// A date after today is refused.
		assertEquals("请设置有效的日期", toast());
		pickDate(ex, R.id.tv_shangpaiDate, -400);
		// A ten-digit number starting with 2 is refused.
		type(ex, R.id.et_phone, "2390000222");
		ex.findViewById(R.id.btn_commit).performClick();
		assertEquals("请输入正确手机号码！", toast());

		int before = orders("tradein");
		type(ex, R.id.et_phone, "13900002222");
		ex.findViewById(R.id.btn_commit).performClick();
		success(ex, "提交成功，我们车辆专员会根据您留的联系方式联系您");
		// No progress dialog stays open after success.
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(p -> p instanceof CustomProgressDialog && p.isShowing()));
		assertEquals(before + 1, orders("tradein"));
		String sent = lastOrder("tradein");
		// The car id and the values from the first picker rows are expected in what the backend
		// received.
		assertTrue(sent, sent.contains("\"carid\":\"2001\"") && sent.contains("\"provid\":\"110000\"") && sent.contains("奥迪A4L"));
	}

	@Test
	public void bookAViewingSendsTheFormAndClosesItsProgress() {
		CertifiedCarDetailsActivity d = BuyCarCertifiedTest.details("2002");
		d.findViewById(R.id.tv_arrange).performClick();
		OrderActivity order = follow(d, OrderActivity.class);
		order.findViewById(R.id.btn_commit).performClick();
		assertEquals("请输入姓名", toast());
		type(order, R.id.userName, "周先生");
		type(order, R.id.tel, "12345");
		order.findViewById(R.id.btn_commit).performClick();
		assertEquals("请输入正确手机号码", toast());
		type(order, R.id.tel, "13900003333");
		order.findViewById(R.id.btn_commit).performClick();
		// Name, phone and time are checked in that order.
		assertEquals("请选择时间", toast());
		// Yesterday is refused; a date two days ahead is then accepted.
		pickDate(order, R.id.orderTime, -1);
		assertEquals("请设置有效的日期", toast());

		int before = orders("seecar");
		pickDate(order, R.id.orderTime, 2);
		order.findViewById(R.id.btn_commit).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		// the progress opened on the screen is closed through the application context
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(p -> p instanceof CustomProgressDialog && p.isShowing()));
		success(order, "提交成功，我们会根据您留的联系方式联系您");
		assertEquals(before + 1, orders("seecar"));
	}
}
