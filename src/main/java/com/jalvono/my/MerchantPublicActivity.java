/*
 * Screen that only sets the merchantpublic layout; its view, listener and bitmap hooks do nothing.
 */
package com.jalvono.my;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;

public class MerchantPublicActivity extends BaseActivity{

	@Override
	public void setView() {
		setContentView(R.layout.merchantpublic);
	}
	
	@Override
	public void initView() {
	}

	@Override
	public void setListener() {
	}
	
	@Override
	public void cleanBitmaptools() {
	}
}
