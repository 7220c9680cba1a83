/*
 * Static helpers for network state, device info, input checks by regular expression, a date picker
 * limited to today or earlier, keyboard hiding, and bitmap and size conversions. The methods are
 * independent of each other; getCurrentNetType and getDeviceId feed the common request headers in
 * BaseParams.
 */
package com.jalvono.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utils {

	/**
	 * 网络方式: "wifi", 手机网络 "gprs", 其他 "net"; 没有网络时返回 ""
	 */
	public static String getCurrentNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Covers both the case of no active network and one that exists but is not connected.
		if (info == null || !info.isConnected()) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return "gprs";
		}
		return "net";
	}

	// 设备唯一标识
	public static String getDeviceId(Context context) {
		return GetUUIDUtil.getUUID(context);
	}

	// 手机型号
	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// 没有网络的提示
	public static void showInfo(Context context) {
		Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
	}

	// 打开拨号界面
	public static void callPhone(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		context.startActivity(intent);
	}

	// 手机号: 1 开头的 11 位数字
	public static boolean isPhoneNum(String str) {
		// A 1 followed by ten digits matches; 10 or 12 digits, or a different first digit, fail.
		return str != null && str.matches("^1\\d{10}$");
	}

	/**
	 * Same check as isPhoneNum.
	 */
	public static boolean isPhoneNumber(String str) {
		return isPhoneNum(str);
	}

	// 全部是数字
	public static boolean isNumeric(String str) {
		// An empty string fails because + needs at least one digit; signs and decimal points are
		// rejected.
		return str != null && str.matches("^\\d+$");
	}

	// 车架号: 17 位字母和数字, 不含 I O Q
	public static boolean isVINNum(String str) {
		// Input is uppercased first, so lower-case input passes; the class leaves out I, O and Q,
		// and the length must be exactly 17.
		return str != null && str.toUpperCase().matches("^[A-HJ-NPR-Z0-9]{17}$");
	}

	// 车牌号(省份简称可以不带): 字母开头, 后面 5 到 6 位字母或数字
	public static boolean isLicensePlate(String str) {
		// Without the optional leading CJK character a plate is 6 or 7 characters, e.g. A12345
		// passes; at most one such character may lead.
		return str != null && str.matches("^[\\u4e00-\\u9fa5]?[A-Za-z][A-Za-z0-9]{5,6}$");
	}

	/**
	 * 日期选择, 选中的日期以 yyyy-MM-dd 写入 txt; 晚于今天的日期不接受
	 */
	public static void showTimeWidget(final Context context, final TextView txt) {
		// c is the moment the dialog is built and also supplies its initial date.
		final Calendar c = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(context,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// The clone keeps c's time of day, so picking today compares equal and is
						// accepted, while tomorrow is after c and is rejected with a toast.
						Calendar calendarSet = (Calendar) c.clone();
						calendarSet.set(year, monthOfYear, dayOfMonth);
						if (calendarSet.after(c)) {
							Toast.makeText(context, "请设置有效的日期", Toast.LENGTH_LONG).show();
						} else {
							// monthOfYear is zero-based, but formatting from getTime gives the
							// usual month, e.g. monthOfYear 2 prints as 03.
							txt.setText(new SimpleDateFormat("yyyy-MM-dd").format(calendarSet.getTime()));
						}
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	// 隐藏软键盘
	public static void setHideInputMethod(Activity activity) {
		View view = activity.getCurrentFocus();
		// Nothing is hidden when no view has focus, since the window token comes from the focused
		// view.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	// 圆角图片
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		// Clears to transparent, so the corners outside the rounded rectangle stay see-through.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, pixels, pixels, paint);
		// SRC_IN keeps source pixels only where the rounded rectangle was drawn, clipping the
		// image to that shape.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest value, e.g. 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5 px instead of 4.
		return (int) (dpValue * scale + 0.5f);
	}
}
