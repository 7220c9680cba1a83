/*
 * Displays the URL passed in the launching Intent's "url" extra, both as text and as a page loaded
 * in a WebView with file access turned off.
 */
package com.zbar.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvono.android.R;

public class ShowUrl  extends Activity{
	
	private Context mContext;
	private TextView mTextView;
	private WebView mWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_text);
		
		mContext = this;
		
		mWebView = (WebView) findViewById(R.id.webview);
		mTextView = (TextView) findViewById(R.id.showText);
		
		// getStringExtra returns null when the extra is absent, and the TextView then shows empty
		// text.
		String getUrl = getIntent().getStringExtra("url");
		mTextView.setText(getUrl);
		
		mWebView.getSettings().setAllowFileAccess(false);
		mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
		mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		mWebView.loadUrl(getUrl);
		mWebView.getSettings().setJavaScriptEnabled(true);
		
	}

}
