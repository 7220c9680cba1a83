/*
 * Tests for the two call-back request forms on the sell tab: the 8-minute form and the showroom
 * consignment. commit() clicks the send button and checks the toast at once, because the refusals
 * come from checks run on the click, before any request. lastRequest() reads what the server
 * stored under the seller's phone, so the test can check the fields that were sent.
 */
package com.jalvono.salecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;

import org.junit.Test;

import backend.Store;

public class SaleQuickTest extends SaleJobTest {

	/**
	 * Starts a new MainActivity on each call.
	 */
	static SalecarMainActivity saleTab() {
		return tab(start(MainActivity.class), "卖车", SalecarMainActivity.class);
	}

	static void commit(Activity a, String expected) {
		a.findViewById(R.id.btnCommit).performClick();
		assertEquals(expected, toast());
	}

	static JsonObject lastRequest(String tel) {
		// reduce keeps the last match, so the newest request for this phone wins over older ones.
		return Store.where("sellrequests", o -> tel.equals(Store.s(o, "sellertel"))).stream().reduce((x, y) -> y).orElse(null);
	}

	/** Each check of the 8-minute form refuses its mistake, in order; then the filled form is sent and confirmed. */
	@Test
	public void quickSaleRefusesEachMistakeThenSendsTheCallBackRequest() {
		SalecarMainActivity tab = saleTab();
		tab.findViewById(R.id.linearLayou2).performClick();
		Salecar8minActivity form = follow(tab, Salecar8minActivity.class);
		// A non-numeric mileage is refused before the missing brand is reported.
		type(form, R.id.edtKmnumber, "abc");
		commit(form, "请输入有效的行驶里程");
		// Cleared, so that the next check in order is the one that fails.
		type(form, R.id.edtKmnumber, "");
		commit(form, "请选择品牌型号");
		form.findViewById(R.id.txtBrandName).performClick();
		car(form, 2, 1, 1); // 大众 帕萨特 2016款
		assertEquals("大众帕萨特 2016款 2.0TSI DSG御尊版", ((TextView) form.findViewById(R.id.txtBrandName)).getText().toString());
		commit(form, "请输入行程里程");
		type(form, R.id.edtKmnumber, "51");
		// The expected message ends with a space, and the comparison includes it.
		commit(form, "请选择上牌时间 ");
		form.findViewById(R.id.txtRegistrationTime).performClick();
		date(2018, 5, 10);
		commit(form, "请选择车身颜色");
		form.findViewById(R.id.txtCarColor).performClick();
		choose(1); // 白色
		commit(form, "请选择车身登记所在地");
		form.findViewById(R.id.txtCityName).performClick();
		city(form, 2, 0); // 广东 广州
		assertEquals("广东 广州", ((TextView) form.findViewById(R.id.txtCityName)).getText().toString());
		commit(form, "请输入用户姓名");
		type(form, R.id.edtSellername, "周先生");
		commit(form, "手机号码格式不正确");
		type(form, R.id.edtSellerTEL, "1390000123");
		// Ten digits still fails the format check, while the 11-digit number on the next line
		// passes.
		commit(form, "手机号码格式不正确");
		type(form, R.id.edtSellerTEL, "13900001234");
		// "51" passed every earlier check. The mileage limit is checked last, after the phone.
		commit(form, "里程数不能超过50万公里");
		assertTrue(lastRequest("13900001234") == null);

		// A decimal mileage is accepted.
		type(form, R.id.edtKmnumber, "6.5");
		form.findViewById(R.id.btnCommit).performClick();
		waitUntil(() -> message().equals("提交成功,客服人员8分钟内与您联系"));
		JsonObject sent = lastRequest("13900001234");
		// sendtype 1 marks the 8-minute form. 440100 comes from city(2, 0), and 2018-05-10 comes
		// from date(2018, 5, 10). No purpose was chosen, yet 家用 is sent.
		assertEquals("1 1012 440100 3 2018-05-10 家用", Store.s(sent, "sendtype") + " " + Store.s(sent, "carmodelsid") + " "
				+ Store.s(sent, "city") + " " + Store.s(sent, "color") + " " + Store.s(sent, "registrationtime") + " " + Store.s(sent, "purpose"));
		press(android.content.DialogInterface.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());
	}

	/** The city picker's first row names no place, so the 8-minute form still has no registration place. */
	@Test
	public void quickSaleTakesNoPlaceFromTheFirstCityRow() {
		SalecarMainActivity tab = saleTab();
		tab.findViewById(R.id.linearLayou2).performClick();
		Salecar8minActivity form = follow(tab, Salecar8minActivity.class);
		form.findViewById(R.id.txtCityName).performClick();
		// Only the first list is clicked, so no city is chosen and the field stays empty.
		pick(form, DBCityListActivity.class, p -> item((ListView) p.findViewById(R.id.listView1), 0));
		assertEquals("", ((TextView) form.findViewById(R.id.txtCityName)).getText().toString());
	}

	/** The showroom consignment sends the same form as sendtype 2, for an operated car. */
	@Test
	public void showroomConsignmentIsSentAsSendtypeTwo() {
		SalecarMainActivity tab = saleTab();
		tab.findViewById(R.id.linearLayou3).performClick();
		SalecarDiaplayActivity form = follow(tab, SalecarDiaplayActivity.class);
		form.findViewById(R.id.txtBrandName).performClick();
		car(form, 0, 0, 0); // 奥迪A4L 2015款
		type(form, R.id.edtKmnumber, "3");
		form.findViewById(R.id.txtRegistrationTime).performClick();
		date(2016, 1, 20);
		form.findViewById(R.id.txtCarColor).performClick();
		choose(0);
		form.findViewById(R.id.txtCityName).performClick();
		city(form, 4, 1); // 江苏 无锡
		// radio1 is sent as purpose 营运 in the assertion below.
		form.findViewById(R.id.radio1).performClick();
		type(form, R.id.edt_price, "20");
		type(form, R.id.edtSellername, "钱女士");
		type(form, R.id.edtSellerTEL, "13900005678");
		form.findViewById(R.id.btnCommit).performClick();
		waitUntil(() -> message().equals("提交成功,请等待客服人员联系您"));
		JsonObject sent = lastRequest("13900005678");
		// idealprice carries the "20" typed into edt_price.
		assertEquals("2 奥迪A4L 2015款 35 TFSI 舒适型 320200 2 营运 20", Store.s(sent, "sendtype") + " " + Store.s(sent, "carname") + " "
				+ Store.s(sent, "city") + " " + Store.s(sent, "color") + " " + Store.s(sent, "purpose") + " " + Store.s(sent, "idealprice"));
	}
}
