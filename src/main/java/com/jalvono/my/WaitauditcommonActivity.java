/*
 * Shows a car that is waiting for audit and lets the user pass it, reject it with an opinion, buy
 * it or share it. setView reads the car id and shop tag from the intent and creates a
 * LocalActivityManager. initView binds the views and calls postData, which fetches the car detail
 * by GET, parses it into the static bean and then builds two embedded activity pages into the
 * ViewPager. Reject posts to the no-pass endpoint using the intent's car id. onDestroy tears down
 * the embedded activities through the same manager.
 */
package com.jalvono.my;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.MerchCarDetailsBean;
import com.jalvono.buycar.CertifiedCarDetailsActivity;
import com.jalvono.home.MerchantBuyActivity;
import com.jalvono.home.PersonageBuyActivity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.jalvono.view.TBWidget;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看普通会员车（待审核）
 *
 */
@SuppressLint("ResourceAsColor")
public class WaitauditcommonActivity extends BaseActivity implements View.OnClickListener {
	/** 页面标记 **/
	private TextView tvBasic, tvDly, tvLook;
	private TextView buy_phone,phone,coll_bg, yuding, tongguo, butongguo;
	private TBWidget tbWidget;
	private ViewPager mViewPager;
	private MyPagerAdapter adapter;
	private LinearLayout lock_layout, layoutBottom, merchant_layout, buycar_layout,
			seecar, tv_connectkefu;
	private LinearLayout shoucang,yudlyout;
	public static MerchCarDetailsBean bean;

	/**
	 * Taken from the "carId" intent extra; it is appended to the detail URL in postData and to the
	 * reject URL in auditpass.
	 */
	private String carId;
	private String shopTag;// 是否来门店
	private String favourate;

	private MerchCarDetailsBean favourateBean;

	private String select;

	private String strPhone;
	private TextView goshops_tv;
	private String cheshangname;
	private String cheshangid;
	private String salestatus;
	private String pointid;
	/**
	 * Read from shared preferences in setView; in the buy handler "0" opens MerchantBuyActivity
	 * and any other value opens PersonageBuyActivity.
	 */
	private String iscardealer;

	private String shareImg;
	private String shareText;
	private String shareUrl = "http://partner.carshop.example/share/share.html";
	private String shareCarUrl = "http://go.carshop.example/buycar/car/{carid}?businesstype=";

	/**
	 * Hosts the two embedded pages. It must exist before initPagerViewer runs, because getView
	 * starts every page through it.
	 */
	private LocalActivityManager manager = null;

	private String infoUrl;
	private TextView tv_right;

	public void setView() {
		setContentView(R.layout.car_audit_common_details);
		shopTag = getIntent().getStringExtra("shopTag");
		carId = getIntent().getStringExtra("carId");
		iscardealer = SharePreferenceUtils.getNameValue(mActivity, "iscardealer");
		// With single mode set to true, the manager keeps only one embedded activity resumed at a
		// time.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(bundle);
		setLeft();
		setMid("车辆详情");
		
	}

	public void initView() {
		tvBasic = (TextView) findViewById(R.id.tvBasic);
		tvDly = (TextView) findViewById(R.id.tvDly);
		tvLook = (TextView) findViewById(R.id.tvLook);
		buy_phone = (TextView) findViewById(R.id.buy_phone);
		phone=(TextView) findViewById(R.id.phone);
		tbWidget = (TBWidget) findViewById(R.id.tbWidget);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		lock_layout = (LinearLayout) findViewById(R.id.lock_layout);
		layoutBottom = (LinearLayout) findViewById(R.id.layoutBottom);
		merchant_layout = (LinearLayout) findViewById(R.id.merchant_layout);
		buycar_layout = (LinearLayout) findViewById(R.id.buycar_layout);
		seecar = (LinearLayout) findViewById(R.id.seecar);
		yuding = (TextView) findViewById(R.id.goodyuding);
		shoucang = (LinearLayout) findViewById(R.id.shoucang);
		coll_bg = (TextView) findViewById(R.id.coll_bg);
		/** 分享 **/
		tv_right=(TextView) findViewById(R.id.right);
		/** 预定 **/
		yudlyout=(LinearLayout) findViewById(R.id.yudlyout);
		/** 通过、不通过 **/
		tongguo=(TextView) findViewById(R.id.tongguo);
		butongguo=(TextView) findViewById(R.id.butongguo);
		postData(carId);

	}

	/**
	 * Serves a fixed list of already built views. instantiateItem adds the view at a position and
	 * returns that same view as its key, so isViewFromObject can compare by identity, and
	 * destroyItem removes it again.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		List<View> list = new ArrayList<View>();

		/**
		 * Keeps the caller's list itself, so the pages are exactly the views built in
		 * initPagerViewer.
		 */
		public MyPagerAdapter(ArrayList<View> arvalue) {
			this.list = arvalue;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ViewPager pViewPager = ((ViewPager) container);
			pViewPager.removeView(list.get(position));
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ViewPager pViewPager = ((ViewPager) container);
			pViewPager.addView(list.get(position));
			return list.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * Sends a GET to the wait-audit detail endpoint with the car id appended. On failure it hides
	 * the progress dialog and shows a toast. On success it fills the bean and the share fields and
	 * then builds the pager.
	 */
	private void postData(String carid) {

		bean = null; // an earlier car's detail is not passed, bought or shared
		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		HttpUtils http = new HttpUtils();
		// A cache expiry of zero makes a repeated request fetch fresh data instead of reusing a
		// cached response.
		http.configCurrentHttpCacheExpiry(0L);
		http.configSoTimeout(8000);
		http.send(HttpRequest.HttpMethod.GET, BaseParams.WAITAUDITCARDETAIL + carid,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						missProcess(mActivity);
						ToastUtils.show(mActivity, "数据异常");

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// On a good result, the "obj" field becomes the bean. carpic is split on
						// '#', so "a.jpg#b.jpg" shares "a.jpg", and a value with no '#' is shared
						// whole.
						if (getResultCode(responseInfo)) {
							String obj = jsonObject.optString("obj");
							String attributes = jsonObject
									.optString("attributes");
							// The bean is kept in a static field. The pass, buy and share actions
							// all read the carid from it, and do nothing until it has loaded.
							bean = JsonUtil.jsonToBean(
									obj, MerchCarDetailsBean.class);

							// 第一张图片用于分享
							shareImg = bean.getCarpic().split("#")[0];
							shareText = bean.getCarname();
							System.out.println("salestatus----" + salestatus);
							missProcess(mActivity);

							// The pager gets its adapter only after a successful load, so on a
							// failed request it stays without pages.
							initPagerViewer();

						}
					}
				});

	}

	/**
	 * Wires the tab labels, the buy, pass and reject buttons and the share button. A page listener
	 * keeps the tab highlight in step with swipes.
	 */
	@Override
	public void setListener() {
		tvBasic.setOnClickListener(this);
		tvDly.setOnClickListener(this);
		tvLook.setOnClickListener(this);
		buy_phone.setOnClickListener(this);
		tongguo.setOnClickListener(this);
		butongguo.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// showActivity does the same for taps, so the highlight matches the page whether
				// the user swipes or taps a tab.
				tbWidget.setSelected(position);
				switch (position) {
				case 0:

					break;

				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		/** 分享 **/
		tv_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (bean != null) showShare();
				
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		/** 通过 **/
		case R.id.tongguo:
			if (bean == null) break;
			Bundle bundleTongguo = new Bundle();
			bundleTongguo.putString("carid",bean.getCarid());
			// Finishing right after the start means Back from the pass screen does not return to
			// this audit page.
			startIntent(bundleTongguo, AuditPassActivity.class);
			finish();
			break;
		/** 不通过 **/
		case R.id.butongguo:
			// The reject dialog uses the carId from the intent rather than the bean, so it can be
			// opened before the detail has loaded.
			showsuggestdialog();
			break;
		case R.id.buy_phone:
			if (bean == null) break;
			System.out.println("iscar-----"+iscardealer);
			// For example, iscardealer "0" sends carid and from to MerchantBuyActivity. Any other
			// value adds tag "0" and sends the same extras to PersonageBuyActivity.
			if (iscardealer.equals("0")) {
				Bundle b=new Bundle();
				b.putString("carid", bean.getCarid());
				b.putString("from", "WaitauditcommonActivity");
				 UserLogin(b, MerchantBuyActivity.class);
			} else {
				Bundle b = new Bundle();
				b.putString("tag", "0");
				b.putString("carid", bean.getCarid());
				b.putString("from", "WaitauditcommonActivity");
				 UserLogin(b,PersonageBuyActivity.class);
			}
			break;
		// Tab 0 and tab 1 map to the detail page and the config page built in initPagerViewer.
		case R.id.tvBasic:
			showActivity(0);
			break;
		case R.id.tvDly:
			showActivity(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Moves the pager and the tab highlight together so they never point at different pages.
	 */
	private void showActivity(int position) {
		mViewPager.setCurrentItem(position);
		tbWidget.setSelected(position);
	}

	/**
	 * Builds page 0 from WaitauditDetailActivity with the shopTag extra, and page 1 from
	 * NewCarConfigDetails2 with tag "G". "A" and "B" are the manager ids under which those
	 * activities run.
	 */
	private void initPagerViewer() {
		ArrayList<View> list = new ArrayList<View>();
		Intent basic = new Intent(context, WaitauditDetailActivity.class);
		basic.putExtra("shopTag", shopTag);
		list.add(getView("A", basic));

		Intent config = new Intent(context,
				NewCarConfigDetails2.class);
		Bundle mbunad = new Bundle();
		mbunad.putString("which", "good");
		config.putExtra("tag", "G");
		list.add(getView("B", config));


		// A new adapter is set on each successful load, and the view is reset to the first page.
		adapter = new MyPagerAdapter(list);
		mViewPager.setAdapter(adapter);
		showActivity(0);
	}

	/**
	 * Starts the activity under the given id inside the manager and returns its window's decor
	 * view, which becomes a pager page.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	// Itmes显示
	private String[] mItems = { "个人购买-直接支付", "车商购买-余额不够-充值" };

	/**
	 * Offers two pay choices. The carid comes from CertifiedCarDetailsActivity's static bean, not
	 * from this screen's bean. Choice 0 goes to PersonageBuyActivity with tag "0", and choice 1
	 * goes to MerchantBuyActivity.
	 */
	private void listsDialog(final String[] itemsarray) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付选择列表");
		builder.setItems(itemsarray, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					Bundle b = new Bundle();
					b.putString("tag", "0");
					b.putString("carid",
							CertifiedCarDetailsActivity.merchCarDetailsBean
									.getCarid());
					b.putString("from", "WaitauditcommonActivity");
					startIntent(b, PersonageBuyActivity.class);
					break;
				case 1:
					Bundle bd = new Bundle();
					bd.putString("carid",
							CertifiedCarDetailsActivity.merchCarDetailsBean
									.getCarid());
					bd.putString("from", "WaitauditcommonActivity");
					startIntent(bd, MerchantBuyActivity.class);
					break;

				}
			}
		});
		builder.show();
	}

	@Override
	public void cleanBitmaptools() {
	}

	/**
	 * The share button calls this only when bean is set. For carid "123" and businesstype "2", the
	 * link becomes ".../buycar/car/123?businesstype=2".
	 */
	@SuppressWarnings("deprecation")
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(getString(R.string.app_name));
		// The carid fills the {carid} placeholder and the business type follows "businesstype=".
		// The same link is used for the title, the url and the site.
		String link = shareCarUrl.replace("{carid}", bean.getCarid()) + bean.getBusinesstype();
		oks.setTitleUrl(link);
		oks.setText(shareText);
		oks.setImageUrl(shareImg);
		oks.setUrl(link);
		oks.setComment(shareText);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(link);

		// Only a completed share gives the user feedback; errors and cancels are just logged.
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				System.out.println("onError结果：" + platform);
			}
			
			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> result) {
				System.out.println("onComplete结果：" + platform);
				ToastUtils.show(context, "分享成功");
				
			}
			
			@Override
			public void onCancel(Platform platform, int action) {
				System.out.println("onCancel结果：" + platform);
				
			}
		});
		// 启动分享GUI
		oks.show(this);

	}
	
	/**
	 * The dialog has only a confirm button. Confirming sends status "0" with the typed text, which
	 * may be empty, to auditpass.
	 */
	public void showsuggestdialog(){
		AlertDialog.Builder dialog=new AlertDialog.Builder(this);
		LayoutInflater inflater=(LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View dia=inflater.inflate(R.layout.activity_dialog, null);
		final EditText et_operateopinion=(EditText) dia.findViewById(R.id.editText1);
		dialog.setView(dia);
		dialog.setTitle("请填写未通过的意见");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				String operateopinion=et_operateopinion.getText().toString();
				auditpass(carId, "0", operateopinion);
			}
		});
		dialog.create().show();
	}
	//不通过
	public void auditpass(String carid,String operatestatus,String operateopinion){
		// The body is a JSON object holding operatestatus and operateopinion, sent through
		// getEntity as the request entity.
		showProcess(mActivity);
		BaseParams params=new BaseParams(mActivity);
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("operatestatus", operatestatus);
		map.put("operateopinion", operateopinion);
		String objectToJson = JsonUtil.objectToJson(map);
		params.setBodyEntity(getEntity(objectToJson));
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0L);
		System.out.println(BaseParams.NOPASSWAITAUDIT+carid);
		// Posts to the no-pass endpoint with the car id appended. A failure only hides the
		// progress dialog, so the screen stays open and the user can try again.
		httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.NOPASSWAITAUDIT+carid,params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("shenhefail"+error.getMessage());
				missProcess(mActivity);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("shenhesucc---"+responseInfo.result);
				missProcess(mActivity);
				// Only a good result code shows the success toast and closes the screen.
				if (getResultCode(responseInfo)) {
					ToastUtils.show(mActivity, "操作成功");
					finish();
				}
				
			}
		});
		
}

	@Override
	protected void onDestroy() {
		// The embedded pages are destroyed with this screen, so the detail page stops its slide show.
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
}
