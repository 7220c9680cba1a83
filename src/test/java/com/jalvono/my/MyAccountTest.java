/*
 * Exercises the account flows reached from the 我的 tab: registering with a captcha, the order of
 * the register form's refusal messages, and password login for an ordinary user, a dealer and an
 * inspector. It also covers token renewal through the GetUserId service and a password reset that
 * reuses the register screen. Outcomes are checked on screen, in the backend Store records and in
 * shared preferences holding the phone, user id and token. The captcha is read from
 * UserApi.captchas after the app asks for it. MyBaseTest clears the login statics before each
 * test, so no login carries over.
 */
package com.jalvono.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.jalvono.activity.GetUserId;
import com.jalvono.activity.MainActivity;
import com.jalvono.activity.SplashActivity;
import com.jalvono.activity.WelcomeActivity;
import com.jalvono.android.R;
import com.jalvono.view.VoiceConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.Req;
import backend.Store;
import backend.UserApi;

/** Register, log in, log in again with the stored password, reset the password. */
public class MyAccountTest extends MyBaseTest {

	/** The register (or reset) screen with the phone typed and its captcha asked for and typed. */
	static RegisterUserActivity withCaptcha(RegisterUserActivity reg, String phone) {
		type(reg, R.id.edtPhone, phone);
		reg.findViewById(R.id.btnGetVer).performClick();
		// A showing VoiceConfirmDialog marks that the captcha request went through and a code is
		// held for this phone.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VoiceConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
		// The code is read back from UserApi.captchas, keyed by the typed phone.
		type(reg, R.id.edtVercode, UserApi.captchas.get(phone));
		return reg;
	}

	static void passwords(RegisterUserActivity reg, String pw1, String pw2) {
		type(reg, R.id.edtpassword1, pw1);
		type(reg, R.id.edtpassword2, pw2);
	}

	@Test
	public void aNewUserRegistersFromTheMyTabAndIsShownThere() {
		MyMainActivity my = myTab(MyMainActivity.class);
		assertEquals(View.VISIBLE, my.findViewById(R.id.loginbg).getVisibility());
		MyLoginActivity login = click(my, R.id.loginbg, MyLoginActivity.class);
		RegisterUserActivity reg = click(login, R.id.txt_register, RegisterUserActivity.class);
		// A new id keeps the phone unused, so the register flow cannot meet the already-registered
		// refusal.
		String phone = "13700" + Store.newId();
		withCaptcha(reg, phone);
		passwords(reg, "654321", "654321");
		((CheckBox) reg.findViewById(R.id.checkBox)).setChecked(true);
		reg.findViewById(R.id.btnRegister).performClick();
		// The negative button dismisses the success dialog, and the screen finishes.
		answer("恭喜您，注册成功", DialogInterface.BUTTON_NEGATIVE);
		assertTrue(reg.isFinishing());

		JsonObject u = Store.find("users", "mobile", phone);
		assertEquals("654321", Store.s(u, "password"));
		// The three values are joined into one comparison, so a failure shows all of them; the
		// stored token equals Req.signature of the user record.
		assertEquals(phone + " " + Store.s(u, "id") + " " + Req.signature(u),
				pref("PHONE") + " " + pref("userconfig_userid") + " " + pref("shareperference_token"));
		// Pausing and resuming makes the 我的 tab read the new login; without it the login
		// background stays visible.
		resume(my);
		assertEquals(View.GONE, my.findViewById(R.id.loginbg).getVisibility());
		assertEquals(Store.s(u, "nickname"), tv(my, R.id.myname));
		// Points come from the server later, so they are awaited.
		waitUntil(() -> tv(my, R.id.jifen_tv).equals("0\n积分"));
	}

	@Test
	public void registrationMistakesAreRefusedWithTheirMessages() {
		Intent intent = new Intent().putExtra("tag", "register");
		RegisterUserActivity reg = start(RegisterUserActivity.class, intent);
		View go = reg.findViewById(R.id.btnRegister);
		String phone = "13700" + Store.newId();
		go.performClick();
		// The agreement checkbox is checked before any field, so this is the first refusal.
		toastIs("请选择同意注册协议");
		((CheckBox) reg.findViewById(R.id.checkBox)).setChecked(true);
		go.performClick();
		toastIs("请输入手机号");
		clearToasts();
		type(reg, R.id.edtPhone, "1380000");
		go.performClick();
		// At submit a seven-digit phone counts as missing, while the captcha button below calls it
		// invalid.
		toastIs("请输入手机号");
		reg.findViewById(R.id.btnGetVer).performClick();
		toastIs("请输入有效的手机号");
		type(reg, R.id.edtPhone, phone);
		go.performClick();
		toastIs("请输入验证码");
		type(reg, R.id.edtVercode, "000000");
		go.performClick();
		toastIs("请输入密码");
		passwords(reg, "12345", "12345");
		go.performClick();
		toastIs("请输入至少6位数密码");
		passwords(reg, "123456", "123457");
		go.performClick();
		// The captcha is checked before the passwords are compared, so a wrong code with
		// mismatched passwords reports the code.
		toastIs("验证码错误");
		withCaptcha(reg, phone);
		go.performClick();
		toastIs("两次输入的密码不一致");
		// a phone already registered gets no captcha
		type(reg, R.id.edtPhone, "13800000001");
		clearToasts();
		reg.findViewById(R.id.btnGetVer).performClick();
		toastIs("该手机号已注册");
		// None of the refused attempts created a user for the new phone.
		assertEquals(null, Store.find("users", "mobile", phone));
		assertFalse(reg.isFinishing());
	}

	@Test
	public void aWrongPasswordIsRefusedAndTheRightOneStoresTheInspector() {
		JsonObject u = freshUser("3");
		MyLoginActivity login = start(MyLoginActivity.class);
		type(login, R.id.edtPhone, Store.s(u, "mobile"));
		type(login, R.id.edtPassword, "111111");
		login.findViewById(R.id.btnLogin).performClick();
		toastIs("手机号或密码错误");
		assertFalse(login.isFinishing());
		// A failed login leaves the stored phone empty.
		assertEquals("", pref("PHONE"));

		type(login, R.id.edtPassword, "123456");
		login.findViewById(R.id.btnLogin).performClick();
		waitUntil(login::isFinishing);
		// An inspector's login also stores ischecker as "1".
		assertEquals(Store.s(u, "mobile") + " 1 " + Req.signature(u), pref("PHONE") + " " + pref("ischecker") + " " + pref("shareperference_token"));
		MyMainActivity my = myTab(MyMainActivity.class);
		assertEquals("王检测师", tv(my, R.id.myname));
		assertEquals(View.VISIBLE, my.findViewById(R.id.shenhecar).getVisibility());
	}

	@Test
	public void aDealerWhoLogsInFromTheMyTabGetsTheDealerTab() {
		JsonObject u = freshUser("2");
		MyLoginActivity login = click(myTab(MyMainActivity.class), R.id.loginbg, MyLoginActivity.class);
		type(login, R.id.edtPhone, Store.s(u, "mobile"));
		type(login, R.id.edtPassword, "123456");
		login.findViewById(R.id.btnLogin).performClick();
		waitUntil(login::isFinishing);
		Intent next = shadowOf(login).getNextStartedActivity();
		// The dealer's login restarts MainActivity with a "mer" extra whose value is the string
		// "mer", which the joined comparison checks.
		assertEquals(MainActivity.class.getName() + " mer", next.getComponent().getClassName() + " " + next.getStringExtra("mer"));
		// Starting the main screen with that intent gives the dealer's 我的 tab, MyMerchantActivity.
		assertEquals("诚信二手车行", tv(tab(start(MainActivity.class, next), "我的", MyMerchantActivity.class), R.id.myname));
	}

	/** Runs the GetUserId service the screen started; the server's new token is stored. */
	static void renews(android.app.Activity screen, JsonObject u) {
		// A one-element array lets the lambda below hand the found intent back out.
		Intent[] service = new Intent[1];
		// Started services are taken in order until GetUserId is found, and any others before it
		// are dropped.
		waitUntil(() -> (service[0] = shadowOf(screen).getNextStartedService()) != null
				&& service[0].getComponent().getClassName().equals(GetUserId.class.getName()));
		// Robolectric does not run a started service, so the service is built from that intent and
		// one start command is delivered by hand.
		Robolectric.buildService(GetUserId.class, service[0]).create().startCommand(0, 1);
		// Renewal has ended once the server record holds a token again and the stored token
		// matches its signature.
		waitUntil(() -> !Store.s(u, "authtoken").isEmpty() && pref("shareperference_token").equals(Req.signature(u)));
	}

	@Test
	public void theStoredLoginIsRenewedAtStartAndWhenTheServerForgetsIt() {
		JsonObject u = freshUser("1");
		login(Store.s(u, "mobile"));
		// the login ends on the server (e.g. the password was reset elsewhere)
		u.addProperty("authtoken", "");
		start(SplashActivity.class);
		WelcomeActivity welcome = follow(start(SplashActivity.class), WelcomeActivity.class);
		renews(welcome, u);

		// a token refused by the server (2001) starts the same service from the 我的 tab
		u.addProperty("authtoken", "");
		MyMainActivity my = myTab(MyMainActivity.class);
		// Peeking leaves the service in the queue for renews to take.
		waitUntil(() -> shadowOf(my).peekNextStartedService() != null);
		renews(my, u);
		resume(my);
		waitUntil(() -> tv(my, R.id.jifen_tv).equals(Store.s(u, "points") + "\n积分"));
	}

	@Test
	public void aForgottenPasswordIsResetThroughTheLoginScreen() {
		JsonObject u = freshUser("1");
		MyLoginActivity login = start(MyLoginActivity.class);
		RegisterUserActivity reset = click(login, R.id.txt_findpw, RegisterUserActivity.class);
		// In reset mode the register screen labels its button for a reset.
		assertEquals("重置密码", tv(reset, R.id.btnRegister));
		withCaptcha(reset, Store.s(u, "mobile"));
		passwords(reset, "abcdef", "abcdef");
		((CheckBox) reset.findViewById(R.id.checkBox)).setChecked(true);
		reset.findViewById(R.id.btnRegister).performClick();
		answer("恭喜您，重置成功", DialogInterface.BUTTON_NEGATIVE);
		// A successful reset returns to the login screen.
		MyLoginActivity again = follow(reset, MyLoginActivity.class);
		assertEquals("abcdef", Store.s(u, "password"));

		type(again, R.id.edtPhone, Store.s(u, "mobile"));
		type(again, R.id.edtPassword, "123456");
		again.findViewById(R.id.btnLogin).performClick();
		// The old password no longer logs in.
		toastIs("手机号或密码错误");
		type(again, R.id.edtPassword, "abcdef");
		again.findViewById(R.id.btnLogin).performClick();
		waitUntil(again::isFinishing);
		assertEquals(Store.s(u, "mobile"), pref("PHONE"));
	}
}
