/*
 * Shows a prize the user has won and offers to open the gift bag or share the prize. The prize
 * arrives as JSON in the "json" intent extra. initView parses it into an AwardBean for the picture
 * and name, and showShare parses the same string again for the share text, image and link. A
 * completed share posts message 0 to the handler, which opens GGHapplyActivity and closes this
 * screen.
 */
package com.jalvono.my;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.AwardBean;
import com.jalvono.utils.JsonUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.HashMap;

/**
 * 中奖
 *
 */
public class WinningActivity extends BaseActivity implements View.OnClickListener{
	private TextView prize_tv;
	private ImageView prize_img;
	private Button cardbag_btn;
	private Button shared_btn;
	private Context context = this;
	/**
	 * The raw JSON is kept so showShare can rebuild the AwardBean without another request.
	 */
	private String json;

	@Override
	public void setView() {
		setContentView(R.layout.winning);
	}

	@Override
	public void initView() {
		setLeft();
		setMid("奖品公示");
		json = getIntent().getStringExtra("json");
		prize_img = (ImageView) findViewById(R.id.prize_img);
		prize_tv = (TextView) findViewById(R.id.prize_tv);
		cardbag_btn = (Button) findViewById(R.id.cardbag);
		shared_btn = (Button) findViewById(R.id.shared);

		AwardBean mAward = JsonUtil.jsonToBean(json,
				AwardBean.class);
		// Also stored in mToolBitmap so cleanBitmaptools can cancel loads that are still running.
		BitmapUtils bitmapUtils = mToolBitmap = new BitmapUtils(this);
		bitmapUtils.display(prize_img, mAward.getTrophyPIC());
		prize_tv.setText(mAward.getTrophyName());
		// The gift-bag toast appears each time initView runs; no request is made here.
		Toast.makeText(context, "已放入礼券包", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setListener() {
		cardbag_btn.setOnClickListener(this);
		shared_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.cardbag:
			intent = new Intent(context, MyGiftBagActivity.class);
			startActivity(intent);
			// Called right after startActivity so the slide-in animation applies to this
			// transition.
			this.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.shared:
			showShare();
			break;

		default:
			break;
		}

	}

	@Override
	public void cleanBitmaptools() {
		// The null check covers the case where initView never set mToolBitmap.
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}

	// 快捷分享
	@SuppressWarnings("deprecation")
	private void showShare() {
		AwardBean mAward = JsonUtil.jsonToBean(json,
				AwardBean.class);
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(getString(R.string.app_name));
		oks.setTitleUrl(mAward.getShareTrophyUrl());
		oks.setText(mAward.getShareTrophyTxt());
		oks.setImageUrl(mAward.getShareTrophyPic());
		oks.setUrl(mAward.getShareTrophyUrl());
		oks.setComment(mAward.getShareTrophyTxt());
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(mAward.getShareTrophyUrl());

		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				System.out.println("onError结果：" + platform);
			}
			
			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> result) {
				System.out.println("onComplete结果：" + platform);
				Message msg=Message.obtain();
				msg.what=0;
				// Navigation goes through the handler. The handler was created with the activity,
				// so it is bound to that thread's looper and the screen change runs there.
				handler.sendMessage(msg);
				
			}
			
			@Override
			public void onCancel(Platform platform, int action) {
				System.out.println("onCancel结果：" + platform);
				
			}
		});
		// 启动分享GUI
		oks.show(this);

	}
	
	// 分享成功后跳转
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only what == 0 acts. Calling finish after the start means Back skips this prize
			// screen.
			if (msg.what==0) {
				Intent intent = new Intent();
				intent.setClass(context, GGHapplyActivity.class);
				startActivity(intent);
				finish();
			}
		}
	};

}
