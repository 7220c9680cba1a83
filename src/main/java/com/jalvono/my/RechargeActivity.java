/*
 * Shows the recharge layout from setView; its other overrides are empty, so the screen adds no
 * behaviour.
 */
package com.jalvono.my;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;

/**
 * @name 此类描述的是：充值界面
 */
public class RechargeActivity extends BaseActivity {
	

	@Override
	public void setView() {
		setContentView(R.layout.recharge);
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
