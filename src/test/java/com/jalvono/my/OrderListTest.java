/*
 * Tests the buyer's order list and the order timeline. The orders are either seeded by `order` or
 * made through the car and pay screens. `myOrders` taps the orders entry on the 我的 tab and builds
 * the started activity from that intent. It returns the controller so a test can pause, stop and
 * restart it to trigger reloads. Row lookups, status changes written straight into `Store`, and
 * confirm dialogs show how the list reacts to server answers.
 */
package com.jalvono.my;

import static com.jalvono.my.OrderPayTest.confirm;
import static com.jalvono.my.OrderPayTest.freshCar;
import static com.jalvono.my.OrderPayTest.freshUser;
import static com.jalvono.my.OrderPayTest.row;
import static com.jalvono.my.OrderPayTest.tv;
import static com.jalvono.my.OrderPayTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvono.JobTest;
import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.buycar.CertifiedCarDetailsActivity;
import com.jalvono.home.PersonageBuyActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Store;

/** The buyer's orders (MyOrderActivity, from the "我的" tab) and an order's timeline (OrderInfoActivity). */
public class OrderListTest extends JobTest {

	/**
	 * A list only creates views for visible rows, so a tall screen keeps every row findable.
	 */
	@Before
	public void tallScreen() {
		// room for all the rows of a list
		RuntimeEnvironment.setQualifiers("h2000dp");
	}

	/** A stored order of the user for a new car of seller 13800000002, as if made and paid through the app. */
	static JsonObject order(JsonObject buyer, String type, String status, String carname) {
		// Each order gets a new car so that rows can be told apart by car name.
		String carid = freshCar("2", "2");
		JsonObject o = new JsonObject();
		o.addProperty("userid", Store.s(buyer, "id"));
		o.addProperty("type", type);
		// Phone purchases are `ordertype` "0"; every other type is "1".
		o.addProperty("ordertype", type.equals("buyphone") ? "0" : "1");
		o.addProperty("status", status);
		o.addProperty("carid", carid);
		o.addProperty("carname", carname);
		o.addProperty("price", "4.20");
		o.addProperty("km", "8.5");
		o.addProperty("money", "500");
		o.addProperty("sellerid", "2");
		o.addProperty("sellercardealername", "诚信二手车行");
		o.addProperty("paymobileno", "13800000002");
		o.addProperty("createtime", Store.now());
		// An order with status "6" expires a minute in the past, and the rest expire now.
		o.addProperty("expiretime", System.currentTimeMillis() + (status.equals("6") ? -60000 : 0));
		Store.add("orders", o);
		// The order number is built from the id, which exists only once `add` has stored the
		// order.
		o.addProperty("goodorderno", "D" + Store.s(o, "id"));
		return o;
	}

	/** The orders screen, opened from the "我的" tab. */
	static ActivityController<MyOrderActivity> myOrders() {
		MyMainActivity my = tab(start(MainActivity.class), "我的", MyMainActivity.class);
		my.findViewById(R.id.dingdan).performClick();
		// Robolectric records the intent without starting the activity, so the test builds it from
		// that intent and runs its setup.
		Intent next = shadowOf(my).getNextStartedActivity();
		assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MyOrderActivity.class, next).setup();
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.orderlist);
	}

	@Test
	public void theSixTabsListTheUsersOrdersAndAnOrderShowsItsTimeline() {
		login("13800000001");
		MyOrderActivity orders = myOrders().get();
		// The seeded user's reservation is found on the default tab.
		View reserved = row(list(orders), "奥迪Q5");
		assertEquals("完成", tv(reserved, R.id.state));
		// Each entry lists a tab button, a text from a row in that tab, and the state that row
		// must show.
		Object[][] tabs = { { R.id.tvDly, "贷款金额:10元", "处理中" }, { R.id.tvbaoxian, "强险到期:2016-05-20", "未处理" },
				{ R.id.weizhangdaban, "代办预约码:583920", "已完成" }, { R.id.tvdaiban, "代办过户", "通过" }, { R.id.tvBasic, "奥迪Q5", "完成" } };
		for (Object[] t : tabs) {
			orders.findViewById((Integer) t[0]).performClick();
			assertEquals(t[2], tv(row(list(orders), (String) t[1]), R.id.state));
		}
		// The row is fetched again because switching tabs rebuilds the list's rows.
		reserved = row(list(orders), "奥迪Q5");
		reserved.findViewById(R.id.dingdan).performClick();
		OrderInfoActivity info = follow(orders, OrderInfoActivity.class);
		assertEquals("订单号:D20151110100000300 诚信二手车行", tv(info, R.id.danhao) + " " + tv(info, R.id.shopname));
		View newest = row((ListView) info.findViewById(R.id.infolist), "卖家确认销售，交易完成");
		// The newest timeline entry is drawn in green.
		assertEquals(Color.GREEN, ((TextView) newest.findViewById(R.id.txt_date_content)).getCurrentTextColor());
		assertEquals(3, ((ListView) info.findViewById(R.id.infolist)).getCount());
	}

	@Test
	public void aReservationLeftUnpaidIsPaidFromTheListWhichReloadsOnReturn() {
		freshUser("1", "0");
		ActivityController<MyOrderActivity> c = myOrders();
		MyOrderActivity orders = c.get();
		// The new user has no orders yet, so the empty page shows.
		waitUntil(() -> orders.findViewById(R.id.FrameLayout).getVisibility() == View.VISIBLE);
		// Stops the list as if the user left it, so that resuming later makes it reload.
		c.pause().stop();
		Intent i = new Intent();
		i.putExtra("carId", freshCar("2", "2"));
		i.putExtra("shopTag", "0");
		i.putExtra("salestatus", "2");
		CertifiedCarDetailsActivity car = start(CertifiedCarDetailsActivity.class, i);
		waitUntil(() -> text(car).contains("大众朗逸"));
		car.findViewById(R.id.tv_use_protectMoney).performClick();
		PersonageBuyActivity first = follow(car, PersonageBuyActivity.class);
		waitUntil(() -> tv(first, R.id.ordernum).startsWith("订单号:D"));

		// Coming back reloads the list: the unpaid reservation appears and the empty page hides.
		c.restart().start().resume();
		View r = row(list(orders), "待支付");
		waitUntil(() -> tv(r, R.id.gaijia).endsWith("继续支付"));
		assertEquals(View.GONE, orders.findViewById(R.id.FrameLayout).getVisibility());
		r.findViewById(R.id.gaijia).performClick();
		PersonageBuyActivity again = follow(orders, PersonageBuyActivity.class);
		// Paying from the list reopens the same order number rather than creating a new one.
		waitUntil(() -> tv(again, R.id.ordernum).equals(tv(first, R.id.ordernum)));
		assertTrue(text(again).contains("预定此车"));
		// A further resume reloads again and still lists exactly one order, not a duplicate.
		c.pause().resume();
		waitUntil(() -> list(orders).getCount() - list(orders).getHeaderViewsCount() - list(orders).getFooterViewsCount() == 1);
	}

	@Test
	public void paidOrdersAreCancelledOrConfirmedUnlessTheServerRefuses() {
		JsonObject me = freshUser("1", "0");
		JsonObject a = order(me, "prebuy", "0", "甲车");
		JsonObject b = order(me, "prebuy", "0", "乙车");
		order(me, "prebuy", "6", "丙车");
		JsonObject p = order(me, "buyphone", "0", "丁车");
		MyOrderActivity orders = myOrders().get();
		View expired = row(list(orders), "丙车");
		// An expired order shows its own state and hides its pay button.
		assertEquals("已失效", tv(expired, R.id.state));
		assertEquals(View.INVISIBLE, expired.findViewById(R.id.gaijia).getVisibility());

		row(list(orders), "甲车").findViewById(R.id.quxiao).performClick();
		assertEquals("是否确认取消订单", confirm());
		waitToast("取消中");
		View ra = row(list(orders), "甲车");
		// A cancel moves the row to a pending state, stores status "3" and hides the cancel
		// button.
		assertEquals("取消中 3", tv(ra, R.id.state) + " " + Store.s(a, "status"));
		assertEquals(View.INVISIBLE, ra.findViewById(R.id.quxiao).getVisibility());
		// cancelled meanwhile on another device: the server refuses
		b.addProperty("status", "2");
		row(list(orders), "乙车").findViewById(R.id.quxiao).performClick();
		confirm();
		waitToast("订单不能取消");
		assertEquals("交易中", tv(row(list(orders), "乙车"), R.id.state));

		ra.findViewById(R.id.dingdan).performClick();
		OrderInfoActivity info = follow(orders, OrderInfoActivity.class);
		// The cancel request becomes the newest, green timeline entry.
		assertEquals(Color.GREEN, ((TextView) row((ListView) info.findViewById(R.id.infolist), "申请取消订单，等待退款")
				.findViewById(R.id.txt_date_content)).getCurrentTextColor());

		// Phone purchases are listed under their own tab, where the row's button confirms the
		// purchase.
		orders.findViewById(R.id.tvLook).performClick();
		View rp = row(list(orders), "丁车");
		assertEquals("确认收购", tv(rp, R.id.quxiao));
		rp.findViewById(R.id.quxiao).performClick();
		assertEquals("是否确认收购此车", confirm());
		waitToast("确认收购");
		assertEquals(View.INVISIBLE, rp.findViewById(R.id.quxiao).getVisibility());
		// Confirming stores order status "1" and car `salestatus` "3".
		assertEquals("1 3", Store.s(p, "status") + " " + Store.s(Store.get("cars", Store.s(p, "carid")), "salestatus"));

		// a tab without orders shows the empty page, and none of the rows of the tab before
		orders.findViewById(R.id.tvDly).performClick();
		waitUntil(() -> orders.findViewById(R.id.FrameLayout).getVisibility() == View.VISIBLE);
		// Header and footer views are subtracted so that only order rows are counted.
		assertEquals(0, list(orders).getCount() - list(orders).getHeaderViewsCount() - list(orders).getFooterViewsCount());
	}
}
