/*
 * Shows one car's details screen. It reads a car id and a shop tag from the launching intent and
 * loads the car from an endpoint chosen by the tag. From the car's sale status, order status and a
 * stored dealer flag it then sets the lock banner, masked phone area, booking button and favourite
 * icon. After a successful load, two embedded activities hosted by a LocalActivityManager become
 * the pages of a ViewPager kept in step with a tab widget. The chat, share, buy and call actions
 * read fields filled by that load, while favouriting, call logging and chat-token requests are
 * separate HTTP calls whose callbacks update the same fields.
 */
package com.jalvono.buycar;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.ImToken;
import com.jalvono.bean.MerchCarDetailsBean;
import com.jalvono.home.MerchantBuyActivity;
import com.jalvono.home.PersonageBuyActivity;
import com.jalvono.my.OpenMercherActivity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.Utils;
import com.jalvono.view.MyVieapager;
import com.jalvono.view.TBWidget;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen controller: it acts as the click listener for most buttons and is the owner of the
 * embedded page activities.
 */
@SuppressLint("ResourceAsColor")
public class GoodCarDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tvBasic, tvDly, tvLook, buy_phone, yuding;
	private MyVieapager mViewPager;
	private LocalActivityManager manager = null;

	private MyPagerAdapter adapter;
	/**
	 * Both come from shared preferences in setView; initView calls equals on them, so the stored
	 * values must be present.
	 */
	private String iscardealer, firstin;
	private TBWidget tbWidget;
	private LinearLayout layoutBottom, lock_layout, merchant_layout,
			buycar_layout, seecar, shoucang;
	private TextView phone, tv_right, tvsalestatus;
	/**
	 * strPhone holds the seller mobile shown masked; pointid is the favourite record id that the
	 * cancel request sends.
	 */
	private String strPhone, cheshangid, pointid;
	private String salestatus, cheshangname;
	private LinearLayout tv_connectkefu;
	private ImageView gui_img;
	private TextView coll_bg;
	/**
	 * favourate drives the favourite toggle: "1" shows the selected icon, and only "0" makes a tap
	 * add a favourite, so any other value, null included, sends a cancel.
	 */
	private String favourate, shopTag, carprice, carNum, carname, carId,
			phonelogin;
	/**
	 * Base of every share link; showShare appends "/", the car id and a businesstype query.
	 */
	private String shareCarUrl = "http://go.shop.example/buycar/car";
	private String shareImg, shareText, sharedCarid, sharedbusinesstype, infoUrl;
	private MerchCarDetailsBean favourateBean;
	// The car loaded by this screen; onResume puts it back into bean.
	private MerchCarDetailsBean carBean;
	/**
	 * This static field is replaced on every successful load, and set back to this screen's car
	 * when it resumes. The chat listener reads it through the class name, so it must be loaded
	 * before that button is used.
	 */
	public static MerchCarDetailsBean bean;

	/**
	 * Reads the intent extras and stored flags that initView and postData rely on, so it must run
	 * before them; it also creates the manager that later hosts the pager's activities.
	 */
	@Override
	public void setView() {
		setContentView(R.layout.car_common_details);
		shopTag = getIntent().getStringExtra("shopTag");
		carId = getIntent().getStringExtra("carId");
		iscardealer = SharePreferenceUtils.getNameValue(mActivity,
				"iscardealer");
		// 首次进入标志
		firstin = SharePreferenceUtils.getNameValue(context, "first");
		phonelogin = SharePreferenceUtils.getNameValue(mActivity, "PHONE");
		// Single-mode manager; dispatchCreate restores embedded-activity state from the saved
		// bundle, and onDestroy later sends the matching destroy.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(bundle);
		setLeft();
		setMid("车辆详情");
		setRight("分享", 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Before the first load completes carBean is null, so whatever car another instance left
		// in the static field stays there.
		if (carBean != null) {
			bean = carBean;
		}
	}

	@Override
	public void initView() {
		tvBasic = (TextView) findViewById(R.id.tvBasic);
		tvDly = (TextView) findViewById(R.id.tvDly);
		tvLook = (TextView) findViewById(R.id.tvLook);

		buy_phone = (TextView) findViewById(R.id.buy_phone);
		phone = (TextView) findViewById(R.id.phone);
		tbWidget = (TBWidget) findViewById(R.id.tbWidget);
		mViewPager = (MyVieapager) findViewById(R.id.viewPager);
		mViewPager.setNoScroll(false);

		lock_layout = (LinearLayout) findViewById(R.id.lock_layout);
		layoutBottom = (LinearLayout) findViewById(R.id.layoutBottom);// 底部按钮
		merchant_layout = (LinearLayout) findViewById(R.id.merchant_layout);// 查看电话ll
		buycar_layout = (LinearLayout) findViewById(R.id.buycar_layout);// 立即购车同时电话ll
		seecar = (LinearLayout) findViewById(R.id.seecar);// 查看底部电话
		yuding = (TextView) findViewById(R.id.goodyuding);// 预定
		shoucang = (LinearLayout) findViewById(R.id.shoucang);// 收藏
		coll_bg = (TextView) findViewById(R.id.coll_bg);// 收藏
		tv_right = (TextView) findViewById(R.id.right);// 右键
		// 动画引导图
		gui_img = (ImageView) findViewById(R.id.gui_img);
		tvsalestatus = (TextView) findViewById(R.id.textView1);
		// The guide overlay shows only while the stored marker is still "first"; tapping it stores
		// "nofirst".
		if (firstin.equals("first")) {
			gui_img.setVisibility(View.VISIBLE);
		}
		// 联系客服
		tv_connectkefu = (LinearLayout) findViewById(R.id.textView4);

		// Initial booking state from the dealer flag alone: flag "0" gets a disabled "not
		// bookable" button, any other value an enabled one.
		if (iscardealer.equals("0")) {
			yuding.setEnabled(false);
			yuding.setText("不可预订");
		} else {
			yuding.setEnabled(true);
			yuding.setText("线上订车 即享保障");
		}
		// salestatus is only assigned in the load callback; while it is still null, this block
		// repeats the previous result for any flag other than "0". The real sale status is applied
		// once the car arrives.
		if (iscardealer.equals("1") && salestatus != null
				&& !"".equals(salestatus) && salestatus.equals("4")) {
			yuding.setText("已被预定");
			yuding.setEnabled(false);
		} else if (!iscardealer.equals("0")) {
			yuding.setText("线上订车 即享保障");
			yuding.setEnabled(true);
		}
		// With no car id nothing is requested, so the pager and bottom bar stay empty.
		if (carId != null) {
			// 优车数据
			postData(carId);
		}
	}

	/**
	 * Fetches the car as GET on endpoint plus car id, then configures the whole screen from it in
	 * the success callback. shopTag must be non-null here, because equals is called on it
	 * directly.
	 */
	private void postData(String carid) {
		showProcess(this);
		BaseParams baseParams = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		if (shopTag.equals("4")) {
			infoUrl = BaseParams.MERCH;
		} else {
			infoUrl = BaseParams.BUYCAR;
		}
		// Cache expiry 0 forces a fresh fetch on each open; reads time out after 8000 ms.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.configSoTimeout(8000);
		httpUtils.send(HttpRequest.HttpMethod.GET, infoUrl + carid, baseParams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("arg0-----" + arg0.result);
						// The next line reads the inherited jsonObject field instead of parsing
						// arg0, so this result-code check must run first.
						if (getResultCode(arg0)) {
							// 店铺bean
							String obj = jsonObject.optString("obj");
							jsonObject.optString("attributes");
							bean = JsonUtil.jsonToBean(obj,
									MerchCarDetailsBean.class);
							carBean = bean;
							salestatus = bean.getSalestatus();

							// The picture field is a "#"-separated list; for "a.jpg#b.jpg" the
							// share image is "a.jpg", and without a "#" it is the whole string.
							shareImg = bean.getCarpic().split("#")[0];
							shareText = bean.getCarname();
							sharedCarid = bean.getCarid();

							sharedbusinesstype = bean.getBusinesstype();

							carname = bean.getCarname();
							carprice = bean.getPrice();
							carNum = bean.getNum();

							// Merchant-tag car that is neither on sale ("2") nor in order status
							// "6": the lock banner shows, both phone areas are hidden and buying
							// is disabled. For example, tag "4", sale "3" and order "1" gives the
							// banner with the sold text.
							if (salestatus != null && !"".equals(salestatus)
									&& !salestatus.equals("2")
									&& shopTag != null
									&& shopTag.equals("4")
									&& !bean.getOrderstatus().equals("6")) {
								// 商户分享的车加密显示
								lock_layout.setVisibility(View.VISIBLE);
								if (salestatus.equals("3")) {
									tvsalestatus.setText("该车已售");
								}
								merchant_layout.setVisibility(View.GONE);
								buycar_layout.setVisibility(View.GONE);
								buy_phone.setEnabled(false);
							} else if (shopTag != null && shopTag.equals("4")
									&& ("2".equals(salestatus) || bean
											.getOrderstatus().equals("6"))) {
								// 商户分享的车显示
								merchant_layout.setVisibility(View.VISIBLE);
								strPhone = bean.getSellermob();
								if (!TextUtils.isEmpty(strPhone)) {
									// Drops the last four characters and masks them, so
									// "12345678901" is shown as "1234567****".
									String locationPhone = strPhone.substring(
											0, strPhone.length() - 4);
									phone.setText(locationPhone + "****");
								}
							}
							// 优车
							if (shopTag != null && shopTag.equals("0")) {
								buycar_layout.setVisibility(View.VISIBLE);
								if (salestatus == null || "".equals(salestatus)
										|| salestatus.equals("2")) {
									if (iscardealer.equals("0")) {
										yuding.setText("不可预订");
										yuding.setBackgroundColor(getResources()
												.getColor(R.color.saledbg));
									} else {
										yuding.setText("线上订车 即享保障");
										yuding.setEnabled(true);
									}
								} else if (bean.getOrderstatus().equals("6")) {
									yuding.setText("线上订车 即享保障");
									yuding.setEnabled(true);
								} else if (salestatus.equals("3")) {
									yuding.setText("已售");
									yuding.setEnabled(false);
									yuding.setBackgroundColor(getResources()
											.getColor(R.color.saledbg));
								} else {
									ToastUtils.show(mActivity, "此车已被预定...");
									yuding.setText("已被预订");
									yuding.setEnabled(false);
									yuding.setBackgroundColor(getResources()
											.getColor(R.color.saledbg));
								}
							} else if (salestatus != null
									&& shopTag != null
									&& shopTag.equals("4")
									&& (salestatus.equals("2") || bean
											.getOrderstatus().equals("6"))) {
								// 商户及vip
								if (!iscardealer.equals("0")) {
									lock_layout.setVisibility(View.VISIBLE);
									tvsalestatus.setText("开通车商查看价格和电话，现在开通最低4折");
									tvsalestatus.setTextColor(getResources()
											.getColor(R.color.open_txt));
									lock_layout.setBackgroundColor(getResources()
											.getColor(R.color.open_bg));
									merchant_layout.setVisibility(View.GONE);
									buycar_layout.setVisibility(View.GONE);
								} else {
									merchant_layout.setVisibility(View.VISIBLE);
									strPhone = bean.getSellermob();
									if (!TextUtils.isEmpty(strPhone)) {
										String locationPhone = strPhone
												.substring(0,
														strPhone.length() - 4);
										phone.setText(locationPhone + "****");
									}
								}
							}
							// 获取收藏数据
							favourate = bean.getFavoriteStatus();
							pointid = bean.getPointid();
							if (favourate != null && favourate.equals("1")) {
								coll_bg.setBackgroundResource(R.drawable.collect_select);
							} else {
								coll_bg.setBackgroundResource(R.drawable.collect);
							}

							// The bottom bar slides up only after a successful result code, not on
							// a failed one.
							layoutBottom.startAnimation(AnimationUtils
									.loadAnimation(mActivity,
											R.anim.dlg_bottom_up));
							initPagerViewer();
						}
						// Reached on both good and bad result codes; the dialog is dismissed only
						// while the activity is not finishing, whereas onFailure dismisses it
						// unconditionally.
						if (GoodCarDetailsActivity.this != null
								&& !GoodCarDetailsActivity.this.isFinishing()) {
							missProcess(GoodCarDetailsActivity.this);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						missProcess(GoodCarDetailsActivity.this);
						ToastUtils.show(mActivity, "数据异常");
					}
				});
	}

	/**
	 * Builds the two pages, "A" with the shop tag and "B" with tag "G", then selects page 0 so the
	 * tab widget matches. It is called once per successful load.
	 */
	private void initPagerViewer() {
		ArrayList<View> list = new ArrayList<View>();
		Intent intent = new Intent(context, GoodCarDetailsBasic.class);
		intent.putExtra("shopTag", shopTag);
		list.add(getView("A", intent));
		Intent intent2 = new Intent(context, NewCarConfigDetails.class);
		Bundle bundle = new Bundle();
		bundle.putString("which", "good");
		intent2.putExtra("tag", "G");
		list.add(getView("B", intent2));
		adapter = new MyPagerAdapter(list);
		mViewPager.setAdapter(adapter);
		showActivity(0);
	}

	/**
	 * Starts or fetches the embedded activity registered under id in manager and uses its window's
	 * decor view as a pager page.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	@Override
	public void setListener() {
		tvBasic.setOnClickListener(this);
		tvDly.setOnClickListener(this);
		tvLook.setOnClickListener(this);
		buy_phone.setOnClickListener(this);
		seecar.setOnClickListener(this);
		yuding.setOnClickListener(this);
		shoucang.setOnClickListener(this);
		gui_img.setOnClickListener(this);
		lock_layout.setOnClickListener(this);
		// Keeps the tab widget in step when the user swipes; the switch does nothing beyond that.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				tbWidget.setSelected(index);
				switch (index) {
				case 0:
					break;

				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Seller id and company name come from the static bean, not from carBean.
		tv_connectkefu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 跳转融云客服
				cheshangid = GoodCarDetailsActivity.bean.getUserid();
				System.out.println("userid---" + cheshangid);
				cheshangname = GoodCarDetailsActivity.bean.getCompanyname();
				// With a chat instance, this opens a private chat and sends a preset inquiry. The
				// price is concatenated before the 万元 unit, so "12.5" reads as 12.5万元. Without
				// one, it only fetches a token and connects, so the user must tap again to chat.
				if (RongIM.getInstance() != null) {
					RongIM.getInstance().startPrivateChat(mActivity,
							cheshangid, cheshangname);
					RongIM.getInstance()
							.sendTextMessage(
									RongIMClient.ConversationType.PRIVATE,
									cheshangid,
									"您好车主：我在好车帮app上看到了一台"
											+ carname + carprice
											+ "万元的一台车 编号：" + carNum
											+ "对此车感兴趣，需要咨询一下，在吗？",
									new RongIMClient.SendMessageCallback() {

										@Override
										public void onSuccess(int arg0) {
										}

										@Override
										public void onProgress(int arg0, int arg1) {
										}

										@Override
										public void onError(int arg0,
												RongIMClient.SendMessageCallback.ErrorCode arg1) {
										}

									});

				} else if (RongIM.getInstance() == null) {
					getTokenFromAppServer();
				}
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showShare();
			}
		});
	}

	/**
	 * Shared handler for every view registered with this; tvLook has no case and falls to default.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.lock_layout:
			// A stored PHONE value that is null or "0" counts as not logged in.
			if (phonelogin == null || "0".equals(phonelogin)) {
				ToastUtils.show(mActivity, "请先登陆");
			} else {
				startIntent(OpenMercherActivity.class);
			}
			break;
		case R.id.buy_phone:
			// 购车电话
			System.out.println("iscar-----" + iscardealer);
			// Flag "0" goes to the merchant purchase screen; any other value goes to the personal
			// one with tag "0". Both get the car id and the first picture.
			if (iscardealer.equals("0")) {
				Bundle bundle1 = new Bundle();
				bundle1.putString("carid", bean.getCarid());
				bundle1.putString("picurl", shareImg);
				UserLogin(bundle1, MerchantBuyActivity.class);
			} else {
				Bundle bundle2 = new Bundle();
				bundle2.putString("tag", "0");
				bundle2.putString("carid", bean.getCarid());
				bundle2.putString("picurl", shareImg);
				UserLogin(bundle2, PersonageBuyActivity.class);
			}
			break;
		case R.id.seecar:
			// Dials the car's telephone, then logs the call to the server without waiting for the
			// result.
			Utils.callPhone(mActivity, bean.getTelephone());
			callPhone();
			break;
		case R.id.shoucang:
			// 收藏
			if (favourate != null && favourate.equals("0")) {
				// 0为车
				getFavourate(carId, "0");
			} else {
				cancleFavourate(pointid);
			}
			break;
		// Booking uses tag "1" and the intent's car id rather than the bean's, and is refused for
		// flag "0".
		case R.id.goodyuding:
			if (!iscardealer.equals("0")) {
				Bundle bundle2 = new Bundle();
				bundle2.putString("tag", "1");
				bundle2.putString("carid", carId);
				bundle2.putString("picurl", shareImg);
				UserLogin(bundle2, PersonageBuyActivity.class);
			} else {
				ToastUtils.show(mActivity, "车商不可预订");
			}
			break;
		case R.id.tvBasic:
			showActivity(0);
			break;
		case R.id.tvDly:
			showActivity(1);
			break;
		case R.id.gui_img:
			// Persisting "nofirst" means setView reads a value other than "first" next time, so
			// the guide stays hidden.
			SharePreferenceUtils.setName(context, "first", "nofirst");
			gui_img.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Single place that moves the pager and highlights the matching tab; tab taps and
	 * initPagerViewer both go through it.
	 */
	private void showActivity(int index) {
		mViewPager.setCurrentItem(index);
		tbWidget.setSelected(index);
	}

	/**
	 * 取消收藏
	 * 
	 * @param pointid
	 *            收藏id
	 */
	void cancleFavourate(String pointid) {
		BaseParams baseParams = new BaseParams(mActivity);
		baseParams.addQueryStringParameter("ids", pointid);
		HttpUtils httpUtils = new HttpUtils();

		httpUtils.send(HttpRequest.HttpMethod.DELETE, BaseParams.MyCOLLECT
				+ "deleteFavorite", baseParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtils.show(mActivity, "取消失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("cancle-----" + arg0.result);
				if (getResultCode(arg0)) {
					ToastUtils.show(mActivity, "取消收藏成功");
					MerchCarDetailsBean cancleFavourate = JsonUtil
							.jsonToBean(jsonObject.optString("obj"),
									MerchCarDetailsBean.class);
					favourate = cancleFavourate.getFavoriteStatus();
					coll_bg.setBackgroundResource(R.drawable.collect);
				}
			}
		});
	}

	/**
	 * 收藏
	 * 
	 * @param businessid
	 *            业务id
	 * @param businesstype
	 */
	void getFavourate(String businessid, String businesstype) {
		BaseParams baseParams = new BaseParams(mActivity);
		baseParams.addQueryStringParameter("businessid", businessid);
		baseParams.addQueryStringParameter("businesstype", businesstype);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configSoTimeout(8000);
		httpUtils.configCurrentHttpCacheExpiry(0);
		System.out.println("getFavourate----" + BaseParams.COLLECT + "favourate"
				+ businessid + businesstype);
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.COLLECT + "favorite",
				baseParams, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ToastUtils.show(mActivity, "收藏失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("favourateres---" + arg0.result);
						if (getResultCode(arg0)) {
							favourateBean = JsonUtil.jsonToBean(jsonObject
									.optString("obj"),
									MerchCarDetailsBean.class);
							coll_bg.setBackgroundResource(R.drawable.collect_select);
							favourate = favourateBean.getFavoriteStatus();
							pointid = favourateBean.getPointid();
							ToastUtils.show(mActivity, "收藏成功");
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		// The embedded pages are destroyed with this screen, so the basic page stops its carousel.
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}

	/**
	 * Serves a fixed list of prebuilt page views; each view is its own key, so isViewFromObject
	 * compares identity and destroyItem removes the same view by position.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		List<View> list = new ArrayList<View>();

		public MyPagerAdapter(ArrayList<View> list) {
			this.list = list;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ViewPager pViewPager = ((ViewPager) container);
			pViewPager.removeView(list.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * Adds the prebuilt view to the pager and returns it as the page key.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			ViewPager pViewPager = ((ViewPager) container);
			pViewPager.addView(list.get(position));
			return list.get(position);
		}
	}

	/**
	 * 分享
	 * */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(getString(R.string.app_name));

		oks.setTitleUrl(shareCarUrl + "/" + sharedCarid + "?businesstype="
				+ sharedbusinesstype);

		oks.setText(shareText);
		oks.setImageUrl(shareImg);

		oks.setUrl(shareCarUrl + "/" + sharedCarid + "?businesstype="
				+ sharedbusinesstype);

		oks.setComment(shareText);

		oks.setSite(getString(R.string.app_name));

		oks.setSiteUrl(shareCarUrl + "/" + sharedCarid + "?businesstype="
				+ sharedbusinesstype);
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				// 分享错误
				System.out.println("onError结果：" + arg0);
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				System.out.println("onComplete结果：" + arg0);
				ToastUtils.show(context, "分享成功");
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				// 取消分享
				System.out.println("onCancel结果：" + arg0);

			}
		});
		oks.show(this);
	}

	/**
	 * 获取融云Token
	 */
	void getTokenFromAppServer() {
		BaseParams baseparams = new BaseParams(getApplicationContext());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);

		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.RONNGYUNIM + "token",
				baseparams, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ToastUtils.show(mActivity, "连接客服失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						JSONObject jsonObject;
						try {
							if (arg0.result != null) {
								jsonObject = new JSONObject(arg0.result);
								String resultCode = jsonObject
										.getString("resultCode");
								jsonObject.getString("msg");
								if ("1000".equals(resultCode)) {
									String obj = jsonObject
											.getJSONObject("obj").optString(
													"result");
									ImToken imToken = JsonUtil.jsonToBean(obj,
											ImToken.class);
									connectServer(imToken.getToken());
								}
							}

						} catch (JSONException e1) {
							e1.printStackTrace();
							ToastUtils.show(mActivity, "连接客服失败");
						}
					}

				});
	}

	/**
	 * Connects the chat client with the token; success and error are only logged, and any
	 * exception from connect is caught and printed.
	 */
	void connectServer(String token) {
		// 建立与服务器的连接
		try {
			RongIM.connect(token, new RongIMClient.ConnectCallback() {
				@Override
				public void onSuccess(String userId) {
					System.out.println("successfully---->");
					Log.e("Connect:", "Login successfully.");
				}

				@Override
				public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
					System.out.println("failed---->");
					Log.e("Connect:", "Login failed.");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 记录拨打电话
	void callPhone() {
		BaseParams baseParams = new BaseParams(mActivity);
		baseParams.addQueryStringParameter("userid",
				SharePreferenceUtils.getUserId(mActivity));
		baseParams.addQueryStringParameter("carid", carId);
		if (phonelogin != null && !phonelogin.equals("0")) {
			baseParams.addQueryStringParameter("mobile", phonelogin);
		}

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.HAOHCEOKURL
				+ "cardealer/car/saveTelHistory?", baseParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
					}
				});
	}
}
