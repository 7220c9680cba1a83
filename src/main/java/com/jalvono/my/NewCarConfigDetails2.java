/*
 * Web page screen that loads the URL from the "more" intent extra and, when the "tag" extra is G
 * or N, also loads the newcarconfig value held on WaitauditcommonActivity.bean.
 */
package com.jalvono.my;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.view.PPWebView;

/**
 * 新车配置
 */
public class NewCarConfigDetails2 extends BaseActivity {

	private PPWebView config_web;
	private String more,tag;

	@Override
	public void setView() {
		setContentView(R.layout.new_car_config);
	}

	@Override
	public void initView() {
		config_web = (PPWebView) findViewById(R.id.config_web);
	}

	@Override
	public void setListener() {
		// Either extra may be null, so each load has its own guard; when both apply, the
		// newcarconfig URL is requested second.
		more = getIntent().getStringExtra("more");
		tag = getIntent().getStringExtra("tag");
		if(more!=null){
			config_web.loadUrl(more);
		}
		
		if(tag!=null&&tag.equals("G")&&WaitauditcommonActivity.bean.getNewcarconfig()!=null){
			config_web.loadUrl(WaitauditcommonActivity.bean.getNewcarconfig());
		}
		
		if(tag!=null&&tag.equals("N")&&WaitauditcommonActivity.bean.getNewcarconfig()!=null){
			config_web.loadUrl(WaitauditcommonActivity.bean.getNewcarconfig());
		}
		
	}

	@Override
	public void cleanBitmaptools() {
		if(mToolBitmap != null){
			mToolBitmap.cancel();
		}
	}

}
