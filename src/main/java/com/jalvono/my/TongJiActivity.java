/*
 * Statistics screen that shows a web page for each user. initView reads the stored user id, adds
 * it to the end of the statistics address and loads that page in the WebView. A progress dialog is
 * shown when each page starts loading and dismissed when it finishes.
 */
package com.jalvono.my;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.utils.SharePreferenceUtils;

/**
 * 统计页面
 * 
 * 
 */
public class TongJiActivity extends BaseActivity {

	private WebView webView1;
    private String useid;

	@Override
	public void setView() {
		setContentView(R.layout.mertongji);
		setLeft();
		setMid("数据统计");
	}

	@Override
	public void initView() {
        useid = SharePreferenceUtils.getUserId(mActivity);
		webView1 = (WebView) findViewById(R.id.webView1);
		webView1.loadUrl("  http://go.carapp.example/web/accounting/"+useid);
		webView1.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showProcess(mActivity);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				missProcess(mActivity);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

		});
	}

	@Override
	public void setListener() {

	}

	@Override
	public void cleanBitmaptools() {

	}

}
