/*
 * Drives the user's "my" screen. On each resume it reads stored login values and any JSON left
 * behind by login or registration, then switches between logged-in and logged-out views. It also
 * downloads the head image and requests home data that fills the counters and the car-dealer
 * button. onClick routes taps by view id to other screens, most of them through UserLogin, plus a
 * customer service chat and a share sheet. initView must run before setListener and onResume,
 * because both use the views it finds.
 */
package com.jalvono.my;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.MyInfoBean;
import com.jalvono.home.HistoryActivity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.Utils;
import com.jalvono.view.RoundImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.HashMap;

public class MyMainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The text views that setListener wires to onClick. Each must be found in initView first, or
	 * attaching its listener fails.
	 */
	private TextView rigth_tv, collect_tv, jifen_tv, zuji_tv, huodong, liquan,
			openCar, radeem, dingdan, onsale, saled, shenhe, caogao, kefu,
			sharedfriend, myname, loginbg,shenhecar,jifenmingxi;
	private RoundImageView headImg;
	/**
	 * Refreshed from preferences on every resume. setData then decides from userphone whether the
	 * user counts as logged in.
	 */
	private String name, userphone;
	/**
	 * Parsed only from login or registration JSON. The home request uses its own local bean and
	 * does not touch this field.
	 */
	private MyInfoBean infoBean;

	@Override
	public void setView() {
		setContentView(R.layout.my_main);
		setMid("我的");
	}

	@Override
	public void initView() {
		jifenmingxi = (TextView) findViewById(R.id.jifenmingxi);
		myname = (TextView) findViewById(R.id.myname);
		loginbg = (TextView) findViewById(R.id.loginbg);
		
		rigth_tv = (TextView) findViewById(R.id.rightdrawable);
		rigth_tv.setVisibility(View.VISIBLE);

		headImg = (RoundImageView) findViewById(R.id.headimg);

		collect_tv = (TextView) findViewById(R.id.collect_tv);
		jifen_tv = (TextView) findViewById(R.id.jifen_tv);
		zuji_tv = (TextView) findViewById(R.id.zuji_tv);
		// An alpha of 150 out of 255 makes the three counter backgrounds partly see-through over
		// the screen behind them.
		collect_tv.getBackground().setAlpha(150);
		jifen_tv.getBackground().setAlpha(150);
		zuji_tv.getBackground().setAlpha(150);
		huodong = (TextView) findViewById(R.id.huodong);
		liquan = (TextView) findViewById(R.id.liquan);
		openCar = (TextView) findViewById(R.id.openCar);
		radeem = (TextView) findViewById(R.id.radeem);
		dingdan = (TextView) findViewById(R.id.dingdan);
		onsale = (TextView) findViewById(R.id.onsale);
		saled = (TextView) findViewById(R.id.saled);
		shenhe = (TextView) findViewById(R.id.shenhe);
		caogao = (TextView) findViewById(R.id.caogao);
		kefu = (TextView) findViewById(R.id.kefu);
		sharedfriend = (TextView) findViewById(R.id.sharedfriend);
		shenhecar = (TextView)findViewById(R.id.shenhecar);
	}

	@Override
	protected void onResume() {
		super.onResume();
		name = SharePreferenceUtils.getNameValue(mActivity,"shareperference_logoname");
		userphone = SharePreferenceUtils.getNameValue(mActivity,"PHONE");
		
		// Shows the audit entry only when the flag is "1" and a phone other than "0" is stored.
		// Otherwise it is hidden.
		if("1".equals(SharePreferenceUtils.getNameValue(mActivity,"ischecker"))&&userphone!=null&&!userphone.equals("0")){
			shenhecar.setVisibility(View.VISIBLE);
		} else {
			shenhecar.setVisibility(View.GONE);
		}
		// The && binds tighter than ||, so this reads as: login JSON non-empty, or registration
		// JSON non-null and non-empty. For example, login JSON "" with registration JSON "{...}"
		// is true and takes the registration path.
		if ((null != MyLoginActivity.json && !"".equals(MyLoginActivity.json))||(RegisterUserActivity.regjson != null)
				&& !"".equals(RegisterUserActivity.regjson)) {
			
			// When both JSONs are present, the login JSON wins.
			if (null != MyLoginActivity.json && !"".equals(MyLoginActivity.json)) {
				infoBean = JsonUtil.jsonToBean(MyLoginActivity.json,MyInfoBean.class);
			} else {
				infoBean = JsonUtil.jsonToBean(RegisterUserActivity.regjson,MyInfoBean.class);
			}
			
				myname.setVisibility(View.VISIBLE);
				headImg.setVisibility(View.VISIBLE);
				loginbg.setVisibility(View.GONE);
				myname.setText(infoBean.getNickname());
				// Shows the cached head image file at once, before the download below replaces it.
				headImg.setImageBitmap(BitmapFactory.decodeFile(PATH+ "/myicon.jpg"));
				downHeadImg(SharePreferenceUtils.getNameValue(mActivity, "myicon"));
				openCar.setVisibility(View.VISIBLE);
				// Clearing both JSONs consumes them, so the next resume falls through to setData
				// unless login or registration sets them again.
				MyLoginActivity.json = "";
				RegisterUserActivity.regjson = "";
			
		} else {
			setData();
		}
		// Runs on every resume, so the JSON branch starts two downloads of the same image to the
		// same file.
		downHeadImg(SharePreferenceUtils.getNameValue(mActivity, "myicon"));
		getMyHomeData();
	}

	/**
	 * Treats the user as logged in only when userphone is non-null, not "0" and not empty.
	 * Otherwise it shows the login prompt and hides the name, head image and dealer button.
	 */
	void setData() {

		headImg.setImageBitmap(BitmapFactory.decodeFile(PATH + "/myicon.jpg"));
		if (userphone != null && !userphone.equals("0") && !"".equals(userphone)) {
			System.out.println("------name------"+SharePreferenceUtils.getNameValue(mActivity, "myicon"));
			loginbg.setVisibility(View.GONE);
			myname.setVisibility(View.VISIBLE);
			headImg.setVisibility(View.VISIBLE);
			myname.setText(name);
			openCar.setVisibility(View.VISIBLE);
			headImg.setImageBitmap(BitmapFactory.decodeFile(PATH+ "/myicon.jpg"));
		}else{
			System.out.println("------gone------");
			loginbg.setVisibility(View.VISIBLE);
			myname.setVisibility(View.GONE);
			headImg.setVisibility(View.GONE);
			openCar.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void setListener() {
		jifenmingxi.setOnClickListener(this);
		rigth_tv.setOnClickListener(this);
		headImg.setOnClickListener(this);
		collect_tv.setOnClickListener(this);
		jifen_tv.setOnClickListener(this);
		zuji_tv.setOnClickListener(this);
		huodong.setOnClickListener(this);
		liquan.setOnClickListener(this);
		openCar.setOnClickListener(this);
		radeem.setOnClickListener(this);
		dingdan.setOnClickListener(this);
		loginbg.setOnClickListener(this);
		onsale.setOnClickListener(this);
		saled.setOnClickListener(this);
		shenhe.setOnClickListener(this);
		caogao.setOnClickListener(this);
		kefu.setOnClickListener(this);
		sharedfriend.setOnClickListener(this);
		shenhecar.setOnClickListener(this);
	}

	public void onClick(View v) {
		// One Bundle shared by the cases. Only the cases that put a key into it pass it on.
		Bundle tag = new Bundle();
		switch (v.getId()) {
		case R.id.rightdrawable:
			startIntent(SetingActivity.class);
			break;
		case R.id.collect_tv:
			Bundle bundle = new Bundle();
			bundle.putString("Title", "我的收藏");
			startIntent(bundle, HistoryActivity.class);
			break;
		case R.id.jifen_tv:
			UserLogin(null, JiFengInfoActivity.class);
			break;
		case R.id.zuji_tv:
			startIntent(HistoryActivity.class);
			break;
		case R.id.headimg:
			Bundle bun = new Bundle();
			bun.putString("type", "my");
			UserLogin(bun, PersonSetingActivity.class);
			break;

		case R.id.openCar:
			// The home request stores "2" here when the server reports the dealer flag as "2", so
			// that state shows a toast instead of opening the dealer screen.
			if(SharePreferenceUtils.getNameValue(mActivity,"iscardealer").equals("2")){
				ToastUtils.show(mActivity,"审核中");
			}else{
				Bundle bundles = new Bundle();
				bundles.putString("mer", "mer");
				startIntent(OpenMercherActivity.class);
			}
			break;
		case R.id.loginbg:
			startIntent(MyLoginActivity.class);
			break;
		case R.id.onsale:
			tag.putString("TAG", "inSale");

			UserLogin(tag, MyInSaleActivity.class);
			break;
		case R.id.saled:
			tag.putString("TAG", "sold");
			UserLogin(tag, MyInSaleActivity.class);
			break;
		case R.id.shenhe:
			tag.putString("TAG", "auditing");
			UserLogin(tag, MyInSaleActivity.class);
			break;
		case R.id.caogao:
			UserLogin(null, CaoGaoActivity.class);
			break;
		case R.id.dingdan:
			Bundle user = new Bundle();
			user.putString("usertag", "2");
			UserLogin(user, MyOrderActivity.class);
			break;
		case R.id.kefu:
			String customerServiceId = "YOUR_CUSTOMER_SERVICE_ID";
			// Without a RongIM instance the tap does nothing.
			if (RongIM.getInstance() != null) {
				RongIM.getInstance().startCustomerServiceChat(mActivity,
						customerServiceId, "在线客服");
			}
			break;
		case R.id.huodong:
			// The activity and lottery-ticket entries open the same screen. The "tag" value, "h"
			// here and "l" below, is all that tells them apart.
			tag.putString("tag", "h");
			 UserLogin(tag, MyLotterActivity.class);
			break;
		case R.id.liquan:
			tag.putString("tag", "l");
			 UserLogin(tag, MyLotterActivity.class);
			break;
		case R.id.shenhecar:
			UserLogin(null,WaitauditActivity.class);
			break;
		case R.id.sharedfriend:
			showShare();
			break;
		case R.id.radeem:
			UserLogin(null, MyRedeemActivity.class);
			break;
		case R.id.jifenmingxi:
			UserLogin(null, JiFengInfoActivity.class);
			break;
		}
	}

	/**
	 * Sends a GET to MyHOME plus "home" with the common parameters. A cache expiry of 0 keeps a
	 * cached reply from being reused, so each resume asks the server again. On failure nothing
	 * changes, and the counters keep their last text.
	 */
	void getMyHomeData() {
		BaseParams params = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.MyHOME + "home", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("-------mymainhome----" + arg0.result);
						// The bean is parsed from the "obj" member of the inherited jsonObject
						// field.
						if (getResultCode(arg0)) {
							MyInfoBean infoBean = JsonUtil
									.jsonToBean(jsonObject.optString("obj"),MyInfoBean.class);
							// Each counter shows its number and label on two lines; for example, 5
							// favourites becomes "5", a newline, then the label.
							collect_tv.setText(infoBean.getFavoriteCount()+ "\n收藏");
							jifen_tv.setText(infoBean.getPoints() + "\n积分");
							zuji_tv.setText(infoBean.getUserTraceCount()+ "\n足迹");
							// Only "1" and "0" update the stored push switch. A null or any other
							// value leaves it as it was.
							if (infoBean.getIspush()!=null && infoBean.getIspush().equals("1")) {
								SharePreferenceUtils.setSwitch(mActivity,"shareperference_push", true);
							} else if (infoBean.getIspush() != null && infoBean.getIspush().equals("0")) {
								SharePreferenceUtils.setSwitch(mActivity,"shareperference_push", false);
							}

							// A flag of "2" stores "2". A null flag, or any other number of 1 or
							// more, stores "1". For example, "3" stores "1".
							if (infoBean.getIscardealer() == null|| Integer.parseInt(infoBean.getIscardealer()) >= 1) {
								SharePreferenceUtils.setName(mActivity,"iscardealer", "2".equals(infoBean.getIscardealer()) ? "2" : "1");
							}
							// A flag of "2" relabels and disables the button, "3" relabels and
							// enables it, and any other value gets the default label and enables it.
							if (infoBean.getIscardealer() != null && infoBean.getIscardealer().equals("2")) {
								openCar.setText("审核中");
								openCar.setEnabled(false);
							}else if(infoBean.getIscardealer() != null && infoBean.getIscardealer().equals("3")){
								openCar.setText("审核失败");
								openCar.setEnabled(true);
							}else{
								openCar.setText("开通车商");
								openCar.setEnabled(true);
							}
						}
					}
				});
	}

	/**
	 * Loader callback that turns a loaded bitmap into a round-cornered background for a TextView.
	 * Progress and failure are ignored, so on failure the view keeps its old background.
	 */
	public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<TextView> {

		@Override
		public void onLoading(TextView container, String uri,
								  BitmapDisplayConfig config, long total, long current) {

		}

		@Override
		public void onLoadCompleted(TextView container, String uri, Bitmap bitmap,
										BitmapDisplayConfig config, BitmapLoadFrom from) {
			// Rounds the corners with radius 200 before wrapping the bitmap as a drawable.
			Bitmap bitmap_bg = Utils.toRoundCorner(bitmap, 200);
			// setBackground 仅在 API 16 及以上可用
			Drawable bd = new BitmapDrawable(bitmap_bg);
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
				container.setBackgroundDrawable(bd);
			}else{
				container.setBackground(bd);
			}

		}

		@Override
		public void onLoadFailed(TextView container, String uri,
									 Drawable drawable) {

		}

	}
	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null)
			mToolBitmap.cancel();
	}
	/**
	 * Downloads murl into the same PATH/myicon.jpg file that onResume and setData decode, so a
	 * later resume can show the saved image at once. On success the new file is shown. A failure
	 * is only logged, and the head view keeps whatever it showed.
	 */
	void downHeadImg(String murl){
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.download(murl, PATH+ "/myicon.jpg",new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> arg0) {
						headImg.setImageBitmap(BitmapFactory.decodeFile(arg0.result.getPath()));
					}
					
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println("fileerr---"+arg0.getMessage());
					}
				});
	}
	/**
	 * ShareSDK is initialised on every tap before the share sheet is built. The title, text and
	 * comment use the same slogan, and the title, page and site links point to the same page.
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle("优车APP-随时随地买卖二手车");
		oks.setTitleUrl("http://m.carapp.example");
		oks.setText("优车APP-随时随地买卖二手车");
		oks.setImageUrl("http://img.carapp.example/files/template/icon.png");
		oks.setUrl("http://m.carapp.example");
		oks.setComment("优车APP-随时随地买卖二手车");
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl("http://m.carapp.example");
		oks.setCallback(new PlatformActionListener() {
			// Success and failure show a toast through the inherited context. A cancel is only
			// logged.
			public void onError(Platform platform, int arg1, Throwable arg2) {
				ToastUtils.show(context,"分享失败");

			}

			public void onComplete(Platform plat, int action,HashMap<String, Object> res) {
				ToastUtils.show(context,"分享成功");			}

			public void onCancel(Platform platform, int arg1) {
				System.out.println("onCancel结果：" + platform);
			}
		});
		oks.show(this);
	}
}
