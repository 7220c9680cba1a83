/*
 * Sets up the WebView in both constructors: JavaScript and DOM storage are on, and pages lay out
 * at their viewport width, zoomed out to fit.
 */
package com.jalvono.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 预先设置好的WebView: 支持JavaScript, 链接在本控件内打开
 */
public class PPWebView extends WebView {

	public PPWebView(Context context) {
		super(context);
		init();
	}

	public PPWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		setWebViewClient(new WebViewClient());
	}
}
