/*
 * Displays a car owner's description from the intent extra carDescription under a titled header;
 * initView shows the value that setView reads, so setView must run first.
 */
package com.jalvono.buycar;

import android.content.Intent;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;

public class Car_Owner_saidActivity extends BaseActivity {

	private String description;
	
	@Override
	public void setView() {
		setContentView(R.layout.activity_car_owner);
		Intent intent =getIntent();
		setLeft();
		setMid("车主说");
		description = intent.getStringExtra("carDescription");
		
	}

	@Override
	public void initView() {
		TextView tv = (TextView)findViewById(R.id.car_description);
		tv.setText(description);
	}

	@Override
	public void setListener() {
		
	}

	@Override
	public void cleanBitmaptools() {
		
	}
}
