/*
 * Takes a VIN typed by the user and starts a lookup for it. Tapping the query button trims the
 * input and checks it with Utils.isVINNum. A code that passes is handed to VinResult in a bundle
 * under "vin"; anything else only shows a toast asking for a valid code. The title bar's
 * right-hand item opens VinHistoryActivity.
 */
package com.jalvono.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.Utils;

public class VinQueryActivity extends BaseActivity {
	private ScrollView scrollView;
	private EditText inputvin;
	private Button btn_query;
	private Context ctx;
	private Activity	act;

	@Override
	public void setView() {
		setContentView(R.layout.vin_query_activity);
		ctx = this;
		act = this;
	}

	@Override
	public void initView() {
		setLeft();
		setMid("VIN查询");
		setRight("历史记录", 0);

		scrollView = (ScrollView) findViewById(R.id.scrollview);
		inputvin = (EditText) findViewById(R.id.inputvin);
		btn_query = (Button) findViewById(R.id.btn_query);
	}

	@Override
	public void setListener() {
		findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startIntent(VinHistoryActivity.class);
			}
		});
		btn_query.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming first means leading or trailing spaces can't make an otherwise valid
				// code fail the check.
				String strvin = inputvin.getText().toString().trim();
				if(Utils.isVINNum(strvin)){
					Bundle bundle	=	new Bundle();
					// The "vin" key must match the one VinResult.initView reads back.
					bundle.putString("vin", strvin);
					startIntent(bundle, VinResult.class);
				}else{
					ToastUtils.show(mActivity, "请输入正确的VIN码");
				}
			}
		});

	}

	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}
}
