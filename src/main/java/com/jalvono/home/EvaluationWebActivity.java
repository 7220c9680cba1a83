/*
 * Shows in a web view the page whose address arrives in the "weburl" extra.
 */
package com.jalvono.home;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.view.PPWebView;

/**
 * 评估详情
 */
public class EvaluationWebActivity extends BaseActivity{
	private PPWebView mWebView;
	
	@Override
	public void setView() {
		setContentView(R.layout.ev_webview);
		setLeft();
		setMid("评估详情");
	}
	
	@Override
	public void initView() {
		mWebView = (PPWebView) findViewById(R.id.webView1);
	}
	
	@Override
	public void setListener() {
		String url = getIntent().getStringExtra("weburl");
		// Runs after initView has assigned mWebView, and passes headers from getHashMap.
		mWebView.loadUrl(url,getHashMap(this, ""));
		
	}
	
	@Override
	public void cleanBitmaptools() {
		
	}
}
