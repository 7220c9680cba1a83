/*
 * Shows the mypublicview layout with no views bound, no listeners set and no bitmap loads to
 * cancel; every hook except setView is empty.
 */
package com.jalvono.my;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;

/**
 * 我的发布
 */
public class MyListViewActvity extends BaseActivity {

	@Override
	public void setView() {
		setContentView(R.layout.mypublicview);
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
