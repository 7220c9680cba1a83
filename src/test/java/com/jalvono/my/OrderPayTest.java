/*
 * Tests the order payment screens end to end under Robolectric, with the backend `Store` standing
 * in for the server data. Each test creates a fresh logged-in user and a fresh car in `Store`,
 * opens the car's page, presses its buy button and follows the started pay screen. It then picks a
 * pay method and checks the toasts, dialogs and balances that result. `WXAPIFactory.payResult`,
 * `PayTask.answer` and `UPPayAssistEx.payResult` are static switches shared by every test, so a
 * test that changes one puts it back in a `finally` block; the other tests rely on their cancel
 * defaults.
 */
package com.jalvono.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.jalvono.JobTest;
import com.jalvono.android.R;
import com.jalvono.android.wxapi.WXPayEntryActivity;
import com.jalvono.buycar.CertifiedCarDetailsActivity;
import com.jalvono.home.CarDealerDetailsActivity;
import com.jalvono.home.MerchantBuyActivity;
import com.jalvono.home.PayCompleteActivity;
import com.jalvono.home.PersonageBuyActivity;
import com.jalvono.home.RechargerActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Store;

/** Buying a seller's phone number, reserving a car and topping up: the pay screens and their results. */
public class OrderPayTest extends JobTest {

	/** A new car on sale (salestatus) by the given user; returns its id. */
	static String freshCar(String owner, String salestatus) {
		// Starts from a deep copy of seeded car "2004" so the seed stays untouched, and drops its
		// id because the new id is read back from the object that `Store.add` returns.
		JsonObject c = Store.get("cars", "2004").deepCopy();
		c.remove("id");
		c.addProperty("userid", owner);
		// The seller's number comes from the owner's user record, so owner "1" later shows up as
		// 13800000001 on the completion page.
		c.addProperty("sellermob", Store.s(Store.get("users", owner), "mobile"));
		c.addProperty("salestatus", salestatus);
		return Store.s(Store.add("cars", c), "id");
	}

	/** A new user like the seeded one (dealer "2" or ordinary "1") with this balance, logged in. */
	static JsonObject freshUser(String like, String balance) {
		JsonObject u = Store.get("users", like).deepCopy();
		// The new id also makes the login mobile unique, "13900" followed by the id, so each test
		// logs in as a user nobody else has paid with.
		String id = Store.newId();
		u.addProperty("id", id);
		u.addProperty("mobile", "13900" + id);
		u.addProperty("remainmoney", balance);
		Store.add("users", u);
		// The tests read the balance back from the returned object after paying, for example 100
		// minus the 20 price gives "80".
		login("13900" + id);
		return u;
	}

	static String tv(Activity a, int id) {
		// Searches the whole window through the decor view rather than only the content view.
		return tv(a.getWindow().getDecorView(), id);
	}

	static String tv(View v, int id) {
		// Fails with a `ClassCastException` if the view is not a `TextView`, and with a
		// `NullPointerException` if no view has that id.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void waitToast(String text) {
		// `showedToast` matches any toast shown so far, not just the latest, so a later toast does
		// not hide an earlier one.
		waitUntil(() -> ShadowToast.showedToast(text));
	}

	/** Presses the latest dialog's button (the positive one, else the negative); returns its message. */
	static String confirm() {
		// The dialog may be created after the click returns, so this polls until one exists and is
		// showing.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The message is read before the click because pressing the button dismisses the dialog;
		// `String.valueOf` turns a missing message into "null".
		String msg = String.valueOf(shadowOf(d).getMessage());
		View ok = d.getButton(DialogInterface.BUTTON_POSITIVE);
		(ok.getVisibility() == View.VISIBLE ? ok : d.getButton(DialogInterface.BUTTON_NEGATIVE)).performClick();
		// Running the main looper lets the work posted by the button's listener finish before the
		// caller checks its effects.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return msg;
	}

	/** The row of a list that shows this text. */
	static View row(ListView list, String text) {
		// Rows appear only after the adapter fills and the list lays out, so this waits and then
		// searches again to return the row.
		waitUntil(() -> find(list, text) != null);
		return find(list, text);
	}

	private static View find(ListView list, String text) {
		// Only rows currently attached as children are searched, so a row scrolled out of view is
		// not found; the first matching row wins.
		for (int i = 0; i < list.getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<>();
			list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** Runs the UnionPay stand-in page that the screen started and hands its answer back. */
	static void unionPay(Activity from) {
		// Waits for a `startActivityForResult` call, then takes it off the queue so a later call
		// sees the next one.
		waitUntil(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
		// The pay page runs with the very intent the screen sent, and its result code and intent
		// are delivered back to the caller's `onActivityResult`.
		PayActivity pay = start(PayActivity.class, r.intent);
		shadowOf(from).receiveResult(r.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
	}

	/** Whether the screen has started that screen (looking through all it started). */
	static boolean started(Activity a, Class<?> screen) {
		// `getNextStartedActivity` removes each intent it returns, so a second call on the same
		// screen only sees screens started after the first call.
		for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null;) {
			if (i.getComponent().getClassName().equals(screen.getName())) {
				return true;
			}
		}
		return false;
	}

	/** Shows the WeChat result page that the stand-in started and closes its dialog; returns the message. */
	static String weChatResult(Activity from) {
		// `follow` needs an already started activity, so this first waits for the WeChat result
		// page to be launched.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		WXPayEntryActivity page = follow(from, WXPayEntryActivity.class);
		String msg = confirm();
		// Closing the result dialog must also close the result page.
		assertTrue(page.isFinishing());
		return msg;
	}

	static Intent dealerCar(String carid) {
		Intent i = new Intent();
		i.putExtra("carId", carid);
		i.putExtra("bussType", "2");
		i.putExtra("shopTag", "4");
		i.putExtra("salestatus", "2");
		i.putExtra("checkstatus", "0");
		return i;
	}

	/** Opens the pay screen from the car's page (CarDealerDetailsActivity, as ForMerchantActivity opens it). */
	static <T extends Activity> T buyPhone(CarDealerDetailsActivity car, Class<T> screen) {
		// The car's model name appears once the page has loaded its data, and only then does the
		// buy button act on that car.
		waitUntil(() -> text(car).contains("大众朗逸"));
		car.findViewById(R.id.buy_phone).performClick();
		T buy = follow(car, screen);
		// The order number is filled in asynchronously; phone-number orders carry the prefix "P",
		// while a reservation at the deposit test carries "D".
		waitUntil(() -> tv(buy, R.id.ordernum).startsWith("订单号:P"));
		return buy;
	}

	@Test
	public void aDealerBuysTheSellersPhoneFromHisBalanceOnce() {
		JsonObject me = freshUser("2", "100");
		String carid = freshCar("1", "2");
		CarDealerDetailsActivity car = start(CarDealerDetailsActivity.class, dealerCar(carid));
		MerchantBuyActivity buy = buyPhone(car, MerchantBuyActivity.class);
		// A price of 20 against a balance of 100 also explains why the shortfall row `buzu` stays
		// hidden.
		assertEquals("￥20元 100元 1380000****", tv(buy, R.id.carPrcie) + " " + tv(buy, R.id.yuprice) + " " + tv(buy, R.id.merchantphone));
		assertEquals(View.GONE, buy.findViewById(R.id.buzu).getVisibility());
		// Pressing pay with no method ticked must refuse with a toast rather than charge anything.
		buy.findViewById(R.id.okbuy_btn).performClick();
		waitToast("选择支付方式");

		buy.findViewById(R.id.mybox).performClick();
		buy.findViewById(R.id.okbuy_btn).performClick();
		// Paying from the balance closes the pay screen and opens the completion page, which shows
		// the full number where the pay screen showed it masked.
		waitUntil(buy::isFinishing);
		PayCompleteActivity done = follow(buy, PayCompleteActivity.class);
		assertTrue(text(done), text(done).contains("13800000001"));
		assertEquals("80", Store.s(me, "remainmoney"));
		// the car's page closes on the buy_phone_pay_success broadcast
		waitUntil(car::isFinishing);
		done.findViewById(R.id.call_tv).performClick();
		// The call button dials the bought number through a `tel:` URI.
		assertEquals("tel:13800000001", shadowOf(done).getNextStartedActivity().getData().toString());

		// the same order cannot be paid twice
		MerchantBuyActivity again = buyPhone(start(CarDealerDetailsActivity.class, dealerCar(carid)), MerchantBuyActivity.class);
		again.findViewById(R.id.mybox).performClick();
		again.findViewById(R.id.okbuy_btn).performClick();
		waitToast("订单已支付或已失效");
		// A refused payment leaves the pay screen open and the balance still at 80.
		assertFalse(again.isFinishing());
		assertEquals("80", Store.s(me, "remainmoney"));
	}

	@Test
	public void aShortBalanceLeadsToTopUpWhichStaysUnpaid() {
		JsonObject me = freshUser("2", "10");
		MerchantBuyActivity buy = buyPhone(start(CarDealerDetailsActivity.class, dealerCar(freshCar("1", "2"))), MerchantBuyActivity.class);
		// A balance of 10 against the price of 20 shows the shortfall row with the missing
		// "10.0元".
		assertEquals(View.VISIBLE, buy.findViewById(R.id.buzu).getVisibility());
		assertEquals("10.0元", tv(buy, R.id.chongprice));
		buy.findViewById(R.id.mybox).performClick();
		buy.findViewById(R.id.okbuy_btn).performClick();
		// Choosing the balance while it is short leads to the top-up screen instead of paying.
		RechargerActivity top = follow(buy, RechargerActivity.class);
		waitUntil(() -> tv(top, R.id.yueprice).equals("￥10"));

		top.findViewById(R.id.okbuy_btn).performClick();
		waitToast("请输入要充值的金额");
		((TextView) top.findViewById(R.id.inputprice)).setText("50");
		top.findViewById(R.id.okbuy_btn).performClick();
		waitToast("选择支付方式");
		top.findViewById(R.id.alibox).performClick();
		top.findViewById(R.id.okbuy_btn).performClick();
		// With `PayTask.answer` at its default, the Alipay attempt fails, yet the order string it
		// was given still carries the typed amount of 50.
		waitToast("支付失败");
		assertTrue(PayTask.orders.get(PayTask.orders.size() - 1).contains("total_fee=\"50\""));
		top.findViewById(R.id.unionpaybox).performClick();
		top.findViewById(R.id.okbuy_btn).performClick();
		unionPay(top);
		assertEquals("取消了充值", confirm());
		assertTrue(top.isFinishing());
		// Neither the failed Alipay attempt nor the cancelled UnionPay attempt changes the
		// balance.
		assertEquals("10", Store.s(me, "remainmoney"));
	}

	@Test
	public void payingThroughWeChatAlipayOrUnionPayEndsUnpaid() {
		freshUser("2", "100");
		String carid = freshCar("1", "2");
		MerchantBuyActivity buy = buyPhone(start(CarDealerDetailsActivity.class, dealerCar(carid)), MerchantBuyActivity.class);
		// "订单号:" is four characters, so `substring(4)` keeps just the order number, for example
		// "P…", for the lookup in `Store`.
		String no = tv(buy, R.id.ordernum).substring(4);
		buy.findViewById(R.id.wechatbox).performClick();
		buy.findViewById(R.id.okbuy_btn).performClick();
		// `WXAPIFactory.payResult` keeps its default here, so WeChat reports a cancelled payment.
		assertEquals("支付结果：  支付取消！ ", weChatResult(buy));
		buy.findViewById(R.id.alibox).performClick();
		buy.findViewById(R.id.okbuy_btn).performClick();
		waitToast("支付失败");
		buy.findViewById(R.id.unionpaybox).performClick();
		buy.findViewById(R.id.okbuy_btn).performClick();
		unionPay(buy);
		assertEquals("用户取消了支付", confirm());
		assertTrue(buy.isFinishing());
		// No failed method may open the completion page, and the order is left with status "6".
		assertFalse(started(buy, PayCompleteActivity.class));
		assertEquals("6", Store.s(Store.find("orders", "goodorderno", no), "status"));
	}

	@Test
	public void aPaidWeChatOrAlipayAnswerShowsThePhoneBought() {
		freshUser("1", "0");
		try {
			// Set before the buy screen opens, and reset in `finally` so a failing assertion
			// cannot leave later tests paying successfully.
			WXAPIFactory.payResult = BaseResp.ErrCode.ERR_OK;
			// An ordinary user, seeded "1", gets the personal pay screen, and the seller is user
			// "2", so the revealed number is 13800000002.
			PersonageBuyActivity buy = buyPhone(start(CarDealerDetailsActivity.class, dealerCar(freshCar("2", "2"))), PersonageBuyActivity.class);
			assertEquals("1380000****", tv(buy, R.id.merchantphone));
			buy.findViewById(R.id.wechatbox).performClick();
			buy.findViewById(R.id.okbuy_btn).performClick();
			assertEquals("支付结果：  支付成功！ ", weChatResult(buy));
			assertTrue(text(follow(buy, PayCompleteActivity.class)).contains("13800000002"));

			// Every Alipay payment made from here on reports success, until `finally` restores the
			// cancelled answer.
			PayTask.answer = "resultStatus={9000};memo={};result={}";
			PersonageBuyActivity buy2 = buyPhone(start(CarDealerDetailsActivity.class, dealerCar(freshCar("2", "2"))), PersonageBuyActivity.class);
			buy2.findViewById(R.id.alibox).performClick();
			buy2.findViewById(R.id.okbuy_btn).performClick();
			assertEquals("支付成功", confirm());
			follow(buy2, PayCompleteActivity.class);
		} finally {
			WXAPIFactory.payResult = BaseResp.ErrCode.ERR_USER_CANCEL;
			PayTask.answer = PayTask.RESULT_CANCELLED;
		}
	}

	@Test
	public void aUserReservesACarWithADeposit() {
		freshUser("1", "0");
		String carid = freshCar("2", "2");
		Intent i = new Intent();
		i.putExtra("carId", carid);
		i.putExtra("shopTag", "0");
		i.putExtra("bussType", "2");
		i.putExtra("salestatus", "2");
		// A certified car opens a different details page, and its deposit button leads to the same
		// personal pay screen in reservation mode.
		CertifiedCarDetailsActivity car = start(CertifiedCarDetailsActivity.class, i);
		waitUntil(() -> text(car).contains("大众朗逸"));
		car.findViewById(R.id.tv_use_protectMoney).performClick();
		PersonageBuyActivity buy = follow(car, PersonageBuyActivity.class);
		waitUntil(() -> tv(buy, R.id.ordernum).startsWith("订单号:D"));
		assertTrue(text(buy).contains("预定此车"));
		// The deposit is 500, and unlike the phone purchase the seller's number is shown in full
		// before paying.
		assertEquals("￥500元 13800000002", tv(buy, R.id.carprice) + " " + tv(buy, R.id.merchantphone));
		try {
			UPPayAssistEx.payResult = "success";
			buy.findViewById(R.id.unionpaybox).performClick();
			buy.findViewById(R.id.okbuy_btn).performClick();
			unionPay(buy);
			assertEquals("支付成功！", confirm());
		} finally {
			UPPayAssistEx.payResult = "cancel";
		}
		// a reservation has no completion page
		assertFalse(started(buy, PayCompleteActivity.class));
	}

	@Test
	public void aCarGoneIntoTradeOrOnesOwnCarCannotBeBought() {
		JsonObject me = freshUser("2", "100");
		// Both cases start as cars on sale; the first is a dealer car of user "1", the second
		// belongs to the logged-in dealer himself.
		String[][] cases = { { freshCar("1", "2"), "此车交易中,请稍后再试" }, { freshCar(Store.s(me, "id"), "2"), "不能购买自己的车辆" } };
		for (String[] c : cases) {
			CarDealerDetailsActivity car = start(CarDealerDetailsActivity.class, dealerCar(c[0]));
			waitUntil(() -> text(car).contains("大众朗逸"));
			// another buyer's reservation meanwhile
			Store.get("cars", c[0]).addProperty("salestatus", c == cases[0] ? "4" : "2");
			car.findViewById(R.id.buy_phone).performClick();
			MerchantBuyActivity buy = follow(car, MerchantBuyActivity.class);
			// The reason appears as a toast when the pay screen opens, and a payment attempt
			// afterwards is refused with a second toast.
			waitToast(c[1]);
			buy.findViewById(R.id.mybox).performClick();
			buy.findViewById(R.id.okbuy_btn).performClick();
			assertEquals("车辆交易中稍后再试", toast());
		}
		// Neither refused purchase touches the dealer's balance of 100.
		assertEquals("100", Store.s(me, "remainmoney"));
	}
}
