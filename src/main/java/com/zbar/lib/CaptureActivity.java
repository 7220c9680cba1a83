package com.zbar.lib;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;

/**
 * Stand-in for the ZBar scanner screen, written for this project: there is no camera here, so the
 * scanned text comes in the intent extra "result" and is opened in ShowUrl as "url".
 */
public class CaptureActivity extends BaseActivity {
	private TextView textView1;

	@Override
	public void setView() {
		setContentView(R.layout.capture);
		setLeft();
		setMid("扫一扫");
	}

	@Override
	public void initView() {
		textView1 = (TextView) findViewById(R.id.textView1);
		String result = getIntent().getStringExtra("result");
		if (TextUtils.isEmpty(result)) {
			textView1.setText("没有扫描结果");
			return;
		}
		Intent intent = new Intent(mActivity, ShowUrl.class);
		intent.putExtra("url", result);
		startActivity(intent);
		finish();
	}

	@Override
	public void setListener() {
	}

	@Override
	public void cleanBitmaptools() {
	}
}
