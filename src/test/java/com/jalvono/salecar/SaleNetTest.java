/*
 * Tests for the network sale: a logged-in seller publishes a car that then shows up for audit, the
 * base-information form refuses bad input, and a submit that gets no answer is handled. Each test
 * enters through the sell tab of MainActivity, goes past the photo step and fills the form with
 * baseInfo(). When a server reply is involved, the test waits for the reply's dialog or toast
 * instead of asserting right away.
 */
package com.jalvono.salecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.my.MyInSaleActivity;
import com.jalvono.my.MyMainActivity;
import com.jalvono.my.WaitauditActivity;
import com.jalvono.salecar.salecar_fragment.SaleCarNetMainActivity;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.view.CustomProgressDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

public class SaleNetTest extends SaleJobTest {

	/** A private seller picks photos, fills the base information and publishes; the car waits in his audit list and the inspector's. */
	@Test
	public void privateSellerPublishesWithPhotosAndTheCarWaitsForAudit() {
		login("13800000001");
		MainActivity main = start(MainActivity.class);
		SalecarMainActivity tab = tab(main, "卖车", SalecarMainActivity.class);
		click(tab, R.id.linearLayou1);
		SaleCarNetMainActivity sale = follow(tab, SaleCarNetMainActivity.class);
		photo(sale, R.id.pic1);
		photo(sale, R.id.pic2);
		// Two photos picked, out of 18 slots.
		assertEquals("2/18", ((TextView) sale.findViewById(R.id.photo_num)).getText().toString());
		click(sale, R.id.btnPicNext);
		baseInfo(sale, "12.31");
		// Name and phone are filled in from the logged-in account, not typed.
		assertEquals("张先生 13800000001", ((TextView) sale.findViewById(R.id.txtSellername)).getText() + " "
				+ ((TextView) sale.findViewById(R.id.txtSellerTEL)).getText());
		click(sale, R.id.btnCommit);
		// The reply arrives through the backend server, so the test waits for the success dialog.
		waitUntil(() -> message().equals("提交成功,请等待审核"));
		JsonObject car = carByPrice("12.31");
		// The photo count is the number of "#"-separated entries in carpic, here 2. The date
		// 2017-06-01 comes from date(2017, 6, 1), and 110100 comes from city(0, 0).
		assertEquals("丰田凯美瑞 2016款 2.5S 锋尚版 2017-06-01 110100 4 1 0 2", Store.s(car, "carname") + " " + Store.s(car, "regdate") + " "
				+ Store.s(car, "cityid") + " " + Store.s(car, "color") + " " + Store.s(car, "istransferfee") + " " + Store.s(car, "salestatus")
				+ " " + Store.s(car, "carpic").split("#").length);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(sale.isFinishing());

		// A fresh MainActivity is started because the sale screen has finished.
		MyMainActivity my = tab(start(MainActivity.class), "我的", MyMainActivity.class);
		click(my, R.id.shenhe);
		MyInSaleActivity auditing = follow(my, MyInSaleActivity.class);
		waitUntil(() -> text(auditing).contains("丰田凯美瑞 2016款 2.5S 锋尚版"));

		// Changes the login so the car can be checked from the audit list of account 13800000003.
		login("13800000003");
		MyMainActivity checker = tab(start(MainActivity.class), "我的", MyMainActivity.class);
		click(checker, R.id.shenhecar);
		WaitauditActivity audit = follow(checker, WaitauditActivity.class);
		waitUntil(() -> text(audit).contains("丰田凯美瑞 2016款 2.5S 锋尚版"));
	}

	/** Without a login the seller is not the logout's "0"; the form refuses missing fields, a bad phone, a future registration and too many kilometres. */
	@Test
	public void baseInformationRefusesItsMistakes() {
		// Stores "0" for the login name and the phone, the values a logout leaves behind.
		SharePreferenceUtils.setName(RuntimeEnvironment.getApplication(), "shareperference_logoname", "0");
		SharePreferenceUtils.setName(RuntimeEnvironment.getApplication(), "PHONE", "0");
		SalecarMainActivity tab = tab(start(MainActivity.class), "卖车", SalecarMainActivity.class);
		click(tab, R.id.linearLayou1);
		SaleCarNetMainActivity sale = follow(tab, SaleCarNetMainActivity.class);
		click(sale, R.id.btnPicNext);
		// Both seller fields are empty, so their joined text is a single space.
		assertEquals(" ", ((TextView) sale.findViewById(R.id.txtSellername)).getText() + " " + ((TextView) sale.findViewById(R.id.txtSellerTEL)).getText());
		baseInfo(sale, "9.9");
		click(sale, R.id.btnCommit);
		// The seller name is still empty, so the whole form is refused.
		assertEquals("请填写完整信息", toast());
		type(sale, R.id.txtSellername, "孙先生");
		click(sale, R.id.txtSellersex);
		choose(0);
		// "0571123" is not a mobile number.
		type(sale, R.id.txtSellerTEL, "0571123");
		click(sale, R.id.btnCommit);
		assertEquals("请输入正确手机号码", toast());
		// The limit is 50 万公里, so "51" is refused while "5" passes.
		type(sale, R.id.txtKmnumber, "51");
		click(sale, R.id.btnCommit);
		assertEquals("里程数不能超过50万公里", toast());
		type(sale, R.id.txtKmnumber, "5");
		click(sale, R.id.txtRegistrationTime);
		// A registration date in the future.
		date(2099, 1, 1);
		click(sale, R.id.btnCommit);
		assertEquals("无效的上牌时间", toast());
		// None of the refused commits stored a car.
		assertTrue(carByPrice("9.9") == null);
	}

	/** A base information sent while the server cannot be reached closes the progress and says so. */
	@Test
	public void aSubmitThatFailsClosesTheProgressAndSaysSo() {
		login("13800000001");
		SalecarMainActivity tab = tab(start(MainActivity.class), "卖车", SalecarMainActivity.class);
		click(tab, R.id.linearLayou1);
		SaleCarNetMainActivity sale = follow(tab, SaleCarNetMainActivity.class);
		click(sale, R.id.btnPicNext);
		baseInfo(sale, "6.6");
		// Set only after baseInfo(), so the pickers worked normally. While the property is set,
		// the backend closes every request without answering it.
		System.setProperty("backend.unreachable", "true");
		try {
			click(sale, R.id.btnCommit);
			waitUntil(() -> "提交失败,请稍后重试".equals(toast()));
		} finally {
			// Cleared in finally, so later tests reach the server even if the wait fails.
			System.clearProperty("backend.unreachable");
		}
		// No CustomProgressDialog may still be showing after the failure.
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustomProgressDialog && d.isShowing()));
	}
}
