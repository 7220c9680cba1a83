/*
 * Nearby page that shows, as text, the requested place type and the latitude and longitude kept in
 * shared preferences.
 */
package com.jalvono.home;

import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.utils.SharePreferenceUtils;

/**
 * 附近: 地图搜索不可用, 只显示搜索类型和保存的当前位置
 */
public class NearlyActivity extends BaseActivity {
	private String typeCode;
	private TextView textView1;

	@Override
	public void setView() {
		setContentView(R.layout.nearly);
		// Shown as is; a missing extra is printed as the word null by string concatenation.
		typeCode = getIntent().getStringExtra("typeCode");
		setLeft();
		setMid("附近");
	}

	@Override
	public void initView() {
		textView1 = (TextView) findViewById(R.id.textView1);
		// 位置由 MyApplication 定位后保存
		textView1.setText("附近的" + typeCode + "\n纬度: " + SharePreferenceUtils.getNameValue(mActivity, "Latitude")
				+ "\n经度: " + SharePreferenceUtils.getNameValue(mActivity, "Longitude"));
	}

	@Override
	public void setListener() {
	}

	@Override
	public void cleanBitmaptools() {
	}
}
