/*
 * Routes each launch. initView sends the user to the guide screen when the "first" preference is
 * unset or empty and to the welcome screen otherwise, finishing itself in both cases. Because the
 * guide branch stores a non-empty value, later launches go to welcome.
 */
package com.jalvono.activity;

import android.content.Context;

import com.jalvono.utils.SharePreferenceUtils;

/**
 * 欢迎界面
 *
 */
public class SplashActivity extends BaseActivity {
    Context context = this;

	@Override
	public void setView() {
	}

	@Override
	public void initView() {
		if((SharePreferenceUtils.getNameValue(context, "first")== null)||(SharePreferenceUtils.getNameValue(context, "first").equals(""))){
			SharePreferenceUtils.setName(context, "first", "first");      //启动引导页，首次.
					startIntent(GuideActivity.class);
					finish();

		}else{
			SharePreferenceUtils.setName(context, "first", "nofirst");    //不再启动引导页
					startIntent(WelcomeActivity.class);
					finish();

		}
	}

	@Override
	public void setListener() {
	}

	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}

	}

}
