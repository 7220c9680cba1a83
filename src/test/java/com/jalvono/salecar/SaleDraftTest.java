/*
 * Tests the car sale form's drafts: leaving a sale stores it through xUtils `DbUtils` in the
 * "savedatanew_01" database as a `SaveDataBean`, and the draft list reopens it in the sale screen.
 * The steps clicked, typed and chosen here go through helpers of `SaleJobTest`, such as `photo`,
 * `car`, `date`, `choose`, `press` and `baseInfo`. Each test builds a sale step by step, leaves
 * it, reopens it from the drafts screen and checks the restored fields, the stored bean or the
 * published car in `Store`.
 */
package com.jalvono.salecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.bean.SaveDataBean;
import com.jalvono.my.CaoGaoActivity;
import com.jalvono.my.MyMainActivity;
import com.jalvono.my.MyMerchantActivity;
import com.jalvono.salecar.salecar_fragment.Car_safeFragment;
import com.jalvono.salecar.salecar_fragment.SaleCarNetMainActivity;
import com.lidroid.xutils.DbUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Store;

public class SaleDraftTest extends SaleJobTest {

	/**
	 * Opens the sell tab's entry into the sale screen and adds photos in slot order; `pics` has
	 * four slots, so more than four photos throws `ArrayIndexOutOfBoundsException`.
	 */
	static SaleCarNetMainActivity newSale(int photos) {
		SalecarMainActivity tab = tab(start(MainActivity.class), "卖车", SalecarMainActivity.class);
		click(tab, R.id.linearLayou1);
		SaleCarNetMainActivity sale = follow(tab, SaleCarNetMainActivity.class);
		int[] pics = { R.id.pic1, R.id.pic2, R.id.pic3, R.id.pic4 };
		for (int i = 0; i < photos; i++) {
			photo(sale, pics[i]);
		}
		return sale;
	}

	/** Leaves the sale through the title's back button and its dialog. */
	static void leave(SaleCarNetMainActivity sale) {
		click(sale, R.id.left);
		assertEquals("是否退出?会为您保存至草稿箱", message());
		// The dialog's positive button saves the draft and closes the sale.
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(sale.isFinishing());
	}

	static CaoGaoActivity drafts() {
		MyMainActivity my = tab(start(MainActivity.class), "我的", MyMainActivity.class);
		click(my, R.id.caogao);
		return follow(my, CaoGaoActivity.class);
	}

	static String field(SaleCarNetMainActivity sale, int id) {
		return ((TextView) sale.findViewById(id)).getText().toString();
	}

	/** A left sale with four photos becomes a draft (three photos do not); the draft reopens at its photos and base information, keeps an edit and can be deleted. */
	@Test
	public void aLeftSaleIsKeptAsDraftThatReopensWhereItStoppedAndCanBeDeleted() {
		login("13800000001");
		// This three-photo sale is not saved, which the draft count of 1 below confirms.
		leave(newSale(3));
		SaleCarNetMainActivity sale = newSale(4);
		click(sale, R.id.btnPicNext);
		click(sale, R.id.txtCarBrand);
		car(sale, 1, 0, 1); // 宝马3系 2016款
		click(sale, R.id.txtRegistrationTime);
		date(2016, 8, 1);
		type(sale, R.id.txtKmnumber, "2.5");
		type(sale, R.id.txtCarPrice, "21");
		click(sale, R.id.txtCarColor);
		choose(1);
		leave(sale);
		assertEquals("已存入草稿箱", toast());

		CaoGaoActivity list = drafts();
		ListView rows = (ListView) list.findViewById(R.id.customListView1);
		// The list has a header, so the count comes from the wrapped adapter, which excludes it.
		assertEquals(1, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
		assertTrue(text(list).contains("宝马3系 2016款 328Li 豪华设计套装\n￥21万元\n2.5万公里/2016-08-01"));
		// Position 1 is the first draft, because position 0 is the header.
		item(rows, 1);
		SaleCarNetMainActivity again = follow(list, SaleCarNetMainActivity.class);
		// The four photos come back, counted out of 18 slots.
		assertEquals("4/18", field(again, R.id.photo_num));
		click(again, R.id.btnPicNext);
		assertEquals("宝马3系 2016款 328Li 豪华设计套装 2016-08-01 2.5 21 白色", field(again, R.id.txtCarBrand) + " " + field(again, R.id.txtRegistrationTime)
				+ " " + field(again, R.id.txtKmnumber) + " " + field(again, R.id.txtCarPrice) + " " + field(again, R.id.txtCarColor));
		type(again, R.id.txtCarPrice, "19.8");
		leave(again);
		// Leaving a reopened draft updates it instead of adding a new one, hence the different
		// toast.
		assertEquals("保存编辑", toast());

		list = drafts();
		rows = (ListView) list.findViewById(R.id.customListView1);
		assertTrue(text(list).contains("￥19.8万元"));
		View row = rows.getAdapter().getView(1, null, rows);
		// The long-click listener is called directly with the row built for position 1, the same
		// position a tap uses.
		rows.getOnItemLongClickListener().onItemLongClick(rows, row, 1, 1);
		assertEquals("是否删除此条", message());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("已删除", toast());
		// Deleting the only draft leaves the wrapped adapter empty.
		assertEquals(0, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
	}

	/** A draft with the whole base information reopens and publishes the car with its stored choices. */
	@Test
	public void aReopenedDraftPublishesItsChoices() {
		login("13800000001");
		SaleCarNetMainActivity sale = newSale(4);
		click(sale, R.id.btnPicNext);
		baseInfo(sale, "17.7"); // 包含过户费
		leave(sale);
		CaoGaoActivity list = drafts();
		item((ListView) list.findViewById(R.id.customListView1), 1);
		SaleCarNetMainActivity again = follow(list, SaleCarNetMainActivity.class);
		click(again, R.id.btnPicNext);
		// The reopened draft is committed without re-entering anything, so only the stored choices
		// can have set the transfer-fee flag.
		click(again, R.id.btnCommit);
		waitUntil(() -> message().equals("提交成功,请等待审核"));
		// The published car is found by its unique price, and "1" records the transfer-fee choice
		// made through `baseInfo`.
		assertEquals("1", Store.s(carByPrice("17.7"), "istransferfee"));
	}

	@SuppressWarnings("unchecked")
	static double bar(Car_safeFragment f, String list, int i) throws Exception {
		java.lang.reflect.Field l = Car_safeFragment.class.getDeclaredField(list); // the bars' values; BarView shows no getter
		l.setAccessible(true);
		// The field holds the bars' values as a `List<Double>`, read by index; the cast is
		// unchecked.
		return ((java.util.List<Double>) l.get(f)).get(i);
	}

	/** A dealer's draft left at the safe step reopens with the tyre, brake-pad and fluid bars as stored, and the stored values and choices are kept, each in its row. */
	@Test
	public void aDraftReopensTheSafeStepAsStored() throws Exception {
		login("13800000004");
		MyMerchantActivity my = tab(start(MainActivity.class), "我的", MyMerchantActivity.class);
		// A dealer starts a sale from his own page, and committing the base information then
		// offers the quality report step.
		click(my, R.id.fastfabu);
		SaleCarNetMainActivity sale = follow(my, SaleCarNetMainActivity.class);
		for (int pic : new int[] { R.id.pic1, R.id.pic2, R.id.pic3, R.id.pic4 }) {
			photo(sale, pic);
		}
		click(sale, R.id.btnPicNext);
		baseInfo(sale, "14.52");
		click(sale, R.id.btnCommit);
		waitUntil(() -> message().equals("基本资料已提交,是否继续提交质检报告?"));
		press(DialogInterface.BUTTON_POSITIVE);
		click(sale, R.id.detectionnext);
		// Each field gets a touch-down before typing, as a user's tap would give it.
		sale.findViewById(R.id.h2_et2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		type(sale, R.id.h2_et2, "1.6"); // second brake pad
		sale.findViewById(R.id.h1_et4).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		type(sale, R.id.h1_et4, "4.8"); // fourth tyre
		((Spinner) sale.findViewById(R.id.h3_sp2)).setSelection(2); // 机油 大于最高警戒线
		((Spinner) sale.findViewById(R.id.h5_sp3)).setSelection(1); // 管路 有渗漏
		// Running the main looper delivers the spinners' selection callbacks before the sale is
		// left.
		shadowOf(Looper.getMainLooper()).idle();
		leave(sale);
		assertEquals("已存入草稿箱", toast());

		my = tab(start(MainActivity.class), "我的", MyMerchantActivity.class);
		click(my, R.id.caogao);
		CaoGaoActivity list = follow(my, CaoGaoActivity.class);
		item((ListView) list.findViewById(R.id.customListView1), 1);
		SaleCarNetMainActivity again = follow(list, SaleCarNetMainActivity.class);
		click(again, R.id.btnPicNext);
		click(again, R.id.btnCommit);
		waitUntil(() -> message().equals("基本资料已提交,是否继续提交质检报告?"));
		press(DialogInterface.BUTTON_POSITIVE);
		// the safe step as first shown (under Robolectric the spinners report their selections once more on idle, saving them again)
		again.findViewById(R.id.detectionnext).performClick();
		again.getSupportFragmentManager().executePendingTransactions();
		Car_safeFragment safe = (Car_safeFragment) again.getSupportFragmentManager().findFragmentByTag("Car_safeFragment");
		// The tyre bars are 30 times the stored depths, so 3.5 gives 105.0 and the typed 4.8 gives
		// 144.0.
		assertEquals("105.0 144.0 120.0 90.0 80.0 120.0", bar(safe, "numList1", 0) + " " + bar(safe, "numList1", 3) + " " + bar(safe, "numList2", 1) + " "
				+ bar(safe, "numList2", 2) + " " + bar(safe, "numList3", 0) + " " + bar(safe, "numList3", 1));
		// `SaleCarNetMainActivity.findid` is the id of the draft reopened here, used to load its
		// bean.
		SaveDataBean stored = DbUtils.create(again, "savedatanew_01").findById(SaveDataBean.class, SaleCarNetMainActivity.findid);
		// Spinner `h3_sp2` at index 2 becomes the second fluid digit of "0200", and `h5_sp3` at
		// index 1 becomes the third brake-line digit of "0010".
		assertEquals("3.5 4.8 1.6 0200 0010", stored.getTaiwen1() + " " + stored.getTaiwen4() + " " + stored.getShache2() + " " + stored.getYeti1()
				+ stored.getYeti2() + stored.getYeti3() + stored.getYeti4() + " " + stored.getZhidong1() + stored.getZhidong2() + stored.getZhidong3() + stored.getZhidong4());
	}

	/** A sale turned on the device shows its steps once and keeps its photos and choices for the draft. */
	@Test
	public void aTurnedSaleKeepsItsStepsAndEntries() throws Exception {
		login("13800000001");
		SalecarMainActivity tab = tab(start(MainActivity.class), "卖车", SalecarMainActivity.class);
		click(tab, R.id.linearLayou1);
		// Building through an `ActivityController` is what allows the screen to be recreated
		// below; `setup` runs it up to resumed.
		ActivityController<SaleCarNetMainActivity> c = Robolectric.buildActivity(SaleCarNetMainActivity.class, shadowOf(tab).getNextStartedActivity()).setup();
		for (int pic : new int[] { R.id.pic1, R.id.pic2, R.id.pic3, R.id.pic4 }) {
			photo(c.get(), pic);
		}
		click(c.get(), R.id.btnPicNext);
		click(c.get(), R.id.txtCarColor);
		choose(1);
		// Recreating the screen, as turning the device does, must not add the sale's steps a
		// second time.
		c.recreate();
		assertEquals(2, ((ViewGroup) c.get().findViewById(R.id.fl_content)).getChildCount()); // photos and base information
		leave(c.get());
		assertEquals("已存入草稿箱", toast());
		// The draft saved after recreation keeps the colour chosen beforehand and the fourth
		// photo's address.
		SaveDataBean draft = DbUtils.create(c.get(), "savedatanew_01").findAll(SaveDataBean.class).get(0);
		assertEquals("3 true", draft.getColor() + " " + (draft.getImgurl4() != null));
	}
}
