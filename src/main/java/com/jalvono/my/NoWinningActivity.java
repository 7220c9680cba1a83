/*
 * Prize notice screen whose share button parses the "json" intent extra into an AwardBean and
 * opens a one-key share sheet built from its share URL, text and picture. When a share completes,
 * the callback posts message 0 to the activity's Handler, which opens GGHapplyActivity and closes
 * this screen; errors and cancellations are only printed.
 */
package com.jalvono.my;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.AwardBean;
import com.jalvono.utils.JsonUtil;

import java.util.HashMap;

public class NoWinningActivity extends BaseActivity{
	
	/**
	 * Kept as a field because inside the anonymous Handler, this refers to the handler and not to
	 * the activity.
	 */
	private Context context = this;
	private String json;
	private Button share_btn;
	

	@Override
	public void setView() {
		setContentView(R.layout.no_winning_activity);
	}

	@Override
	public void initView() {
		setLeft();
		setMid("奖品公示");
		json = getIntent().getStringExtra("json");
		share_btn = (Button)findViewById(R.id.share_btn);
		share_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare();
			}
		});
	}

	@Override
	public void setListener() {
		
	}

	/** 分享奖品信息，分享完成后跳转到 GGHapplyActivity */	
	private void showShare(){
		// The JSON is parsed again on every tap, not once at startup.
		AwardBean bean =  JsonUtil.jsonToBean(json, AwardBean.class);
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();  
		oks.setTitle(getString(R.string.app_name));  
		oks.setTitleUrl(bean.getShareTrophyUrl());
		oks.setText(bean.getShareTrophyTxt());  
		oks.setImageUrl(bean.getShareTrophyPic());  
		oks.setUrl(bean.getShareTrophyUrl());  
		oks.setComment(bean.getShareTrophyTxt());  
		oks.setSite(getString(R.string.app_name));  
		System.out.println("url-----" + bean.getShareTrophyUrl());
		oks.setSiteUrl(bean.getShareTrophyUrl());  

		oks.setCallback(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				System.out.println("onError结果：" + arg0);
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				System.out.println("onComplete结果：" + arg0);
				// Completion is relayed through handler so that navigation runs on the thread that
				// owns the handler's Looper.
				Message msg = Message.obtain();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				System.out.println("onCancel结果：" + arg0);
			}
		}); 
		oks.show(this);
	}

	/**
	 * Created without a Looper argument, so it binds to the Looper of the thread that constructs
	 * the activity.
	 */
	Handler handler = new Handler(){
		
		@Override
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 0){
				Intent intent = new Intent();
				intent.setClass(context, GGHapplyActivity.class);
				startActivity(intent);
				// finish removes the prize screen so that going back from GGHapplyActivity does
				// not return here.
				finish();
			}
		};
		
	};
	
	@Override
	public void cleanBitmaptools() {
		if(mToolBitmap != null){
			mToolBitmap.cancel();
		}
	}
}
