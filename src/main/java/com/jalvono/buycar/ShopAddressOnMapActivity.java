/*
 * Shows a shop's position as plain text, using the longitude and latitude doubles passed in the
 * launching intent.
 */
package com.jalvono.buycar;

import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;

/**
 * 商家位置: 地图不可用, 显示经纬度
 */
public class ShopAddressOnMapActivity extends BaseActivity {
	private TextView textView1;

	@Override
	public void setView() {
		setContentView(R.layout.shop_address_map);
		setLeft();
		setMid("商家位置");
	}

	@Override
	public void initView() {
		textView1 = (TextView) findViewById(R.id.textView1);
		// A missing extra falls back to 0, so the text reads 0.0 instead of failing.
		textView1.setText("经度: " + getIntent().getDoubleExtra("longitude", 0) + "\n纬度: "
				+ getIntent().getDoubleExtra("latitude", 0));
	}

	@Override
	public void setListener() {
	}

	@Override
	public void cleanBitmaptools() {
	}
}
