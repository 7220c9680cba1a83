/*
 * Exercises the settings screen, the web pages it opens, logout for users and dealers, and the
 * profile editor. Each action goes through the real click handlers, then the test checks toasts,
 * shared preferences and the `Store` records. `settings` opens the screen from a tab, `page` opens
 * a web page and reports its title and URL, and `cache` finds the image folder that clearing must
 * empty.
 */
package com.jalvono.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.jalvono.activity.BaseActivity;
import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import backend.Store;

/** Settings (switches, cache, version, pages, logout) and the profile. */
public class MySettingsTest extends MyBaseTest {

	static SetingActivity settings(Activity tab) {
		return click(tab, R.id.rightdrawable, SetingActivity.class);
	}

	/** The app's image cache folder (BaseActivity.PATH). */
	static File cache() throws Exception {
		// `PATH` is read by reflection, so the test uses the exact folder the activity clears.
		Field f = BaseActivity.class.getDeclaredField("PATH");
		f.setAccessible(true);
		return new File((String) f.get(null));
	}

	/**
	 * Joins the page title and the web view's last loaded URL with a space.
	 */
	static String page(Activity from, int id) {
		SetingWebViewActicity web = click(from, id, SetingWebViewActicity.class);
		return tv(web, R.id.mid) + " " + shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	@Test
	public void switchesCacheAndVersionCheck() throws Exception {
		SetingActivity set = settings(myTab(MyMainActivity.class));
		// One click on each switch leaves push on and shake off.
		set.findViewById(R.id.toggleButton1).performClick();
		set.findViewById(R.id.toggleButton2).performClick();
		assertTrue(SharePreferenceUtils.isSwitch(set, "shareperference_push"));
		assertFalse(SharePreferenceUtils.isYaoSwitch(set, "shareperference_yaoyiyao"));

		// 3072 bytes, that is 3 KB, in a subfolder, so the cleared total is nonzero and the file
		// can be checked for deletion.
		File junk = new File(cache(), "junk/a.bin");
		junk.getParentFile().mkdirs();
		new FileOutputStream(junk).write(new byte[3072]);
		// The avatar file sits in the same folder and must survive the clear.
		File icon = new File(cache(), "myicon.jpg");
		new FileOutputStream(icon).close();
		clearToasts();
		set.findViewById(R.id.clear).performClick();
		// The toast reports the cleared size in KB with two decimals.
		assertTrue(toast(), toast().matches("清除缓存\\d+\\.\\d\\dKB"));
		assertFalse(junk.exists());
		assertTrue(icon.exists());

		waitUntil(() -> tv(set, R.id.tv_versionname).equals("v 1.0  已是最新版本！"));
		set.findViewById(R.id.versionupdate).performClick();
		toastIs("已是最新版本！");
		// Raises the stored Android version so a freshly opened settings screen sees a newer
		// release. The `finally` block restores "1.0" so other tests see the same store as before.
		JsonObject v = Store.get("appversion", "android");
		v.addProperty("version", "1.1");
		try {
			SetingActivity newer = settings(myTab(MyMainActivity.class));
			waitUntil(() -> tv(newer, R.id.tv_versionname).equals("v 1.0  有新版本可更新！"));
			newer.findViewById(R.id.versionupdate).performClick();
			// With an update available, the update button opens the download page as a browser
			// `VIEW` intent.
			Intent browser = shadowOf(newer).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW + " http://m.carapp.example", browser.getAction() + " " + browser.getData());
		} finally {
			v.addProperty("version", "1.0");
		}
	}

	@Test
	public void theSettingsAndPointsPagesOpenInTheWebView() {
		JsonObject u = freshUser("1");
		login(Store.s(u, "mobile"));
		MyMainActivity my = myTab(MyMainActivity.class);
		SetingActivity set = settings(my);
		assertEquals("使用帮助 " + BaseParams.USEHELP, page(set, R.id.help));
		assertEquals("关于我们 " + BaseParams.ABOUTME, page(set, R.id.about));
		assertEquals("用户注册协议 " + BaseParams.USERREGISTER, page(set, R.id.user));
		// The feedback page URL ends with the user's id.
		assertEquals("意见反馈 " + BaseParams.SUGGESTION + Store.s(u, "id"), page(set, R.id.tv_yijian));
		JiFengInfoActivity points = click(my, R.id.jifenmingxi, JiFengInfoActivity.class);
		assertEquals("积分规则与排名 " + BaseParams.JIFENRULE, page(points, R.id.right));
	}

	@Test
	public void aUserLogsOutAndTheTabAndTheLoginGateKnowIt() {
		JsonObject u = freshUser("1");
		login(Store.s(u, "mobile"));
		MyMainActivity my = myTab(MyMainActivity.class);
		SetingActivity set = settings(my);
		set.findViewById(R.id.button1).performClick();
		toastIs("已注销");
		assertTrue(set.isFinishing());
		// Logout resets the name and phone preferences to "0" and `iscardealer` to "1".
		assertEquals("0 0 1", pref("shareperference_logoname") + " " + pref("PHONE") + " " + pref("iscardealer"));
		// The server clears the auth token asynchronously, hence the wait.
		waitUntil(() -> Store.s(u, "authtoken").isEmpty());

		resume(my);
		assertEquals(View.VISIBLE, my.findViewById(R.id.loginbg).getVisibility());
		assertEquals(View.GONE, my.findViewById(R.id.myname).getVisibility());
		// A logged-out tap on a list entry starts the login screen instead.
		my.findViewById(R.id.onsale).performClick();
		assertEquals(MyLoginActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		// logging out again only closes the screen
		SetingActivity again = settings(my);
		clearToasts();
		again.findViewById(R.id.button1).performClick();
		toastIs("已注销");
		assertTrue(again.isFinishing());
	}

	@Test
	public void aDealerLogsOutBackToTheMainScreenWithTheUserTab() {
		JsonObject u = freshUser("2");
		login(Store.s(u, "mobile"));
		MyMerchantActivity mer = myTab(MyMerchantActivity.class);
		SetingActivity set = settings(mer);
		set.findViewById(R.id.button1).performClick();
		// A dealer's logout restarts `MainActivity` with the extra "mer".
		Intent next = shadowOf(set).getNextStartedActivity();
		assertEquals(MainActivity.class.getName() + " mer", next.getComponent().getClassName() + " " + next.getStringExtra("mer"));
		assertTrue(set.isFinishing());
		assertEquals("0 0", pref("companyname") + " " + pref("PHONE"));
		// Opening the user tab first lets the dealer tab's resume show the logged-out layout.
		myTab(MyMainActivity.class);
		resume(mer);
		assertEquals(View.VISIBLE, mer.findViewById(R.id.loginbg).getVisibility());
	}

	@Test
	public void aNewNicknameAndAvatarShowOnTheMyTab() throws Exception {
		JsonObject u = freshUser("1");
		login(Store.s(u, "mobile"));
		MyMainActivity my = myTab(MyMainActivity.class);
		PersonSetingActivity person = click(my, R.id.headimg, PersonSetingActivity.class);
		assertEquals("张先生", tv(person, R.id.edit_name));
		// A nickname of a single space counts as empty.
		type(person, R.id.edit_name, " ");
		person.findViewById(R.id.save).performClick();
		toastIs("请输入昵称");

		// The file is not created yet, so the first pick points at a missing image.
		File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
		person.findViewById(R.id.headimg).performClick();
		Intent gone = shadowOf(person).getNextStartedActivityForResult().intent;
		shadowOf(person).receiveResult(gone, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		type(person, R.id.edit_name, "小张");
		person.findViewById(R.id.save).performClick();
		// Saving with a missing image fails, and the stored nickname keeps its old value.
		toastIs("修改失败"); // the picked photo is gone: nothing is sent
		assertEquals("张先生", Store.s(u, "nickname"));
		// Writes a real 4×4 PNG so the second pick can be read and uploaded.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picked));
		person.findViewById(R.id.headimg).performClick();
		Intent pick = shadowOf(person).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		type(person, R.id.edit_name, "小张");
		person.findViewById(R.id.save).performClick();
		toastIs("修改成功");
		assertTrue(person.isFinishing());
		assertEquals("小张", Store.s(u, "nickname"));
		// After the upload, the stored icon is a URL on the image host, and the same URL is saved
		// in the `myicon` preference.
		assertTrue(Store.s(u, "ico"), Store.s(u, "ico").startsWith("http://img.carapp.example/icon/"));
		assertEquals(Store.s(u, "ico"), pref("myicon"));

		resume(my);
		assertEquals("小张", tv(my, R.id.myname));
		// The avatar loads asynchronously, so the test waits for a drawable.
		waitUntil(() -> ((ImageView) my.findViewById(R.id.headimg)).getDrawable() != null);
	}
}
