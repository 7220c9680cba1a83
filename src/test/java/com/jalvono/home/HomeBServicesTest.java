/*
 * Checks the home tab's smaller services: nearby places of a picked kind, the insurance and agency
 * requests with their field checks and login gate, the scanner's result page and the banner pager.
 * Each test opens a new MainActivity through home(), and requests are checked by their toasts and
 * by the orders found in Store.
 */
package com.jalvono.home;

import static com.jalvono.home.HomeBViolationTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;

import com.jalvono.JobTest;
import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.buycar.CertifiedCarDetailsActivity;
import com.jalvono.my.MyLoginActivity;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.ShowUrl;

import org.junit.Test;
import org.robolectric.annotation.Config;

import backend.Store;

@Config(qualifiers = "h1600dp")
public class HomeBServicesTest extends JobTest {

	static HomeMainActivity home() {
		return tab(start(MainActivity.class), "首页", HomeMainActivity.class);
	}

	/**
	 * Sets the field's text directly, without focus or key events.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void nearbyPlacesOfAPickedKind() {
		HomeMainActivity home = home();
		home.findViewById(R.id.home_near).performClick();
		NearlySelectActivity select = follow(home, NearlySelectActivity.class);
		clickRow(select.findViewById(R.id.servertype), "金融银行");
		clickRow(select.findViewById(R.id.serverlist), "ATM");
		assertTrue(text(follow(select, NearlyActivity.class)).contains("附近的ATM"));
	}

	@Test
	public void insuranceAndAgencyRequestsAreSent() {
		HomeMainActivity home = home();
		home.findViewById(R.id.home_bx).performClick();
		// With no one logged in, the insurance tile shows this toast and starts the login screen
		// instead of the form.
		assertEquals("请先登录", toast());
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(MyLoginActivity.class.getName(), next.getComponent().getClassName());

		login("13800000001");
		// A new home screen is opened after logging in, because the first one was built before
		// login.
		home = home();
		home.findViewById(R.id.home_bx).performClick();
		CarInsuranceActivity insure = follow(home, CarInsuranceActivity.class);
		insure.findViewById(R.id.btn_submit).performClick();
		assertEquals("请填写姓名和电话", toast());
		type(insure, R.id.edit_name, "张三");
		type(insure, R.id.edit_phone, "1390000");
		insure.findViewById(R.id.btn_submit).performClick();
		// The phone check result comes as a later toast, so the test waits for it.
		waitUntil(() -> "请输入有效的手机号".equals(toast()));
		type(insure, R.id.edit_phone, "13900000000");
		insure.findViewById(R.id.btn_submit).performClick();
		// A request without a car number is refused with this toast, and the check below shows no
		// insurance order was saved for the name.
		waitUntil(() -> "缺少参数 carno".equals(toast()));
		assertTrue(Store.where("orders", o -> "insurance".equals(Store.s(o, "type")) && "张三".equals(Store.s(o, "name"))).isEmpty());
		type(insure, R.id.edit_carNumber, "京A12345");
		insure.findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> "提交成功".equals(toast()) && insure.isFinishing());

		// home_db opens a menu whose dbgh and dbwt entries both lead to CommissionActivity, each
		// time under a different title.
		home.findViewById(R.id.home_db).performClick();
		home.findViewById(R.id.dbgh).performClick();
		CommissionActivity agency = follow(home, CommissionActivity.class);
		assertTrue(text(agency).startsWith("代办过户"));
		type(agency, R.id.edit_name, "张三");
		type(agency, R.id.edit_phone, "13900000000");
		agency.findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> "提交成功".equals(toast()) && agency.isFinishing());

		home.findViewById(R.id.dbwt).performClick();
		CommissionActivity yearly = follow(home, CommissionActivity.class);
		assertTrue(text(yearly).startsWith("年检委托"));
		type(yearly, R.id.edit_name, "李四");
		type(yearly, R.id.edit_phone, "13900000000");
		yearly.findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> yearly.isFinishing());
		// The yearly inspection request stores its service title in the order's carname field.
		assertEquals("年检委托", Store.s(Store.find("orders", "name", "李四"), "carname"));
	}

	@Test
	public void aScannedAddressIsShown() {
		HomeMainActivity home = home();
		home.findViewById(R.id.like_tv).performClick();
		Intent scan = shadowOf(home).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// the scanner stand-in takes the decoded text in the extra "result"
		CaptureActivity capture = start(CaptureActivity.class, scan.putExtra("result", "http://m.carapp.example/page/check.html"));
		ShowUrl page = follow(capture, ShowUrl.class);
		assertTrue(text(page).contains("http://m.carapp.example/page/check.html"));
		assertEquals("http://m.carapp.example/page/check.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void bannersOpenTheirPageOrTheirCarWithItsWarranty() {
		HomeMainActivity home = home();
		ViewPager banners = home.findViewById(R.id.vp);
		// The two banners load later, so the test waits for the adapter to hold both.
		waitUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
		// The child clicked after each switch is tied by the assertions to item 1 opening a web
		// page and item 0 opening car 2001.
		banners.setCurrentItem(1, false);
		banners.getChildAt(0).performClick();
		HomeImagePagerActivity web = follow(home, HomeImagePagerActivity.class);
		assertTrue(text(web).contains("二手车检测服务"));
		assertEquals("http://m.carapp.example/page/check.html", shadowOf((WebView) web.findViewById(R.id.home_webView)).getLastLoadedUrl());

		banners.setCurrentItem(0, false);
		banners.getChildAt(0).performClick();
		CertifiedCarDetailsActivity car = follow(home, CertifiedCarDetailsActivity.class);
		assertEquals("2001", car.getIntent().getStringExtra("carId"));
		// The warranty link opens its page in the same web screen the banners use.
		car.findViewById(R.id.ll_qualityGuarantee).performClick();
		HomeImagePagerActivity warranty = follow(car, HomeImagePagerActivity.class);
		assertTrue(text(warranty).contains("质保详情"));
		assertEquals("http://img.usedcars.example/files/html/dsfbzfw.html", shadowOf((WebView) warranty.findViewById(R.id.home_webView)).getLastLoadedUrl());
	}
}
