/*
 * A screen with no layout of its own. It opens the province and city picker at once, hands the
 * choice back to its own caller under renamed keys, then closes.
 */
package com.jalvono.home;

import android.content.Intent;

import com.jalvono.activity.BaseActivity;

/**
 * 估价城市选择: 使用 ProvAndCitySelectActivity 选择, 按估价页读取的名称返回
 */
public class CarCityListActivity extends BaseActivity {

	@Override
	public void setView() {
	}

	@Override
	public void initView() {
		startActivityForResult(new Intent(mActivity, ProvAndCitySelectActivity.class), 1);
	}

	@Override
	public void setListener() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			Intent intent = new Intent();
			// cityId becomes CityId and provinceId becomes provId; provName and CityName keep
			// their keys.
			intent.putExtra("CityId", data.getStringExtra("cityId"));
			intent.putExtra("provId", data.getStringExtra("provinceId"));
			intent.putExtra("provName", data.getStringExtra("provName"));
			intent.putExtra("CityName", data.getStringExtra("CityName"));
			setResult(RESULT_OK, intent);
		}
		// Finishes on any result, so a cancelled pick returns without setResult and the caller
		// sees RESULT_CANCELED.
		finish();
	}

	@Override
	public void cleanBitmaptools() {
	}
}
