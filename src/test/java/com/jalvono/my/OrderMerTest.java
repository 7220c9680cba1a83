/*
 * Tests the dealer's order list and payment history from the dealer's 我的 tab. The first test
 * leaves an unpaid phone purchase, pays it from the list, confirms it, and then finds the payment
 * in the history. It ends by checking that an expiring unpaid row does not overwrite a recycled
 * row. The second test confirms sales of seeded reservations, including one the server refuses.
 * The third test reads seeded top-ups.
 */
package com.jalvono.my;

import static com.jalvono.my.OrderListTest.list;
import static com.jalvono.my.OrderPayTest.buyPhone;
import static com.jalvono.my.OrderPayTest.confirm;
import static com.jalvono.my.OrderPayTest.dealerCar;
import static com.jalvono.my.OrderPayTest.freshCar;
import static com.jalvono.my.OrderPayTest.freshUser;
import static com.jalvono.my.OrderPayTest.row;
import static com.jalvono.my.OrderPayTest.tv;
import static com.jalvono.my.OrderPayTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalvono.JobTest;
import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.home.CarDealerDetailsActivity;
import com.jalvono.home.MerchantBuyActivity;
import com.jalvono.home.PayCompleteActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Store;

/** The dealer's orders (MerOrderActivity) and transaction history (PayInfoActivity), from the dealer's "我的" tab. */
public class OrderMerTest extends JobTest {

	@Before
	public void tallScreen() {
		// A list only creates views for visible rows, so a tall screen keeps every row findable.
		RuntimeEnvironment.setQualifiers("h2000dp");
	}

	static MyMerchantActivity dealerTab() {
		return tab(start(MainActivity.class), "我的", MyMerchantActivity.class);
	}

	@Test
	public void aDealerPaysAnOrderFromHisListConfirmsThePurchaseAndSeesThePayment() {
		JsonObject me = freshUser("2", "100");
		String carid = freshCar("1", "2");
		// the pay screen left without paying leaves an unpaid order
		buyPhone(start(CarDealerDetailsActivity.class, dealerCar(carid)), MerchantBuyActivity.class);

		MyMerchantActivity my = dealerTab();
		my.findViewById(R.id.dingdan).performClick();
		MerOrderActivity orders = follow(my, MerOrderActivity.class);
		// The default tab has no orders, so its empty page shows before the phone purchase tab is
		// chosen.
		waitUntil(() -> orders.findViewById(R.id.FrameLayout).getVisibility() == View.VISIBLE);
		orders.findViewById(R.id.tvLookmer).performClick();
		View r = row(list(orders), "待支付");
		waitUntil(() -> tv(r, R.id.gaijia).endsWith("继续支付"));
		r.findViewById(R.id.gaijia).performClick();
		MerchantBuyActivity buy = follow(orders, MerchantBuyActivity.class);
		// The dealer was seeded with a balance of 100.
		waitUntil(() -> tv(buy, R.id.yuprice).equals("100元"));
		// Ticking the box pays from the balance.
		buy.findViewById(R.id.mybox).performClick();
		buy.findViewById(R.id.okbuy_btn).performClick();
		waitUntil(buy::isFinishing);
		PayCompleteActivity done = follow(buy, PayCompleteActivity.class);
		done.findViewById(R.id.left_selcet).performClick();

		MerOrderActivity back = follow(done, MerOrderActivity.class);
		back.findViewById(R.id.tvLookmer).performClick();
		View paid = row(list(back), "交易中");
		// A paid row shows the seller's name and number, and a button to confirm the purchase.
		assertEquals("张先生  13800000001 确认收购", tv(paid, R.id.shopname) + " " + tv(paid, R.id.shenqing));
		// the shop name dials the seller's number that it shows
		paid.findViewById(R.id.shopname).performClick();
		assertEquals("tel:13800000001", shadowOf(back).getNextStartedActivity().getDataString());
		assertEquals(View.INVISIBLE, paid.findViewById(R.id.gaijia).getVisibility());
		paid.findViewById(R.id.shenqing).performClick();
		assertEquals("是否确认已收购此车", confirm());
		waitToast("确认收购");
		assertEquals(View.INVISIBLE, paid.findViewById(R.id.shenqing).getVisibility());
		JsonObject o = Store.where("orders", x -> carid.equals(Store.s(x, "carid"))).get(0);
		// Confirming stores order status "1"; the balance went from 100 to 80, matching the 20
		// shown in the history.
		assertEquals("1 80", Store.s(o, "status") + " " + Store.s(me, "remainmoney"));

		my.findViewById(R.id.mingxi).performClick();
		PayInfoActivity history = follow(my, PayInfoActivity.class);
		View pay = row((ListView) history.findViewById(R.id.customListView1), "车商区购买电话");
		assertEquals("20元 交易成功 大众朗逸 2015款 1.6L 自动舒适版", tv(pay, R.id.price) + " " + tv(pay, R.id.state) + " " + tv(pay, R.id.carname));

		// an unpaid order's row, reused for the finished order, is left alone when the unpaid order expires
		buyPhone(start(CarDealerDetailsActivity.class, dealerCar(freshCar("1", "2"))), MerchantBuyActivity.class);
		my.findViewById(R.id.dingdan).performClick();
		MerOrderActivity two = follow(my, MerOrderActivity.class);
		waitUntil(() -> two.findViewById(R.id.FrameLayout).getVisibility() == View.VISIBLE);
		two.findViewById(R.id.tvLookmer).performClick();
		ListView rows = list(two);
		View unpaid = row(rows, "待支付");
		waitUntil(() -> tv(unpaid, R.id.gaijia).endsWith("继续支付"));
		// Binds the finished order's position into the unpaid row's view, the way a list recycles
		// a row.
		rows.getAdapter().getView(rows.getPositionForView(row(rows, "完成")), unpaid, rows);
		// Advances the clock past the unpaid order's expiry; the recycled row must keep the
		// finished order's state.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
		assertEquals("完成", tv(unpaid, R.id.state));
	}

	@Test
	public void aDealerConfirmsASaleUnlessTheServerRefuses() {
		JsonObject me = freshUser("2", "0");
		JsonObject[] sold = new JsonObject[2];
		for (int i = 0; i < 2; i++) {
			// a buyer's paid reservation of the dealer's car
			JsonObject o = new JsonObject();
			o.addProperty("userid", "1");
			o.addProperty("type", "prebuy");
			o.addProperty("ordertype", "1");
			o.addProperty("status", "0");
			// The car belongs to this dealer, so the order appears in the dealer's sales.
			o.addProperty("carid", freshCar(Store.s(me, "id"), "2"));
			o.addProperty("carname", i == 0 ? "甲车" : "乙车");
			o.addProperty("price", "4.20");
			o.addProperty("money", "500");
			o.addProperty("sellerid", Store.s(me, "id"));
			o.addProperty("createtime", Store.now());
			// `newId` gives a unique order number, since the order has no id before `add`.
			o.addProperty("goodorderno", "D" + Store.newId());
			sold[i] = Store.add("orders", o);
		}
		MyMerchantActivity my = dealerTab();
		my.findViewById(R.id.dingdan).performClick();
		MerOrderActivity orders = follow(my, MerOrderActivity.class);
		View r = row(list(orders), "甲车");
		assertEquals("张先生  13800000001 交易中", tv(r, R.id.shopname) + " " + tv(r, R.id.state));
		assertEquals(View.INVISIBLE, r.findViewById(R.id.gaijia).getVisibility());
		r.findViewById(R.id.shenqing).performClick();
		assertEquals("是否确认销售", confirm());
		// The state changes once the server answers, so the test waits for it and only then checks
		// the toast.
		waitUntil(() -> tv(r, R.id.state).equals("完成"));
		assertEquals("确认销售", toast());
		assertEquals("1 3", Store.s(sold[0], "status") + " " + Store.s(Store.get("cars", Store.s(sold[0], "carid")), "salestatus"));

		// the buyer cancelled meanwhile: the server refuses
		sold[1].addProperty("status", "3");
		row(list(orders), "乙车").findViewById(R.id.shenqing).performClick();
		confirm();
		waitToast("订单未支付或已完成");
		assertEquals("交易中", tv(row(list(orders), "乙车"), R.id.state));

		r.findViewById(R.id.dingdan).performClick();
		OrderInfoActivity info = follow(orders, OrderInfoActivity.class);
		// The dealer's timeline shows the buyer's name, the price in 万, and the phone number.
		assertEquals("张先生 ￥4.20万 电话:13800000001", tv(info, R.id.shopname) + " " + tv(info, R.id.price_tv) + " " + tv(info, R.id.phone));
		row((ListView) info.findViewById(R.id.infolist), "卖家确认销售，交易完成");
	}

	@Test
	public void theHistoryTellsTopUpsThatSucceededFromThoseThatFailed() {
		login("13800000002");
		MyMerchantActivity my = dealerTab();
		my.findViewById(R.id.mingxi).performClick();
		PayInfoActivity history = follow(my, PayInfoActivity.class);
		ListView list = (ListView) history.findViewById(R.id.customListView1);
		// Each top-up row shows its amount, and its state tells success from failure.
		assertEquals("200元 交易成功", tv(row(list, "支付宝充值"), R.id.price) + " " + tv(row(list, "支付宝充值"), R.id.state));
		assertEquals("100元 交易失败", tv(row(list, "银联充值"), R.id.price) + " " + tv(row(list, "银联充值"), R.id.state));
	}
}
