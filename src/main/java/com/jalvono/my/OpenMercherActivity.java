/*
 * Introduces the merchant feature under a deep-blue title bar; the start button opens
 * OpenSubmitActivity and finishes this screen, so back navigation skips it.
 */
package com.jalvono.my;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;

public class OpenMercherActivity extends BaseActivity{

	private Button startOpen;
	private RelativeLayout titlebg_rl;
	
	@Override
	public void setView() {
		setContentView(R.layout.open_mercher);
	}

	@Override
	public void initView() {
		setLeft();
		setMid("开通好车帮商家功能");
		startOpen = (Button)findViewById(R.id.startOpen);
		titlebg_rl = (RelativeLayout)findViewById(R.id.titlebg_rl);
		// Sets the colour in code, replacing whatever background the layout gives the title bar.
		titlebg_rl.setBackgroundColor(getResources().getColor(R.color.deep_blue));
	}

	@Override
	public void setListener() {
		startOpen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startIntent(OpenSubmitActivity.class);
				finish();
			}
		});
	}

	@Override
	public void cleanBitmaptools() {
		if(mToolBitmap != null){
			mToolBitmap.cancel();
		}
	}
}
