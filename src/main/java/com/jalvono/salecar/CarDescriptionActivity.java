/*
 * Lets the user write a car description, pre-filled from the "description" extra, and add preset
 * phrases by tapping tag views laid out in a LineBreakLayout. Each tap appends its phrase and a
 * full-width comma to the text box and moves the cursor to the end. The right-hand title button
 * returns the box text under the same "description" key with result code 10 and closes the screen.
 */
package com.jalvono.salecar;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.salecar.salecar_fragment.SaleCarNetMainActivity;
import com.jalvono.view.LineBreakLayout;

public class CarDescriptionActivity extends BaseActivity {

	private LineBreakLayout tipsAdd;
	private EditText inputTxt;
	/**
	 * Holds the text box contents; it is rewritten on each tag tap and again on submit.
	 */
	private String strInput;

	/**
	 * The index of each phrase is also its child index in tipsAdd, and the click handlers rely on
	 * that match.
	 */
	String[] tips = new String[] { "准新车", "九成新", "一手私家车", "黑色", "高配", "价格可再议",
			"可分期", "价格实惠", "公里数少", "车况极佳", "7天可退", "可外迁", "进口发动机", "包过户" };

	@Override
	public void setView() {
		setContentView(R.layout.cartips);
	}

	@Override
	public void initView() {
		setLeft();
		setMid("车辆描述");
		setRight("完成",0);

		tipsAdd = (LineBreakLayout) findViewById(R.id.tipsadd);
		inputTxt = (EditText) findViewById(R.id.inputTxt);

		// An absent or empty extra both give "", so setText and setSelection below never receive
		// null.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("description"))){
			strInput = getIntent().getStringExtra("description");
		}else{
			strInput = "";
		}
		inputTxt.setText(strInput);
		inputTxt.setSelection(strInput.length());

		for (int i = 0; i < tips.length; i++) {
			// Each listener captures its own copy of i, so it appends only its own phrase.
			final int position = i;
			TextView tip = new TextView(mActivity);
			// setBackground exists only from API level 16, so older devices use the deprecated
			// setter.
			if (Build.VERSION.SDK_INT < 16) {
				tip.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.discuss_corner));
			} else {
				tip.setBackground(getResources().getDrawable(
						R.drawable.discuss_corner));
			}
			tip.setPadding(15, 10, 15, 10);
			tip.setText(tips[i]);
			// Added at index i, so getChildAt(i) below returns this same view.
			tipsAdd.addView(tip, i);

			View addView = tipsAdd.getChildAt(i);
			addView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int j = 0; j < tipsAdd.getChildCount(); j++) {
						if (position == j) {
							// Reads the live box text instead of strInput, so manual edits are
							// kept; e.g. "准新车，" plus a tap on "黑色" gives "准新车，黑色，".
							strInput = inputTxt.getText().toString() + tips[position] + "，";
							inputTxt.setText(strInput);
							inputTxt.setSelection(strInput.length());
						}
					}
				}
			});
		}
	}

	@Override
	public void setListener() {
		findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The final description includes any hand edits made after tapping tags.
				strInput = inputTxt.getText().toString();
				Intent intent = new Intent(mActivity, SaleCarNetMainActivity.class);
				intent.putExtra("description", strInput);
				setResult(10, intent);
				finish();
			}
		});
	}
	
	@Override
	public void cleanBitmaptools() {
		if (null != mToolBitmap)
			mToolBitmap.cancel();
	}
}
