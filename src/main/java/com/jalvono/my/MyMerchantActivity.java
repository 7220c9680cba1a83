/*
 * Runs the dealer account hub: it switches the header between a login banner and the dealer's name
 * and avatar, fills the favourites, points, history and balance counters from the server, and
 * sends each tile tap to its own screen, most through UserLogin. On each onResume it reads saved
 * values from shared preferences, redraws the header with setData, then calls getMyHomeData, which
 * writes cardealertype, iscardealer and companyname back to preferences. Those stored values are
 * read by the next setData and by later clicks. The fast-publish path shares bundleHid with
 * getCarInfo, and getCarInfo also fills the static carDetailsBean before it opens the sale flow.
 */
package com.jalvono.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.MerchCarDetailsBean;
import com.jalvono.bean.MyInfoBean;
import com.jalvono.home.HistoryActivity;
import com.jalvono.home.RechargerActivity;
import com.jalvono.salecar.salecar_fragment.SaleCarNetMainActivity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.jalvono.view.RoundImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.HashMap;

/**
 * @描述 商户中心
 */
public class MyMerchantActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView rigth_tv, dingdan;
	private TextView onsale, saled, shenhe, caogao, jingzhun, shenhecar,
			paiming, tongji, kefu, yue, mingxi, chongzhi;
	private TextView tuijian, duihuan, jfmingxi, collect_tv;
	private TextView huodong, lijuan, liquan, loginbg, myname, radeem;
	private TextView jifen_tv, zuji_tv, shengprice;
	private TextView fastFabu;
	private TextView openCar;
	private RoundImageView headImg;
	/**
	 * Created once in setView and reused for every fast-publish launch; both the click handler and
	 * getCarInfo put keys into this same instance, and each put overwrites the earlier value.
	 */
	private Bundle bundleHid;
	private String name, companyname;

	@Override
	public void setView() {
		setContentView(R.layout.merchant_main);
		setMid("车商");
		bundleHid = new Bundle();
	}

	@Override
	public void initView() {
		rigth_tv = (TextView) findViewById(R.id.rightdrawable);
		rigth_tv.setVisibility(View.VISIBLE);
		myname = (TextView) findViewById(R.id.myname);
		headImg = (RoundImageView)findViewById(R.id.headimg) ;
		dingdan = (TextView) findViewById(R.id.dingdan);
		collect_tv = (TextView) findViewById(R.id.collect_tv);

		jifen_tv = (TextView) findViewById(R.id.jifen_tv);
		zuji_tv = (TextView) findViewById(R.id.zuji_tv);
		openCar = (TextView) findViewById(R.id.openCar);

		// Sets the three counter tiles' backgrounds to alpha 150 out of 255, so they are partly
		// see-through.
		collect_tv.getBackground().setAlpha(150);
		jifen_tv.getBackground().setAlpha(150);
		zuji_tv.getBackground().setAlpha(150);
		onsale = (TextView) findViewById(R.id.onsale);
		saled = (TextView) findViewById(R.id.saled);
		shenhe = (TextView) findViewById(R.id.shenhe);
		caogao = (TextView) findViewById(R.id.caogao);
		jingzhun = (TextView) findViewById(R.id.yingxiao);
		paiming = (TextView) findViewById(R.id.paiming);
		tongji = (TextView) findViewById(R.id.tongji);
		kefu = (TextView) findViewById(R.id.kefu);
		yue = (TextView) findViewById(R.id.yue);
		mingxi = (TextView) findViewById(R.id.mingxi);
		chongzhi = (TextView) findViewById(R.id.chongzhi);
		tuijian = (TextView) findViewById(R.id.tuijian);
		duihuan = (TextView) findViewById(R.id.duihuan);
		jfmingxi = (TextView) findViewById(R.id.jfmingxi);
		huodong = (TextView) findViewById(R.id.huodong);
		lijuan = (TextView) findViewById(R.id.liquan);
		shengprice = (TextView) findViewById(R.id.shengprice);
		radeem = (TextView) findViewById(R.id.radeem);
		fastFabu = (TextView) findViewById(R.id.fastfabu);
		huodong = (TextView) findViewById(R.id.huodong);
		liquan = (TextView) findViewById(R.id.liquan);
		loginbg = (TextView) findViewById(R.id.loginbg);
		shenhecar = (TextView) findViewById(R.id.shenhecar);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Preferences are read before setData so the header uses the last saved companyname.
		// getMyHomeData updates those preferences only when its response arrives, so the fresh
		// name appears on the next resume.
		name = SharePreferenceUtils.getNameValue(mActivity,
				"shareperference_logoname");
		companyname=SharePreferenceUtils.getNameValue(mActivity, "companyname");
		setData();
		getMyHomeData();
		// The checker tile is only ever made visible here and never hidden again, so it stays
		// visible while this activity lives.
		if ("1".equals(SharePreferenceUtils.getNameValue(mActivity, "ischecker"))) {
			shenhecar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Draws the header from stored preferences only; it makes no network call apart from the
	 * avatar refresh.
	 */
	void setData() {
		String userphone = SharePreferenceUtils.getNameValue(mActivity,
				"PHONE");
		System.out.println("name====" + companyname);
		// A phone value that is null, empty or "0" counts as not logged in and shows the login
		// banner.
		if (!(userphone == null || userphone.equals("0")||"".equals(userphone))) {
			myname.setVisibility(View.VISIBLE);
			headImg.setVisibility(View.VISIBLE);
			loginbg.setVisibility(View.GONE);
			myname.setText(companyname);
			// Shows the cached avatar file first, then downHeadImg downloads into that same path
			// and replaces it. If the file is missing, decodeFile returns null and the image is
			// cleared.
			Bitmap bitmap=BitmapFactory.decodeFile(PATH+"/myicon.jpg");
			headImg.setImageBitmap(bitmap);
			downHeadImg( SharePreferenceUtils.getNameValue(mActivity, "myicon"));
			// The "申请合作店" button appears only when iscardealer parses below 1 and BUSINESSTYPE
			// parses to at most 3. For example "0" and "2" show it, while iscardealer "2" hides
			// it. A non-numeric value makes parseInt throw.
			if(SharePreferenceUtils.getNameValue(mActivity, "iscardealer")!=null&&!"".equals(SharePreferenceUtils.getNameValue(mActivity, "iscardealer"))
					&&Integer.parseInt(SharePreferenceUtils.getNameValue(mActivity, "iscardealer"))<1){
				if(SharePreferenceUtils.getNameValue(mActivity, "BUSINESSTYPE")!=null&&!"".equals(SharePreferenceUtils.getNameValue(mActivity, "BUSINESSTYPE"))
						&&Integer.parseInt(SharePreferenceUtils.getNameValue(mActivity, "BUSINESSTYPE"))<=3){
			openCar.setVisibility(View.VISIBLE);
			openCar.setText("申请合作店");
				}
			}
		}else{
				loginbg.setVisibility(View.VISIBLE);
				myname.setVisibility(View.GONE);
				headImg.setVisibility(View.GONE);
		}
	}

	@Override
	public void setListener() {
		rigth_tv.setOnClickListener(this);
		dingdan.setOnClickListener(this);
		onsale.setOnClickListener(this);
		saled.setOnClickListener(this);
		shenhe.setOnClickListener(this);
		caogao.setOnClickListener(this);
		mingxi.setOnClickListener(this);
		tongji.setOnClickListener(this);
		jingzhun.setOnClickListener(this);
		collect_tv.setOnClickListener(this);
		jifen_tv.setOnClickListener(this);
		zuji_tv.setOnClickListener(this);
		jfmingxi.setOnClickListener(this);
		duihuan.setOnClickListener(this);
		chongzhi.setOnClickListener(this);
		fastFabu.setOnClickListener(this);
		huodong.setOnClickListener(this);
		liquan.setOnClickListener(this);
		loginbg.setOnClickListener(this);
		headImg.setOnClickListener(this);
		
		kefu.setOnClickListener(this);
		paiming.setOnClickListener(this);
		tuijian.setOnClickListener(this);
		shenhecar.setOnClickListener(this);
		openCar.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// tag is a fresh Bundle on every click; depending on the target screen it carries either a
		// "TAG" key or a "tag" key.
		Bundle bundle = null;
		Bundle tag = new Bundle();
		switch (v.getId()) {
		case R.id.rightdrawable:
			startIntent(SetingActivity.class);
			break;
		case R.id.collect_tv:
			bundle = new Bundle();
			bundle.putString("Title", "我的收藏");
			startIntent(bundle, HistoryActivity.class);
			break;
		case R.id.jifen_tv:
			UserLogin(null, JiFengInfoActivity.class);
			break;
		case R.id.zuji_tv:
			UserLogin(null, HistoryActivity.class);
			break;
		case R.id.headimg:
			Bundle bun=new Bundle() ;
			bun.putString("type", "mer") ;
			UserLogin(bun, PersonSetingActivity.class);
			break;
		case R.id.openCar:
			// An iscardealer of "2" only shows the "审核中" toast; any other value opens
			// OpenMercherActivity.
			if(SharePreferenceUtils.getNameValue(mActivity, "iscardealer").equals("2")){
				ToastUtils.show(mActivity, "审核中");
			}else
				startIntent(OpenMercherActivity.class);
			break;
		case R.id.loginbg:
			startIntent( MyLoginActivity.class);
			break;	
		case R.id.onsale:
			// The same MyInSaleActivity serves three tiles; the TAG value "inSale", "sold" or
			// "auditing" decides which list it shows.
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
		case R.id.fastfabu:
			// These defaults start the sale flow at the picture step with saletype "0". getCarInfo
			// replaces them when an HID lookup succeeds.
			bundleHid.putString("saletype", "0");
			bundleHid.putString("salecarStep", "picStep");

			 String salemaintype =
			 SharePreferenceUtils.getNameValue(mActivity, "cardealertype");
			 System.out.println("salemaintype=-----"+salemaintype);
			
			 String name = SharePreferenceUtils.getNameValue(mActivity,
			 "shareperference_logoname");
			 SharePreferenceUtils.getNameValue(mActivity,
			 "iscardealer");
			 // A login name that is null or "0", or a cardealertype other than "4" or "5", goes
			 // straight to the sale flow. For example, a logged-in dealer with cardealertype "5"
			 // gets the HID dialog instead.
			 if (name == null || name.equals("0")
			 || salemaintype==null
			 || (!salemaintype.equals("4") && !salemaintype
			 .equals("5"))) {
				UserLogin(bundleHid, SaleCarNetMainActivity.class);
			 } else{
			 showInputHid();
			 }
			break;		
		case R.id.dingdan:
			UserLogin(null, MerOrderActivity.class);
			break;
		case R.id.yingxiao:
			// MerMarketActivity backs both this tile and the paiming tile; only the "tag" value,
			// "yingxiao" or "paiming", tells them apart.
			Bundle bundle1 = new Bundle();
			bundle1.putString("tag", "yingxiao");
			UserLogin(bundle1, MerMarketActivity.class);
			break;
		case R.id.paiming:
			Bundle bundle2 = new Bundle();
			bundle2.putString("tag", "paiming");
			UserLogin(bundle2, MerMarketActivity.class);
			break;
		case R.id.tongji:
			UserLogin(null, TongJiActivity.class);
			break;
		case R.id.kefu:
			String customerServiceId = "YOUR_CUSTOMER_SERVICE_ID";
			// If RongIM has no instance, the tap does nothing.
			if (RongIM.getInstance() != null) {
				RongIM.getInstance().startCustomerServiceChat(mActivity,
						customerServiceId, "在线客服");
			}
			break;
		case R.id.mingxi:
			UserLogin(null, PayInfoActivity.class);
			break;
		case R.id.chongzhi:
			UserLogin(null, RechargerActivity.class);
			break;
		case R.id.tuijian:
			showShare();
			break;
		case R.id.duihuan:
			UserLogin(null, MyRedeemActivity.class);
			break;
		case R.id.jfmingxi:
			UserLogin(null, JiFengInfoActivity.class);
			break;
		case R.id.huodong:
			// MyLotterActivity is opened with tag "h" from the huodong tile and "l" from the
			// liquan tile.
			tag.putString("tag", "h");
			UserLogin(tag, MyLotterActivity.class);
			break;
		case R.id.liquan:
			tag.putString("tag", "l");
			UserLogin(tag, MyLotterActivity.class);
			break;
		case R.id.shenhecar:// 审核
			UserLogin(null, WaitauditActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * 获取我的主页的信息
	 */
	void getMyHomeData() {
		// Fetches the dealer's home summary, fills the counters and copies dealer flags into
		// preferences for setData and onClick.
		BaseParams baseParams = new BaseParams(mActivity);
		HttpUtils http = new HttpUtils();
		// A cache expiry of 0 stops xUtils from reusing a cached GET reply, so every resume gets
		// current counts.
		http.configCurrentHttpCacheExpiry(0L);
		http.send(HttpRequest.HttpMethod.GET, BaseParams.MyHOME + "home", baseParams, new RequestCallBack<String>() {

			// On failure the counters keep whatever text they had.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// The "obj" field of jsonObject is read only after getResultCode(arg0) returns
				// true.
				if (getResultCode(arg0)) {
					MyInfoBean infoBean = JsonUtil.jsonToBean(jsonObject.optString("obj"), MyInfoBean.class);
					collect_tv.setText(infoBean.getFavoriteCount() + "\n收藏");
					jifen_tv.setText(infoBean.getPoints() + "\n积分");
					zuji_tv.setText(infoBean.getUserTraceCount()
							+ "\n足迹");
					// An ispush of "1" turns the push switch on and "0" turns it off; null or any
					// other value leaves the switch as it was.
					if (infoBean.getIspush() != null && infoBean.getIspush().equals("1")) {
						SharePreferenceUtils.setSwitch(mActivity, "shareperference_push", true);
					} else if (infoBean.getIspush() != null && infoBean.getIspush().equals("0")) {
						SharePreferenceUtils.setSwitch(mActivity, "shareperference_push", false);
					}
					// cardealertype is saved only when present, so a missing field keeps the old
					// value. iscardealer and companyname below are saved every time, even when
					// null.
					if (infoBean.getCardealertype() != null) {
						SharePreferenceUtils.setName(mActivity, "cardealertype", infoBean.getCardealertype());
					}
					if (infoBean.getRemainmoney()!=null) {
						shengprice.setText(infoBean.getRemainmoney()+"元");
					}
					SharePreferenceUtils.setName(mActivity, "iscardealer", infoBean.getIscardealer());
					SharePreferenceUtils.setName(mActivity, "companyname", infoBean.getCompanyname());
				}
			}
		});
	}

	/**
	 * Nothing to release here; the avatar bitmaps are not tracked.
	 */
	@Override
	public void cleanBitmaptools() {
	}
	/**
	 * Downloads the avatar into the same file that setData reads at startup. On success it decodes
	 * the downloaded file; on failure it swaps in the default head drawable, replacing the cached
	 * image.
	 */
	void downHeadImg(String url) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.download(url, PATH + "/myicon.jpg",new RequestCallBack<File>() {

					@Override
					public void onSuccess(ResponseInfo<File> arg0) {
						Bitmap bitmap=BitmapFactory.decodeFile(arg0.result.getPath());
						headImg.setImageBitmap(bitmap);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println("fileerr---"+arg0.getMessage());
						headImg.setImageResource(R.drawable.head_defult);
					}
				});
	}
	/**
	 * 弹出输入HID对话框
	 */
	void showInputHid() {
		// Asks for an HID and passes the trimmed text to getCarInfo. Blank input only shows a
		// toast, and the dialog still closes because AlertDialog buttons dismiss it.
		final EditText inputServer = new EditText(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示").setIcon(android.R.drawable.ic_dialog_info)
				.setMessage("输入HID获取车辆信息").setView(inputServer)
				.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (!TextUtils.isEmpty(inputServer.getText().toString().trim()))
					getCarInfo(inputServer.getText().toString().trim());
				else {
					ToastUtils.show(mActivity, "请填写HID");
					return;
				}

			}
		});
		builder.create().show();
	}

	/**
	 * The progress indicator is hidden on both failure and success before the result code is
	 * checked, so it never stays up after a reply.
	 */
	void getCarInfo(String hid) {
		showProcess(mActivity);
		BaseParams baseParams = new BaseParams(mActivity);
		baseParams.addQueryStringParameter("HID", hid);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, BaseParams.HID, baseParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				missProcess(mActivity);
				ToastUtils.show(mActivity, "网络异常");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("hidres---" + arg0.result);
				missProcess(mActivity);
				if (getResultCode(arg0)) {
					// On success the lookup result goes into the static carDetailsBean, and
					// bundleHid switches to saletype "100" at the base-info step with the HID.
					// This overwrites the "0"/"picStep" values the click put in.
					carDetailsBean = JsonUtil.jsonToBean(
							jsonObject.optString("obj"),
							MerchCarDetailsBean.class);
					bundleHid.putString("saletype", "100");
					bundleHid.putString("salecarStep", "baseInfoStep");
					bundleHid.putString("HID", hid);
					UserLogin(bundleHid, SaleCarNetMainActivity.class);
				}

			}
		});
	}

	/**
	 * Holds the most recent HID lookup result; being public static, it outlives this activity
	 * instance and any class can reach it.
	 */
	public static MerchCarDetailsBean carDetailsBean;
	private void showShare() {
		// ShareSDK is initialised before the OnekeyShare panel is built. The callback shows a
		// toast on success or failure and only logs a cancel.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle("示例车行APP-随时随地买卖二手车");
		oks.setTitleUrl("http://m.carapp.example");
		oks.setText("示例车行APP-随时随地买卖二手车");
		oks.setImageUrl("");
		oks.setUrl("http://m.carapp.example");
		oks.setComment("示例车行APP-随时随地买卖二手车");
		oks.setSite("示例车行APP-随时随地买卖二手车");
		oks.setSiteUrl("http://m.carapp.example");
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				System.out.println("onError结果：" + arg0);
				ToastUtils.show(context, "分享失败");
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				System.out.println("onComplete结果：" + arg0);
				ToastUtils.show(context, "分享成功");
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				System.out.println("onCancel结果：" + arg0);
			}
		});
		oks.show(this);
	}
	
}
