/*
 * Shows the search_car_result layout with a back control and the title 搜索结果; it sets no listeners.
 */
package com.jalvono.home;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;

/**
 * 搜索结果
 */
public class SearchCarResult extends BaseActivity {

	@Override
	public void setView() {
		setContentView(R.layout.search_car_result);
	}

	@Override
	public void initView() {
		setLeft();
		setMid("搜索结果");
	}

	@Override
	public void setListener() {
		
	}

	@Override
	public void cleanBitmaptools() {
		
	}

}
