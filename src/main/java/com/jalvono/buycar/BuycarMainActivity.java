/*
 * Shows a paged list of cars for sale, fetched by POST from the BUYCAR endpoint with a JSON body
 * built from the criteria map fmap. fmap is filled by the filter panel, replaced by the map
 * ChoiceCarActivity returns, given a region by the located-city dialog and cleared by a shake.
 * initView starts the first load, or shows the cached list when there is no network, and asks the
 * dealer-provinces endpoint which tab to select; setListener registers the click, tab, refresh,
 * load-more and shake handlers. getCarData merges each page into homelist, the list object the
 * adapter shows, while buyTag picks the business type and pageNum tracks the page. onResume
 * depends on setListener having created mShakeListener and on initView having found the views;
 * shared preferences carry brand, city, price range and the cached list between screens.
 */
package com.jalvono.buycar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.activity.BuyCarList;
import com.jalvono.activity.ChoiceCarActivity;
import com.jalvono.adapter.CarListAdapter;
import com.jalvono.adapter.MyBrandAdapter;
import com.jalvono.android.R;
import com.jalvono.bean.HomeExcellentBean;
import com.jalvono.db.DBBrandModel;
import com.jalvono.db.DBCityModel;
import com.jalvono.db.DBProvinceModel;
import com.jalvono.home.PanelFilter;
import com.jalvono.home.SearchCarActivity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.MapSerializable;
import com.jalvono.utils.ShakeListener;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.Utils;
import com.jalvono.view.CustomListView;
import com.jalvono.view.SlideBar;
import com.jalvono.view.TBWidget;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 买车
 *
 */
public class BuycarMainActivity extends BaseActivity {
	public static Map<String, String> buymap = new HashMap<String, String>();
	private String ProvinceName;
	private String CityName;
	private TBWidget tbWidget;
	private TextView tvSearch,tvselect;
	private boolean isselect;
	private ViewPager viewPager;
	private TBWidget mTbWidget;
	private List<DBBrandModel> data;
	private TextView model_tv, price_tv, deful_tv, city_tv;
	private PanelFilter mPanelFilter;
	private LinearLayout model_Layout;
	private LinearLayout vb;
	private CustomListView buyListView;
	private ListView sHeadersListView;
	private MyBrandAdapter myBrandAdapter;
	private SlideBar slideBar;
	private DBCityModel dbCityModel;
	private String dbCityId, dbProvinceId;
	private String provinceId, brandId;
	private DBProvinceModel dbProvinceModel;
	private String localname;
	private HttpHandler<String> httpHandler;
	private List<HomeExcellentBean> homeExcellentBeans;
	private CarListAdapter carListAdapter;
	private TextView tv_top;
	private float mStartY = 0, mLastY = 0;
	private float mLastDeltaY;
	private Animation animation;
	/**
	 * Business type sent as "businesstype": tab index 0 sets "1", tab index 1 sets "0"; only "0"
	 * responses are written to the offline cache.
	 */
	private String buyTag = "0";
	/**
	 * Passed into the panel each time it opens so it shows the earlier picks; replaced by the
	 * panel's result on close and by a fresh model on shake.
	 */
	public PanelFilter.FilterModel mFilterModel = new PanelFilter.FilterModel();
	private String price, sort, brand, priceMin, priceMax;
	private String page, pagesize, tag;

	/**
	 * The adapter holds this same object, so clear/addAll followed by notifyDataSetChanged updates
	 * the rows; wherever the reference is replaced, a new adapter must be built around the new
	 * list.
	 */
	private List<HomeExcellentBean> homelist = new ArrayList<HomeExcellentBean>();
	
	/**
	 * Request criteria serialized as the JSON body; keys used here are region, pricemin, pricemax,
	 * brand, sort and businesstype.
	 */
	public Map<String, String> fmap = new HashMap<String, String>();
	/**
	 * One-based page of the last request; load-more increments it before sending and a failed
	 * load-more steps it back.
	 */
	private int pageNum = 1;
	private ShakeListener mShakeListener;
	private HashMap<Integer, Integer> soundIdMap;
	private SoundPool soundPool = null;
	/**
	 * Started on each load-more; 8000 ms later onFinish closes the load-more footer whether or not
	 * the request has answered, and the 1000 ms ticks do nothing.
	 */
	CountDownTimer countDownTimer = new CountDownTimer(8000, 1000) {

		@Override
		public void onFinish() {
			onrefMore(2);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	};
	/**
	 * Stream id of the last played sound, stopped in onStop and resumed by playSound when play is
	 * paused.
	 */
	int currentStreamId = 0;
	private DBProvinceModel provinceLookup;
	private DBCityModel cityLookup;

	/**
	 * 是否暂停播放
	 */
	private Boolean isPausePlay = false;

	/**
	 * findViewById in initView relies on this layout, and the saved Province and City names read
	 * here decide localname there.
	 */
	@Override
	public void setView() {
		setContentView(R.layout.buycar_main);
		ProvinceName = SharePreferenceUtils.getNameValue(mActivity, "Province");
		CityName = SharePreferenceUtils.getNameValue(mActivity, "City");
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The shake switch preference is read again on every resume, so changing it elsewhere
		// takes effect on return.
		isselect = SharePreferenceUtils.isYaoSwitch(mActivity,
				"shareperference_yaoyiyao");
		if (isselect) {
			mShakeListener.start();
		} else {
			mShakeListener.stop();
		}
		if (mPanelFilter.getVisibility() == View.VISIBLE) {
			mPanelFilter.setVisibility(View.GONE);
		}
		// A missing or empty saved brand falls back to the default label; the city label below
		// follows the same rule.
		if (SharePreferenceUtils.getNameValue(mActivity, "choicbrand") != null
				&& !"".equals(SharePreferenceUtils.getNameValue(mActivity,
						"choicbrand"))) {
			model_tv.setText(SharePreferenceUtils.getNameValue(mActivity,
					"choicbrand"));
			
		} else {
			model_tv.setText("全部品牌");
		}
		if (SharePreferenceUtils.getNameValue(mActivity, "choiccity") != null
				&& !"".equals(SharePreferenceUtils.getNameValue(mActivity,
						"choiccity"))) {
			city_tv.setText(SharePreferenceUtils.getNameValue(mActivity,
					"choiccity"));
			
		} else {
			city_tv.setText("全部城市");
		}
		// When the flag is 1, all criteria are dropped and page 1 is reloaded with loadType 0;
		// setting it back to 0 keeps later resumes from repeating this.
		if (ChoiceCarActivity.TAG == 1) {
			fmap.clear();
			ChoiceCarActivity.TAG = 0;
			pageNum = 1;
			getCarData(buyTag, pageNum, 0);
		}

	}

	@Override
	public void initView() {
		tvSearch = (TextView) findViewById(R.id.tvSearch);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tbWidget = (TBWidget) findViewById(R.id.tbWidget);
		// Tab index 1 corresponds to buyTag "0", which matches buyTag's starting value.
		tbWidget.setSelected(1);

		tvselect = (TextView) findViewById(R.id.tvselect);
		model_tv = (TextView) findViewById(R.id.model_tv);
		price_tv = (TextView) findViewById(R.id.price_tv);
		deful_tv = (TextView) findViewById(R.id.deful_tv);
		city_tv = (TextView) findViewById(R.id.city_tv);
		model_Layout = (LinearLayout) findViewById(R.id.model_layout);
		sHeadersListView = (ListView) findViewById(R.id.listView1);
		buyListView = (CustomListView) findViewById(R.id.customListView1);
		tv_top = (TextView) findViewById(R.id.totop);
		// Alpha 150 of 255 leaves the back-to-top button partly transparent.
		tv_top.getBackground().setAlpha(150);
		slideBar = (SlideBar) findViewById(R.id.slideBar);
		// If the query fails, data stays null and the brand adapter is built with null.
		try {
			data = mToolDb.findAll(DBBrandModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		myBrandAdapter = new MyBrandAdapter(mActivity, data);
		sHeadersListView.setAdapter(myBrandAdapter);
		mTbWidget = (TBWidget) findViewById(R.id.buytbWidget);
		mPanelFilter = (PanelFilter) findViewById(R.id.panelFilter);
		mPanelFilter.setVisibility(View.GONE);
		// With no network type, the cached list is shown; otherwise page 1 is requested with
		// loadType 0, which closes no indicator.
		if (Utils.getCurrentNetType(mActivity) == null
				|| "".equals(Utils.getCurrentNetType(mActivity))) {
			Utils.showInfo(mActivity);
			getCache();
		} else {
			getCarData(buyTag, pageNum, 0);
		}
		// Done before the adapter is built, so the adapter holds this list and the pending
		// request's results are added to it.
		if(BuyCarList.homeExcellentBeans!=null){
			homelist = BuyCarList.homeExcellentBeans;
		}
		// A trailing suffix character is cut when the name contains it, e.g. "浙江省" becomes "浙江";
		// the province name wins when present, otherwise the city name is used.
		if (ProvinceName == null || "".equals(ProvinceName)) {
			if (CityName.contains("市")) {
				localname = CityName.substring(0, CityName.length() - 1);
			} else {
				localname = CityName;
			}

		} else {
			if (ProvinceName.contains("省")) {
				localname = ProvinceName.substring(0, ProvinceName.length() - 1);
			} else {
				localname = ProvinceName;
			}

		}
		// The answer picks the starting tab and then either shows the city dialog or loads the
		// list.
		getCarDealerProvinces(localname);
		carListAdapter = new CarListAdapter(mActivity, homelist, null, null);
		carListAdapter.setBussType("1");
		buyListView.setAdapter(carListAdapter);
	}

	/**
	 * initSoundPool runs before the shake listener exists, so the reset sound is loading before
	 * any shake can ask for it.
	 */
	@Override
	public void setListener() {
		initSoundPool();
		mShakeListener = new ShakeListener(BuycarMainActivity.this);
		mShakeListener.setOnShakeListener(mOnShakeListener);

		tvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startIntent(SearchCarActivity.class);

			}
		});
		tvselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Request code 1 is handled in onActivityResult; the current labels are saved
				// first so onResume can show them again, and brand and region ids are passed only
				// once the panel has produced them.
				Intent intent = new Intent(mActivity, ChoiceCarActivity.class);
				intent.putExtra("buycar", "buycar");
				intent.putExtra("buyType", "2");

				SharePreferenceUtils.setName(mActivity, "choiccity", city_tv
						.getText().toString());
				SharePreferenceUtils.setName(mActivity, "choicbrand", model_tv
						.getText().toString());
				intent.putExtra("cityname", city_tv.getText().toString());
				intent.putExtra("brandname", model_tv.getText().toString());
				String priceMin = SharePreferenceUtils.getNameValue(mActivity,
						"priceMin");
				String priceMax = SharePreferenceUtils.getNameValue(mActivity,
						"priceMax");
				intent.putExtra("priceMin", priceMin);
				intent.putExtra("priceMax", priceMax);
				if (brandId != null)
					intent.putExtra("brand", brandId);

				if (provinceId != null)
					intent.putExtra("region", provinceId);
				startActivityForResult(intent, 1);
			}
		});
		buyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();

				// Positions are offset by one, so row 1 maps to homelist index 0.
				bundle.putString("carId", homelist.get(position - 1).getCarid());
				// Business types "2" and "3" open the normal details screen with only the car id;
				// any other type opens the certified screen with shop tag "0", business type and
				// sale status.
				if (homelist.get(position - 1).getBusinesstype().equals("2")
						|| homelist.get(position - 1).getBusinesstype()
								.equals("3")) {
					
					Log.e("无qilever", "qilever:"+homelist.get(position - 1).getQilevel());
				
					startIntent(bundle, NormalCarDerailsActivity.class);
				} else {
					bundle.putString("shopTag", "0");
					bundle.putString("bussType", homelist.get(position - 1)
							.getBusinesstype());
					bundle.putString("salestatus", homelist.get(position - 1)
							.getSalestatus());
					Log.e("有qilever", "qilever:"+homelist.get(position - 1).getQilevel());
					
					startIntent(bundle, CertifiedCarDetailsActivity.class);
				}
			}
		});

		// Lets a tap on the already selected tab fire onChanged, so the same tab can close the
		// panel.
		mTbWidget.setCanClickSelft(true);
		mTbWidget.setTabWidgetChanged(new TBWidget.TabWidgetChanged() {
			// Tag of the tab whose panel was opened last, compared to tell a repeat tap from a
			// switch.
			String lastTag = "";

			@Override
			public void onChanged(int tabIndex, View v) {
				TextView tv = (TextView) v;
				String tTag = tv.getTag().toString();
				// A repeat tap on the same tab while the panel shows hides it; any other tap shows
				// that tab's filter, sliding it down only if it was not already visible.
				if (mPanelFilter.getVisibility() == View.VISIBLE
						&& lastTag.equals(tTag)) {
					mPanelFilter.setVisibility(View.INVISIBLE);
				} else {
					lastTag = tTag;
					if (mPanelFilter.getVisibility() != View.VISIBLE) {
						mPanelFilter.startAnimation(AnimationUtils
								.loadAnimation(mActivity, R.anim.dlg_top_down));
					}
					mPanelFilter.setVisibility(View.VISIBLE);
					mPanelFilter.setFilteType(tv, mFilterModel,
							new PanelFilter.PanelFinishListener() {
								@Override
								public void onClosePanel(PanelFilter.FilterModel fModel) {
									// Closing the panel restarts at page 1 and rebuilds fmap from
									// the returned model before reloading.
									mPanelFilter.setVisibility(View.GONE);
									pageNum = 1;

									mFilterModel = fModel;
									price = mFilterModel.Pricenumber;
									String region = mFilterModel.region;
									provinceId = region;
									// A null region or "0:0" is sent as "0".
									if (region == null || "0:0".equals(region)) {
										fmap.put("region", "0");
									} else {

										fmap.put("region", region);
									}

									// The price range comes from preferences rather than from the
									// model.
									fmap.put(
											"pricemin",
											SharePreferenceUtils
													.getNameValue(mActivity,
															"priceMin"));
									fmap.put(
											"pricemax",
											SharePreferenceUtils
													.getNameValue(mActivity,
															"priceMax"));
									System.out
											.println("pricemin:"
													+ SharePreferenceUtils
															.getNameValue(
																	mActivity,
																	"priceMin")
													+ "-------------pricemax:"
													+ SharePreferenceUtils
															.getNameValue(
																	mActivity,
																	"priceMax"));
									// Built as BrandId:CarSeriesId:CarModelsId, e.g. "12:0:0";
									// "0:0:0" is sent as "0".
									brand = mFilterModel.BrandId + ":"
											+ mFilterModel.CarSeriesId + ":"
											+ mFilterModel.CarModelsId;
									if (brand == null || brand.equals("")
											|| brand.equals("0:0:0")) {
										brand = "0";
									}
									// Kept so the next ChoiceCarActivity launch receives the same
									// brand.
									brandId = brand;
									fmap.put("brand", brand);
									sort = mFilterModel.sort;

									fmap.put("sort", sort);

									for (String m : fmap.values()) {

										Log.e("-------------------", "value= "
												+ m);
									}
									getCarData(buyTag, pageNum, 0);

								}
							});
				}

			}
		});
		slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
			@Override
			public void onTouchLetterChange(MotionEvent event, String s) {
				int position = 0;
				// The adapter maps the letter's first character to a row; -1 leaves the brand list
				// where it is.
				position = myBrandAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sHeadersListView.setSelection(position);
				}
			}
		});
		tbWidget.setTabWidgetChanged(new TBWidget.TabWidgetChanged() {
			@Override
			public void onChanged(int tabIndex, View v) {

				// The list is cleared and redrawn before the request, so old rows vanish at once;
				// any other tab index keeps buyTag but still reloads page 1.
				if (tabIndex == 0) {
					buyTag = "1";
					homelist.clear();
					carListAdapter.setBussType("1");
				} else if (tabIndex == 1) {
					buyTag = "0";
					homelist.clear();
					carListAdapter.setBussType("0");

				}
				carListAdapter.notifyDataSetChanged();
				pageNum = 1;
				getCarData(buyTag, pageNum, 0);

			}
		});

		buyListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// loadType 1 makes the response close the pull-to-refresh header.
				pageNum = 1;
				getCarData(buyTag, pageNum, 1);

			}

		});
		// 加载更多
		buyListView.setCanLoadMore(true);
		buyListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Incrementing first means the request asks for the next page; the timer closes
				// the footer if no answer arrives in time.
				pageNum++;
				getCarData(buyTag, pageNum, 2);
				countDownTimer.start();
			}

		});

		tv_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				System.out.println("up=====top");
				if (!buyListView.isStackFromBottom()) {
					buyListView.setStackFromBottom(true);

				}

				buyListView.setStackFromBottom(false);

			}
		});
	}

	/**
	 * loadType is 0 for plain loads, 1 for pull refresh and 2 for load more; it decides which
	 * indicator onrefMore closes and whether a failure falls back to the cache.
	 */
	void getCarData(final String buyTag, final int page, final int loadType) {

		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();

		params.addQueryStringParameter("page", String.valueOf(page));
		params.addQueryStringParameter("pagesize", "20");
		// businesstype is written into the shared fmap, so it stays there for later requests too;
		// for "0" the HTTP cache expiry is set to 0.
		if (buyTag.equals("1")) {
			fmap.put("businesstype", "1");
		} else {
			fmap.put("businesstype", "0");
			httpUtils.configCurrentHttpCacheExpiry(0);
		}
		// A 0 to 101 range is sent with pricemax "0"; onActivityResult labels the same pair as no
		// price limit.
		if ("0".equals(fmap.get("pricemin"))
				&& "101".equals(fmap.get("pricemax"))) {

			fmap.put("pricemax", "0");
		}

		StringEntity entity;
		try {
			// If UTF-8 encoding fails, no body is set but the request is still sent.
			entity = new StringEntity(JsonUtil.objectToJson(fmap), "UTF-8");
			System.out.println("fmap-----" + JsonUtil.objectToJson(fmap));
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		httpHandler = httpUtils.send(HttpRequest.HttpMethod.POST,
				BaseParams.BUYCAR, params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String arg1) {
						missProcess(mActivity);
						// On a failed load-more pageNum steps back and the list stays; any other
						// failed load shows the cached list. Then the indicator is closed.
						if (loadType == 2) {
							pageNum--;
						} else {
							getCache();
						}
						System.out.println("------buycar----"
								+ exception.getMessage());
						onrefMore(loadType);
					}

					@Override
					public void onSuccess(ResponseInfo<String> res) {
						System.out.println("------buycar----" + res.result);
						missProcess(mActivity);

						Type typeExcellent = new TypeToken<List<HomeExcellentBean>>() {
						}.getType();
						// The car list JSON is read from the obj field of jsonObject once
						// getResultCode accepts the response.
						if (getResultCode(res)) {

							homeExcellentBeans = (List<HomeExcellentBean>) JsonUtil.jsonToList(jsonObject
									.optString("obj"), typeExcellent);

							// Page 1 replaces the rows, later pages append, e.g. page 3 adds up to
							// 20 more.
							if (page == 1) {
								homelist.clear();
							}
							// && binds tighter than ||, so the no-more-data toast shows only for
							// load-more with a null or empty page.
							if (loadType == 2 && homeExcellentBeans == null
									|| loadType == 2
									&& homeExcellentBeans
											.size() == 0) {
								ToastUtils.show(mActivity, "没有更多的数据");
							}
							if (homeExcellentBeans != null) {
								homelist.addAll(homeExcellentBeans);
							}

							carListAdapter.setBussType(buyTag);
							carListAdapter.notifyDataSetChanged();
							// The indicator closes 500 ms later, after the list has been updated.
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									onrefMore(loadType);
								}
							}, 500);
							// getCache reads this key when there is no network or a non-load-more
							// request fails.
							if (buyTag.equals("0")) {
								SharePreferenceUtils.setName(
										mActivity,
										"GBUYCARLIST",
										jsonObject
												.optString("obj"));
							}
						} else {
							// A rejected result closes the indicator and leaves the list
							// unchanged.
							onrefMore(loadType);
						}

					}
				});

	}

	private void onrefMore(int type) {
		// Type 0 closes nothing, since plain loads show no pull or footer indicator.
		if (type == 1) {
			buyListView.onRefreshComplete();
		} else if (type == 2) {
			buyListView.onLoadMoreComplete();
		}
	}

	/**
	 * Returns the province id for a name with its province suffix removed; an empty name or a
	 * failed lookup returns the id from the last successful lookup, or null if none has succeeded
	 * yet.
	 */
	String getDbData(String province) {
		String result = null;
		try {
			if (province != null && !"".equals(province)) {
				if (province.contains("省")) {
					province = province.replace("省", "");
				}

				dbProvinceModel = (DBProvinceModel) mToolDb
						.findFirst(Selector.from(DBProvinceModel.class).where(
								"Provincename", "=", province));
				dbProvinceId = dbProvinceModel.getProvinceid();
			}
			// falls back to the last province id found
			result = dbProvinceId;

		} catch (Exception e) {
			result = dbProvinceId;
		}

		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned map replaces fmap whole, so criteria not in it are gone.
		if (requestCode == 1 && data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				MapSerializable mp = (MapSerializable) extras.get("map");
				fmap = mp.getMap();
				if (extras.getString("buycarname") != null
						&& !"".equals(extras.getString("buycarname"))) {
					model_tv.setText(extras.getString("buycarname"));

				} else {
					model_tv.setText("全部品牌");
				}
				// The label shows no price limit for an empty minimum or the 0 to 101 pair;
				// otherwise e.g. 5 and 10 show as "5-10万".
				if (extras.getString("priceMin") != null
						&& !"".equals(extras.getString("priceMin"))) {
					if ("0".equals(extras.getString("priceMin"))
							&& "101".equals(extras.getString("priceMax"))) {
						price_tv.setText("价格不限");
					} else {
						price_tv.setText(extras.getString("priceMin") + "-"
								+ extras.getString("priceMax") + "万");
					}

				} else {
					price_tv.setText("价格不限");
				}
				carListAdapter.setBussType(buyTag);
				pageNum = 1;
				// loadType 1 means onRefreshComplete runs after the response even though no pull
				// started.
				getCarData(buyTag, pageNum, 1);
				carListAdapter.notifyDataSetChanged();
			}

		}
	}

	/**
	 * Nothing changes when the cache is empty; otherwise homelist is replaced, so a new adapter is
	 * built around it, since the old one still holds the old list.
	 */
	void getCache() {

		Type typeExcellent = new TypeToken<List<HomeExcellentBean>>() {
		}.getType();
		String buyLastList = SharePreferenceUtils.getNameValue(mActivity,
				"GBUYCARLIST");
		if (buyLastList != null && !"".equals(buyLastList)) {
			homelist = (List<HomeExcellentBean>) JsonUtil.jsonToList(buyLastList, typeExcellent);
			carListAdapter = new CarListAdapter(mActivity, homelist, null, null);
			carListAdapter.setBussType("1");
			buyListView.setAdapter(carListAdapter);
		}

	}

	/**
	 * Cancels pending bitmap work when the bitmap tool exists.
	 */
	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}

	// 管理扭动信息
	private ShakeListener.OnShakeListener mOnShakeListener = new ShakeListener.OnShakeListener() {
		// Starts at creation time, so shakes in the first 4 seconds are ignored too.
		private long lastTime = System.currentTimeMillis();

		@Override
		public void onShake() {
			long div = System.currentTimeMillis() - lastTime;
			// Only a shake more than 4000 ms after the last accepted one plays the sound and
			// resets the filters.
			if (div > 4000) {
				Log.d("DIV", "div:" + div);
				lastTime = System.currentTimeMillis();
				playSound(1, 0);
				resetData();

			}
		}
	};
	boolean isFinishedLoad = false;

	@Override
	protected void onStop() {
		// 停止检查
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
		// Stops only the last played stream.
		soundPool.stop(currentStreamId);
		super.onStop();
	}

	public void playSound(int sound, int loop) {

		// Volume follows the music stream, e.g. 6 of 15 gives 0.4 on both channels.
		if (!isPausePlay) {
			AudioManager am = (AudioManager) mActivity
					.getSystemService(Context.AUDIO_SERVICE);

			float audioCurrentVolumn = am
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			float audioMaxVolumn = am
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volumnRatio = audioCurrentVolumn / audioMaxVolumn;
			// Set by the load listener, so nothing plays until the sample has finished loading.
			if (isFinishedLoad) {
				currentStreamId = soundPool.play(soundIdMap.get(sound),
						volumnRatio, volumnRatio, 1, loop, 1.0f);
			}
		} else {
			isPausePlay = false;
			soundPool.resume(currentStreamId);
		}
	}

	/**
	 * Allows up to 4 simultaneous streams; loading is asynchronous, and sound key 1 maps to the
	 * reset sample.
	 */
	public void initSoundPool() {
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

		soundPool
				.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool,
							int sampleId, int status) {

						isFinishedLoad = true;
						System.out.println("setOnLoadCompleteListener");

					}
				});

		soundIdMap = new HashMap<Integer, Integer>();
		soundIdMap.put(1, soundPool.load(mActivity, R.raw.resetdata, 0));
		System.out.println("-initSoundPool-");
	}

	/**
	 * 重置数据
	 */
	void resetData() {
		// Labels and saved choices go back to defaults and the price range is saved as "0" and
		// "0"; fmap keeps only brand "0" before page 1 reloads.
		mPanelFilter.setVisibility(View.GONE);
		model_tv.setText("全部品牌");
		price_tv.setText("价格不限");
		deful_tv.setText("默认排序");
		city_tv.setText("全部城市");
		SharePreferenceUtils.setName(mActivity, "choicbrand", null);
		SharePreferenceUtils.setName(mActivity, "choiccity", null);
		SharePreferenceUtils.setName(mActivity, "priceMin", "0");
		SharePreferenceUtils.setName(mActivity, "priceMax", "0");
		if (fmap != null) {
			fmap.clear();
		}
		// the panel's choices go too, or the next panel pick would bring back the old brand and region
		mFilterModel = new PanelFilter.FilterModel();
		brand = "0";
		fmap.put("brand", brand);
		pageNum = 1;
		getCarData(buyTag, pageNum, 0);
	}

	String getCity(String cityid, String provinceid) {
		try {
			// Returns null when either id is null or both parse to 0; otherwise the province and
			// city names joined by two spaces.
			if ((cityid == null || provinceid == null)
					|| (Integer.parseInt(cityid) == 0
					&& Integer.parseInt(provinceid) == 0)) {
				return null;
			}
			provinceLookup = (DBProvinceModel) mToolDb.findFirst(Selector
					.from(DBProvinceModel.class).where("Provinceid", "=",
							provinceid));
			cityLookup = (DBCityModel) mToolDb.findFirst(Selector.from(
					DBCityModel.class).where("Cityid", "=", cityid));

		} catch (DbException e) {
			e.printStackTrace();
		}
		String city = provinceLookup.getProvincename() + "  "
				+ cityLookup.getCityname();

		return city;
	}

	// 获取经销所属
	void getCarDealerProvinces(final String loacname) {
		// Requests the dealer province ids, then picks the tab by whether the located province's
		// id occurs in them.
		System.out.println("loacname-----" + loacname);
		BaseParams params = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.DEALERPROVINCES,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String arg1) {
						System.out.println("res-----" + exception.getMessage());
					}

					@Override
					public void onSuccess(ResponseInfo<String> res) {
						System.out.println("res-----" + res.result);
						if (getResultCode(res)) {
							String pid = jsonObject.optString("obj");
							String povinceId = getDbData(loacname);
							if (pid != null && povinceId != null) {
								// A substring match selects tab 1 and business type "0"; otherwise
								// tab 0 and type "1".
								if (pid.contains(povinceId)) {
									tbWidget.setSelected(1);
									buyTag = "0";
								} else {
									tbWidget.setSelected(0);
									buyTag = "1";
								}
								// The dialog appears only when the saved city differs from the
								// located name, and both of its buttons load the list.
								if (!SharePreferenceUtils.getCityNameValue(
										mActivity, "cityname").equals(loacname)) {
									showCityDialog(localname);
								} else {
									// no dialog to reload the list: load the tab chosen above
									getCarData(buyTag, 1, 0);
								}
							}
						}
					}
				});

	}

	/**
	 * 显示定位城市选择
	 * 
	 * @param name
	 */
	void showCityDialog(final String name) {
		// An empty name shows nothing and loads nothing.
		if (name == null || "".equals(name)) {

		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle("提示");
			builder.setMessage("您所在的城市是" + name + "吗，是否仅看" + name + "车源？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Region becomes the province id plus ":0", e.g. "12:0", and the list reloads
					// with the current pageNum.
					fmap.put("region", getDbData(name) + ":0");
					getCarData(buyTag, pageNum, 0);
					city_tv.setText(name);
					// Saving the city makes later launches at the same location skip the dialog;
					// the saved Province and City names are cleared.
					SharePreferenceUtils.setCityName(mActivity, "cityname",
							name);
					SharePreferenceUtils.setName(mActivity, "Province", null);
					SharePreferenceUtils.setName(mActivity, "City", null);
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancel saves the city too, so the question is not asked again, and loads
					// without a region.
					SharePreferenceUtils.setCityName(mActivity, "cityname",
							name);
					getCarData(buyTag, pageNum, 0);
				}
			});
			Dialog dialog = builder.create();
			dialog.show();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (soundPool != null) {
			soundPool.release();
		}

		// The price range and brand and city choices are reset here, so the next opening starts
		// from defaults.
		SharePreferenceUtils.setName(mActivity, "priceMin", "0");
		SharePreferenceUtils.setName(mActivity, "priceMax", "100");
		System.out.println("========"
				+ SharePreferenceUtils.getNameValue(mActivity, "priceMin")
				+ "====" + SharePreferenceUtils.getNameValue(mActivity, "priceMax"));
		SharePreferenceUtils.setName(mActivity, "choicbrand", null);
		SharePreferenceUtils.setName(mActivity, "choiccity", null);
		
		SharePreferenceUtils.setName(mActivity, "merchoicbrand", null);
		SharePreferenceUtils.setName(mActivity, "merchoiccity", null);
	
	}

}
