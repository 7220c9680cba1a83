/*
 * Shows a splash screen that fetches a welcome image matched to the screen width and then moves on
 * to the next screen. initView picks a width bucket and calls getSplashImage, which asks the
 * server for a picture URL. LoadImage downloads that picture on a worker thread and passes the
 * Drawable to the handler on the activity's thread, which fades it in and leaves after 3500 ms.
 * Any failure along the way leaves after 500 ms. goToNextPage picks MainActivity or GuideActivity
 * from the stored "first" preference.
 */
package com.jalvono.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.jalvono.android.R;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.SharePreferenceUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {
	Context context = this;
	private ImageView iv_spalsh;
	private String type;
	private String imageUrl;
	private String picurl;
	private AlphaAnimation animation;

	/**
	 * Created with no looper argument, so messages run on the thread that built the activity and
	 * views can be touched here. what 0 carries a downloaded Drawable; what 1 means the download
	 * failed.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(android.os.Message msg) {
			// Each message first hides the progress shown at the start of getSplashImage.
			missProcess(mActivity);
			switch (msg.what) {
			case 0:
				// setBackground exists only from API 16, so older devices use the deprecated
				// setBackgroundDrawable.
				if (android.os.Build.VERSION.SDK_INT < 16) {
					iv_spalsh.setBackgroundDrawable((Drawable) msg.obj);
				} else {
					iv_spalsh.setBackground((Drawable) msg.obj);
				}
				iv_spalsh.startAnimation(animation);
				goToNextPage(3500);
				break;
			case 1:
				goToNextPage(500);
				break;
			}
		};
	};

	@Override
	public void setView() {
		
		setContentView(R.layout.activity_welcome);
		Intent service = new Intent(WelcomeActivity.this, GetUserId.class);
		startService(service);
	}

	@Override
	public void initView() {

		iv_spalsh = (ImageView) findViewById(R.id.iv_splash);
		Display mDisplay = getWindowManager().getDefaultDisplay();
		int W = mDisplay.getWidth();// 得到屏幕的宽度（具体像素）
		int H = mDisplay.getHeight();// 得到屏幕的高度（具体像素）
		Log.i("Main", "Width = " + W + "---Height = " + H);
		// Maps the pixel width to the code sent in the request URL; for example a 1080-pixel-wide
		// screen falls in the 900–1150 range and gets "2".
		if (W <= 640) {
			type = "3";
		} else if (W > 640 && W <= 720) {
			type = "1";
		} else if (W > 720 && W <= 900) {
			type = "5";
		} else if (W > 900 && W <= 1150) {
			type = "2";
		} else if (W > 1150) {
			type = "6";
		}

		// Fades from 10% to full opacity over 2000 ms; it only starts once an image arrives.
		animation = new AlphaAnimation(0.1f, 1.0f);
		animation.setDuration(2000);
		getSplashImage();
	}

	/**
	 * Posts the switch on the calling thread's looper after the given delay. If "first" holds any
	 * non-empty value, it is set to "nofirst" and MainActivity opens. Otherwise it is set to
	 * "first" and GuideActivity opens, so the next launch takes the MainActivity path. Both paths
	 * finish this activity.
	 */
	private void goToNextPage(int duringTime) {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (SharePreferenceUtils.getNameValue(context, "first") != null && !SharePreferenceUtils.getNameValue(context, "first").equals("")) {
					SharePreferenceUtils.setName(context, "first", "nofirst");
					startIntent(MainActivity.class);
					finish();
				} else {
					SharePreferenceUtils.setName(context, "first", "first");
					startIntent(GuideActivity.class);
					finish();
				}

			}
		}, duringTime);// 设置定时运行的时间
	}

	/**
	 * 请求图片资源
	 */
	private void getSplashImage() {
		showProcess(mActivity);
		// The request URL is the base URL plus "home/welcome/" plus the width code, e.g.
		// ".../home/welcome/2".
		imageUrl = BaseParams.HAOHCEOKURL + "home/welcome/" + type;
		Log.e("type", "屏幕分辨率type：" + type);
		BaseParams params = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, imageUrl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				missProcess(mActivity);
				Log.e("imageloadr", "imageloadr:  " + error.getMessage());
				goToNextPage(500);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {

				// 解析json数据
				try {

					// Only a resultCode of "1000" leads to a download of obj.picurl. Any other
					// code, or any parse exception, moves on after 500 ms.
					JSONObject jsonObject = new JSONObject(response.result);
					if (response.result != null) {
						String code = jsonObject.getString("resultCode");
						if ("1000".equals(code)) {

							JSONObject obj = jsonObject.getJSONObject("obj");
							picurl = obj.getString("picurl");
							Log.e("imageloadr", "imageloadr:  " + picurl);
							LoadImage(picurl);
						} else {
							Log.e("imageloader", "!1000.equals(code)");
							goToNextPage(500);
						}
					} else {
						Log.e("imageloader", "404.equals(code)");
						goToNextPage(500);
					}
				} catch (Exception e) {
					goToNextPage(500);
					Log.e("imageloader", "异常----");
				}
			}
		});
	}

	/**
	 * 加载闪屏页图片
	 */
	private void LoadImage(final String myurl) {

		Thread thread = new Thread() {
			private InputStream is;
			private Drawable drawable;

			public void run() {

				try {
					URL url = new URL(myurl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// Both timeouts are 4000 ms, so a slow image server costs at most about that
					// long before the thread reports failure.
					conn.setConnectTimeout(4000);
					conn.setReadTimeout(4000);
					conn.connect();
					// Only status 200 is decoded. Any other status and any exception send what 1,
					// so the splash always moves on.
					if (conn.getResponseCode() == 200) {// 请求资源成功代码为200
						is = conn.getInputStream();// 获取从服务器动态返回的图片的字节输入流
						drawable = Drawable.createFromResourceStream(context.getResources(), null, is, "src", null);
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = drawable;
						handler.sendMessage(message);
					} else {
						Message message = handler.obtainMessage();
						message.what = 1;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					// 加载失败时继续跳转
					Message message = handler.obtainMessage();
					message.what = 1;
					handler.sendMessage(message);
				} finally {
					// The stream is closed in finally whether decoding succeeded or threw.
					try {
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			};
		};
		thread.start();
	}

	@Override
	public void setListener() {

	}

	@Override
	public void cleanBitmaptools() {

	}

}
