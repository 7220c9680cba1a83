/*
 * Tests for dealer accounts: a quality report after the base information, and the import of a car
 * by HID. The report goes through four steps (detection, safety, control, configuration), stored
 * on the server as parts N1 to N4 of the car's "evaluate" object. The app's static *_update flags
 * show which steps were sent. Damaged items lead to an upload screen for their photos, while a
 * report without damage ends with an audit message.
 */
package com.jalvono.salecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.my.MyInSaleActivity;
import com.jalvono.my.MyMerchantActivity;
import com.jalvono.salecar.salecar_fragment.SaleCarNetMainActivity;

import org.junit.Test;

import java.util.Arrays;

import backend.Store;

public class SaleReportTest extends SaleJobTest {

	/**
	 * Finds the button inside the given group, because the same button ids are reused in several
	 * groups.
	 */
	static void radio(Activity a, int group, int button) {
		((RadioGroup) a.findViewById(group)).findViewById(button).performClick();
	}

	/** Types an HID into the open dialog and confirms it. */
	static void hid(String hid) {
		((EditText) shadowOf(alert()).getView()).setText(hid);
		// The dialog's own view is an EditText, so the typed text is confirmed with the positive
		// button.
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/** The parts of the car's report on the server, and their content. */
	static String evaluate(JsonObject car) {
		// Holds the same lock that the backend's dispatch holds while a handler runs, so a read
		// never interleaves with a handler's write.
		synchronized (Store.class) {
			// Gives the part names, e.g. "[N1, N2]", followed by their JSON, or "[]" before any
			// report was sent.
			return car.has("evaluate") ? car.getAsJsonObject("evaluate").keySet() + " " + car.get("evaluate") : "[]";
		}
	}

	/** The app has the answers to the first three parts. */
	static boolean threeSent() {
		// Static fields on the activity, each set to 1 once its step has been sent.
		return SaleCarNetMainActivity.detection_update == 1 && SaleCarNetMainActivity.safe_update == 1 && SaleCarNetMainActivity.control_update == 1;
	}

	/** The dealer's report: a damage found, detection changed on a revisit (sent again), then safety, control, configuration; the damaged items' photos are uploaded. */
	@Test
	public void dealerSendsTheQualityReportAndUploadsTheDamagePhotos() {
		login("13800000004");
		MyMerchantActivity my = tab(start(MainActivity.class), "我的", MyMerchantActivity.class);
		click(my, R.id.fastfabu);
		SaleCarNetMainActivity sale = follow(my, SaleCarNetMainActivity.class);
		photo(sale, R.id.pic1);
		click(sale, R.id.btnPicNext);
		baseInfo(sale, "14.41");
		click(sale, R.id.btnCommit);
		waitUntil(() -> message().equals("基本资料已提交,是否继续提交质检报告?"));
		press(DialogInterface.BUTTON_POSITIVE);
		JsonObject car = carByPrice("14.41");

		// Marks a damage in the head group, then sends detection.
		radio(sale, R.id.headGroup1, R.id.radio1);
		click(sale, R.id.detectionnext);
		waitUntil(() -> SaleCarNetMainActivity.detection_update == 1);
		// Goes back from safety to detection. Changing the two groups there must send detection
		// again, and the wait below checks that the new value was stored.
		click(sale, R.id.btn_safe_previous);
		radio(sale, R.id.leftGroup1, R.id.radio2);
		radio(sale, R.id.headGroup1, R.id.radio2); // still the same damaged item
		click(sale, R.id.detectionnext);
		waitUntil(() -> evaluate(car).contains("\"num\":\"N1_1_2_1\",\"value\":\"2\""));
		// "6" is refused at once with a toast. "2.8" is accepted and later stored as N2_1_1.
		type(sale, R.id.h1_et1, "6");
		assertEquals("您的输入有误", toast());
		type(sale, R.id.h1_et1, "2.8");
		click(sale, R.id.safetnext);
		radio(sale, R.id.qdgroup1, R.id.radio2); // 未检
		click(sale, R.id.controlnext);
		waitUntil(SaleReportTest::threeSent);
		assertTrue(evaluate(car).contains("\"num\":\"N2_1_1\",\"value\":\"2.8\""));
		assertTrue(evaluate(car).contains("\"num\":\"N3_1_1\",\"value\":\"2\""));
		click(sale, R.id.importnext);
		waitUntil(() -> message().equals("上传异常图片"));
		// All four parts are on the server before the upload prompt.
		assertTrue(evaluate(car).startsWith("[N1, N2, N3, N4]"));
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(sale.isFinishing());

		UploadImgActivity upload = follow(sale, UploadImgActivity.class);
		// The two damaged items are passed to the upload screen.
		assertEquals(Arrays.asList("前保险杠", "左前翼子板"), upload.getIntent().getStringArrayListExtra("breaklist"));
		click(upload, R.id.btn_submit);
		// Submitting with no image is refused.
		assertEquals("请选择图片", toast());
		LinearLayout images = (LinearLayout) upload.findViewById(R.id.imagesLinearLayout);
		// Child 1 is the second image slot. It has no id, so the View overload is used.
		photo(upload, images.getChildAt(1));
		click(upload, R.id.btn_submit);
		waitUntil(() -> "上传成功".equals(toast()));
		// The one uploaded photo is stored on the car.
		assertEquals(1, car.getAsJsonArray("breakpics").size());
	}

	/** A type-4 dealer imports a car by HID on the sale tab: an empty HID and an unknown one are refused; the known one fills the network sale, whose report without damage ends the flow. */
	@Test
	public void dealerImportsACarByHidAndFinishesTheReport() {
		login("13800000002");
		SalecarMainActivity tab = tab(start(MainActivity.class), "卖车", SalecarMainActivity.class);
		click(tab, R.id.linearLayou1);
		// A blank HID counts as empty.
		hid(" ");
		assertEquals("请填写HID", toast());
		// Each attempt opens the HID dialog again with a new click.
		click(tab, R.id.linearLayou1);
		hid("H000");
		waitUntil(() -> "无匹配车辆信息".equals(toast()));
		click(tab, R.id.linearLayou1);
		hid("H20161001");
		// The lookup answers through the server, so the test waits for the sale screen to start.
		waitUntil(() -> shadowOf(tab).peekNextStartedActivity() != null);
		SaleCarNetMainActivity sale = follow(tab, SaleCarNetMainActivity.class);
		TextView brand = (TextView) sale.findViewById(R.id.txtCarBrand);
		// Brand, registration, mileage and price are filled in from the HID record.
		assertEquals("大众帕萨特 2016款 2.0TSI DSG御尊版 2017-03-01 4.5 11.80", brand.getText() + " "
				+ ((TextView) sale.findViewById(R.id.txtRegistrationTime)).getText() + " "
				+ ((TextView) sale.findViewById(R.id.txtKmnumber)).getText() + " " + ((TextView) sale.findViewById(R.id.txtCarPrice)).getText());
		// The imported brand cannot be changed.
		assertFalse(brand.isEnabled());
		click(sale, R.id.txtjiaoqiangxianTime);
		date(2026, 6, 1);
		click(sale, R.id.txtYeaRexamine);
		date(2026, 3, 1);
		click(sale, R.id.txtzhibao);
		// Choice 1 also needs the date set just below, and it is stored as qatype 2.
		choose(1);
		click(sale, R.id.txtzhibaodate);
		date(2027, 3, 1);
		click(sale, R.id.btnCommit);
		waitUntil(() -> message().equals("基本资料已提交,是否继续提交质检报告?"));
		JsonObject car = Store.find("cars", "hid", "H20161001");
		assertEquals("2017-03-01 110100 2", Store.s(car, "regdate") + " " + Store.s(car, "cityid") + " " + Store.s(car, "qatype"));
		press(DialogInterface.BUTTON_POSITIVE);
		// Nothing is changed in any step, so no damage is reported.
		click(sale, R.id.detectionnext);
		click(sale, R.id.safetnext);
		click(sale, R.id.controlnext);
		waitUntil(SaleReportTest::threeSent);
		click(sale, R.id.importnext);
		// With no damage the flow ends here, and no upload screen follows.
		waitUntil(() -> message().equals("提交完成,请等待审核"));
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(sale.isFinishing());

		MyMerchantActivity my = tab(start(MainActivity.class), "我的", MyMerchantActivity.class);
		click(my, R.id.shenhe);
		MyInSaleActivity auditing = follow(my, MyInSaleActivity.class);
		waitUntil(() -> text(auditing).contains("大众帕萨特 2016款 2.0TSI DSG御尊版"));
	}

	/** The merchant page's quick publish asks a type-4 dealer for the HID too and opens the base information with it. */
	@Test
	public void merchantQuickPublishImportsByHid() {
		login("13800000002");
		MyMerchantActivity my = tab(start(MainActivity.class), "我的", MyMerchantActivity.class);
		click(my, R.id.fastfabu);
		hid("H20161002");
		waitUntil(() -> shadowOf(my).peekNextStartedActivity() != null);
		SaleCarNetMainActivity sale = follow(my, SaleCarNetMainActivity.class);
		// The HID and the starting step reach the sale screen as intent extras.
		assertEquals("H20161002 baseInfoStep", sale.getIntent().getStringExtra("HID") + " " + sale.getIntent().getStringExtra("salecarStep"));
		assertEquals("丰田凯美瑞 2016款 2.5S 锋尚版 2016-10-01", ((TextView) sale.findViewById(R.id.txtCarBrand)).getText() + " "
				+ ((TextView) sale.findViewById(R.id.txtRegistrationTime)).getText());
	}
}
