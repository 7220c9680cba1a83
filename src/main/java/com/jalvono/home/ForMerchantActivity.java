/*
 * Shows a paged list of cars for sale, loaded by POST and filtered by one shared String map of
 * criteria (region, brand, pricemin, pricemax, sort). The filter panel, the choice screen's
 * result, the location dialog and a shake reset each rewrite that map, set pageNum and then call
 * getCarList. getCarList sends the map as JSON, saves it to preferences as "key-value#" text, and
 * on success clears or appends to the list that backs the adapter. getLastMapValue restores the
 * saved criteria before the first load. A "buy_phone_pay_success" broadcast closes the screen.
 */
package com.jalvono.home;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.activity.MerChoiceCarActivity;
import com.jalvono.adapter.CarListAdapter;
import com.jalvono.android.R;
import com.jalvono.bean.HomeExcellentBean;
import com.jalvono.db.DBCityModel;
import com.jalvono.db.DBProvinceModel;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.MapSerializable;
import com.jalvono.utils.ShakeListener;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.jalvono.view.CustomListView;
import com.jalvono.view.TBWidget;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForMerchantActivity extends BaseActivity implements View.OnClickListener{
	
	private CustomListView buyListView;
	private TextView tv_top, model_tv,rigth_tv,city_tv,price_tv,deful_tv;
	private TBWidget mTbWidget;
	private PanelFilter2 mPanelFilter;
	private List<HomeExcellentBean> homeExcellentBeans;
	/**
	 * Backing list shared by reference with the adapter. It is cleared for page 1 and appended to
	 * for later pages, so every change must be followed by notifyDataSetChanged.
	 */
	private List<HomeExcellentBean> list = new ArrayList<HomeExcellentBean>();
	private CarListAdapter adapter;
	/**
	 * pId and bId keep the last region and brand strings from the filter panel, so onClick can
	 * pass them on to the choice screen.
	 */
	private String  priceMin=null,priceMax=null,pagesize,sort,price, tag,page,brand,region,
					pId,bId,CityName, ProvinceName,localname;
	private boolean isselect;
	private ShakeListener mShakeListener;
	public PanelFilter2.FilterModel mFilterModel = new PanelFilter2.FilterModel();	
	/**
	 * Request criteria sent as the JSON body. onActivityResult replaces the whole object rather
	 * than merging into it.
	 */
	private Map<String,String> map = new HashMap<String,String>();
	/**
	 * One-based page index. Load-more raises it before the request, and the failure paths lower it
	 * again.
	 */
	private int pageNum = 1;
	private  DBCityModel dbCityModel;
	private  DBProvinceModel dbProvinceModel;
	private String dbCityId,dbProvinceId;
	private SoundPool sp = null;  /** 声明声音池 **/
	private HashMap<Integer, Integer> hm;
	/**
	 * Set by the sound pool's load listener. Until it is true, playSound plays nothing.
	 */
	boolean isFinishedLoad = false;
	private HttpHandler<String> httpHandler;
	
	@Override
	public void setView() {
		// Registered here and unregistered in onDestroy, so the receiver lives for the whole
		// activity.
		registerBoradcastReceiver();
		setContentView(R.layout.formerchant);
		setLeft();
		setMid("车主直卖");
		setRight("筛选", 0);
	}
	
	public void registerBoradcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("buy_phone_pay_success");
        //注册广播        
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Shake detection is started or stopped on every resume from the stored switch, so a
		// change made on another screen takes effect on return.
		isselect = SharePreferenceUtils.isYaoSwitch(mActivity,"shareperference_yaoyiyao");
		if (isselect) {
			mShakeListener.start();
		} else {
			mShakeListener.stop();
		}
		if (SharePreferenceUtils.getNameValue(mActivity, "merchoicbrand")== null||"".equals(SharePreferenceUtils.getNameValue(mActivity, "merchoicbrand"))) {
			model_tv.setText("全部品牌");
		} else {
			model_tv.setText(SharePreferenceUtils.getNameValue(mActivity,"merchoicbrand"));
		}
		if (SharePreferenceUtils.getNameValue(mActivity, "merchoiccity")== null||"".equals(SharePreferenceUtils.getNameValue(mActivity, "merchoiccity"))) {
			city_tv.setText("全部城市");
		} else {
			city_tv.setText(SharePreferenceUtils.getNameValue(mActivity,"merchoiccity"));
		}
		// When the static flag is 1, the criteria are cleared and the flag is put back to 0, so
		// this reload happens once per flag set.
		if (MerChoiceCarActivity.TAG == 1) {
			map.clear();
			MerChoiceCarActivity.TAG = 0;
			pageNum = 1;
			getCarList(pageNum,0);
		}
	}

	@Override
	public void initView() {
		buyListView = (CustomListView) findViewById(R.id.customListView1);	
		model_tv = (TextView) findViewById(R.id.model_tv);
		rigth_tv = (TextView) findViewById(R.id.right);
		city_tv = (TextView) findViewById(R.id.city_tv);
		price_tv = (TextView) findViewById(R.id.price_tv);
		deful_tv = (TextView) findViewById(R.id.deful_tv);
		mTbWidget = (TBWidget) findViewById(R.id.buytbWidget);
		mPanelFilter = (PanelFilter2) findViewById(R.id.panelFilter);
		tv_top = (TextView) findViewById(R.id.totop);	
		tv_top.getBackground().setAlpha(150);	
		//上次定位的城市
		ProvinceName = SharePreferenceUtils.getNameValue(context, "Province");
		CityName = SharePreferenceUtils.getNameValue(context, "City");
		// With no province the city name is used. Either way, a name containing the suffix loses
		// its last character, e.g. "北京市" becomes "北京".
		if (ProvinceName == null||"".equals(ProvinceName)) {
			//判断是不是直辖市
			if (CityName.contains("市")) {
				localname = CityName.substring(0,CityName.length()-1);
			}else{
				localname = CityName;
			}
			
		}else{
			//判断几个省
			if (ProvinceName.contains("省")) {
				localname = ProvinceName.substring(0,ProvinceName.length()-1); 
			}else{
				localname = ProvinceName;
			}
		}
		
		// The dialog appears only when the stored "locationname" differs. Both dialog buttons
		// store the name, so each new location is asked about once.
		if (!SharePreferenceUtils.getCityNameValue(mActivity, "locationname").equals(localname)) {
			showCityDialog(localname);
		}
		adapter = new CarListAdapter(mActivity, list, null,"4");
		buyListView.setAdapter(adapter);
		// Saved criteria are restored into map before the first request, so the first page uses
		// the last filter.
		getLastMapValue();
		getCarList(pageNum,0);

	}

	@Override
	public void setListener() {
		// The sound pool is built before the shake listener, so playSound always finds sp set.
		initSoundPool();
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(mOnShakeListener);
		
		tv_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting stack-from-bottom and then clearing it makes the ListView lay itself out
				// again from the top.
				if (!buyListView.isStackFromBottom()) {
					buyListView.setStackFromBottom(true);
				}

				buyListView.setStackFromBottom(false);
			}
		});
		
		mPanelFilter.setVisibility(View.GONE);
		mTbWidget.setCanClickSelft(true);
		mTbWidget.setTabWidgetChanged(new TBWidget.TabWidgetChanged() {
			// Tag of the last tab opened. Tapping the same tab while the panel is visible hides
			// the panel instead of reopening it.
			String lastTag="";
			@Override
			public void onChanged(int index, View v) {
				TextView vTextView = (TextView)v;
				String str = vTextView.getTag().toString();
				if (mPanelFilter.getVisibility() == View.VISIBLE&&lastTag.equals(str)) {
					mPanelFilter.setVisibility(View.INVISIBLE);
				} else {
					lastTag=str;
					if (mPanelFilter.getVisibility() != View.VISIBLE) {

						// The drop-down animation runs only when the panel was hidden, so
						// switching between tabs does not replay it.
						mPanelFilter.startAnimation(AnimationUtils
								.loadAnimation(mActivity, R.anim.dlg_top_down));
					}
					mPanelFilter.setVisibility(View.VISIBLE);					
					mPanelFilter.setFilteType(vTextView, mFilterModel,new PanelFilter2.PanelFinishListener() {					
					
						@Override
						public void onClosePanel(PanelFilter2.FilterModel data) {
							mPanelFilter.setVisibility(View.GONE);
							pageNum = 1;
							mFilterModel = data;
							price = mFilterModel.Pricenumber;
							String region = mFilterModel.region;
							pId = region;
							// A null region or "0:0" is sent as "0", meaning no region filter.
							if (region == null || "0:0".equals(region)) {
								map.put("region", "0");
							} else {
								map.put("region",region);
							}
							// Price bounds come from the "priceMin2"/"priceMax2" preferences, not
							// from the panel's data object.
							map.put("pricemin", SharePreferenceUtils.getNameValue(mActivity, "priceMin2"));
							map.put("pricemax", SharePreferenceUtils.getNameValue(mActivity, "priceMax2"));
							// The three ids are joined with colons, e.g. brand 5 with series and
							// model 0 gives "5:0:0". Only "0:0:0" is collapsed to "0".
							brand = mFilterModel.BrandId+":"+mFilterModel.CarSeriesId+":"+mFilterModel.CarModelsId;
							if (brand == null || brand.equals("")
									|| brand.equals("0:0:0")) {
								brand = "0";
							}
							bId = brand;
							map.put("brand", brand);
							sort = mFilterModel.sort;
							map.put("sort", sort);
							for (String value : map.values()) {
								Log.e("", "value= " + value);
							}
							getCarList(pageNum,0);
						}
					});

				}

			}
		});

		buyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				// The click position is offset by one from the list index, so the car at list
				// index 0 is at position 1.
				bundle.putString("carId", list.get(position - 1).getCarid());
				bundle.putString("bussType",list.get(position-1).getBusinesstype());
				bundle.putString("shopTag","4");
				bundle.putString("salestatus",list.get(position-1).getSalestatus());
				bundle.putString("checkstatus", list.get(position-1).getCheckstatus());
				startIntent(bundle, CarDealerDetailsActivity.class);
			}
		});
		
		rigth_tv.setOnClickListener(this);

		buyListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh always restarts at page 1 with refresh type 1, so onrefMore
				// finishes the refresh header.
				pageNum = 1;
				getCarList(pageNum,1);
			}
		});

		buyListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// pageNum is raised before the request. If the request fails or the result code
				// check fails, the callback lowers it again.
				pageNum++;
				getCarList(pageNum,2);
			}
		});

	}
	public void initSoundPool() { /** 申请声音池 **/
	// Allows up to 4 streams at once on the music stream. Sample key 1 maps to the id returned by
	// the asynchronous load.
	sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 0); /** 设置声音池的加载完成监听器 **/
	sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
	@Override public void onLoadComplete(SoundPool soundPool, int sampleId,int status) { /**
	当声音池加载完成的时候调用
	**/ isFinishedLoad = true;
	System.out.println("setOnLoadCompleteListener");
	}
	});
	hm = new HashMap<Integer, Integer>(); 
	hm.put(1, sp.load(mActivity, R.raw.resetdata, 0));
	System.out.println("-initSoundPool-");
	}
	
	 void resetData() {
		// Labels and stored brand and city are cleared, and price bounds are stored as "0". Only
		// brand "0" stays in map before page 1 is reloaded.
		mPanelFilter.setVisibility(View.GONE);
		model_tv.setText("全部品牌");
		price_tv.setText("价格不限");
		deful_tv.setText("默认排序");
		city_tv.setText("全部城市");
		SharePreferenceUtils.setName(mActivity, "merchoicbrand",null);
		SharePreferenceUtils.setName(mActivity, "merchoiccity",null);
		SharePreferenceUtils.setName(mActivity, "priceMin2", "0");
		SharePreferenceUtils.setName(mActivity, "priceMax2", "0");
		if (map != null) {
			map.clear();
		}
		brand = "0";	
		map.put("brand", brand);
		pageNum = 1;
		getCarList(pageNum,0);
	}
	
	 private ShakeListener.OnShakeListener mOnShakeListener = new ShakeListener.OnShakeListener() {
		// The timer starts when the listener is created, so shakes in the first 4 seconds are also
		// ignored.
		private long lastTime=System.currentTimeMillis();
		@Override
		public void onShake() {
			
			// Only shakes more than 4000 ms after the last accepted one reset the filters. A shake
			// at 3000 ms is dropped; one at 4500 ms is handled and restarts the window.
			long div=System.currentTimeMillis()-lastTime;
			if (div>4000) {
				Log.d("DIV","div:"+div);
				lastTime=System.currentTimeMillis();
				playSound(1, 0);
				resetData();
			}
		}
	};
	int currentStreamId=0;
	private Boolean isPausePlay = false;
	/**
	 * When not paused, the sample plays at priority 1 and rate 1 with the given loop count.
	 * Otherwise the flag is cleared and the last stream is resumed.
	 */
	public void playSound(int sound, int loop) {
	/** 获取声音管理服务 **/
	if (!isPausePlay) {
		AudioManager am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
		float audioCurrentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		float audioMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Volume follows the music stream's level, e.g. 6 of 15 gives 0.4 on both channels.
		float volumeCandidate = audioCurrentVolume / audioMaxVolume;
		if (isFinishedLoad) {
			// The stream id is kept so onStop can stop this sound.
			currentStreamId =sp.play(hm.get(sound), volumeCandidate, volumeCandidate, 1, loop, 1); 
			}
		}else{
			isPausePlay=false;
			sp.resume(currentStreamId);
		}
	}
	 /**
	  * Looks up the province id by name after removing every "省". If the lookup throws, including
	  * when no row matches, the catch leaves Id null. An empty name returns whatever dbProvinceId
	  * held before.
	  */
	 String  getDbData(String ProvinceName){
	   	String Id = null;
		try {
			if (ProvinceName != null && (!"".equals(ProvinceName))) {
				String name = null;
				if (ProvinceName.contains("省")) {
					name = ProvinceName.replace("省", "");
					}else{
						name = ProvinceName;
					}
					dbProvinceModel = BaseActivity.mToolDb.findFirst(Selector.from(DBProvinceModel.class).where("Provincename", "=", name));
					dbProvinceId = dbProvinceModel.getProvinceid();
			}
			Id = dbProvinceId;
			
		} catch (Exception e) {} 
	return Id;
}
		   
	
	void getCarList(  int page, final int refreshType) {
		showProcess(mActivity);
		BaseParams baseParams = new BaseParams(mActivity);
		baseParams.addQueryStringParameter("page", String.valueOf(page));
		baseParams.addQueryStringParameter("pagesize", "20");
		// A range of 0 to 101 means no price limit, so pricemax is sent as "0" for it.
		if (("0".equals(map.get("pricemin"))) && ("101".equals(map.get("pricemax")))) {
			map.put("pricemax", "0");
		}
		if (map == null) {
			baseParams.setBodyEntity(getEntity(JsonUtil.objectToJson(null)));
		} else {
			baseParams.setBodyEntity(getEntity(JsonUtil.objectToJson(map)));
		}
		System.out.println("map-----"+ JsonUtil.objectToJson(map));
		if (map != null) {
			// Criteria are saved before the request is sent, so they are stored even if the
			// request then fails.
			saveLastMapValue();
		}
		HttpUtils httpUtils = new HttpUtils();
		// A cache expiry of 0 makes every call go to the server.
		httpUtils.configCurrentHttpCacheExpiry(0);
		// The handler is kept so onStop can cancel a request still in flight.
		httpHandler = httpUtils.send(HttpRequest.HttpMethod.POST,
				BaseParams.HAOHCEOKURL + "cardealer/car?", baseParams,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						missProcess(mActivity);
						onrefMore(refreshType);
						if (refreshType == 2 && pageNum > 1) {
							pageNum--;
						}
						ToastUtils.show(mActivity, "数据异常");
						System.out.println("forcar---"+error.getMessage());
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						missProcess(mActivity);
						Type typeExcellent = new TypeToken<List<HomeExcellentBean>>() {}.getType();
						if (getResultCode(responseInfo)) {
							// After getResultCode passes, the cars are parsed from the "obj" field
							// of the base class's jsonObject.
							homeExcellentBeans = (List<HomeExcellentBean>) JsonUtil.jsonToList(jsonObject.optString("obj"),typeExcellent);
							// Uses the page argument, not pageNum, to decide between replacing and
							// appending.
							if (page==1) {
								list.clear();
							}
							list.addAll(homeExcellentBeans);
							if (list.size()==0) {
								ToastUtils.show(mActivity, "无数据");
							}
							// Load-more is enabled when the page just received holds more than 15
							// items, so any page result of 16 to 20 items allows paging.
							if (homeExcellentBeans.size() > 15) {
								buyListView.setCanLoadMore(true);
							} else {
								buyListView.setCanLoadMore(false);
							}
							adapter.notifyDataSetChanged();
							// The refresh or load-more indicator is finished 500 ms after the data
							// is shown.
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									onrefMore(refreshType);
								}
							}, 500);
						} else {
							onrefMore(refreshType);
							if (refreshType == 2 && pageNum > 1) {
								pageNum--;
							}
						}
					}
				});
	}
	
	/**
	 * Type 1 ends pull-to-refresh and type 2 ends load-more. Type 0, used by filter and initial
	 * loads, has no indicator to finish.
	 */
	private void onrefMore(int refreshType) {
		if (refreshType == 1) {
			buyListView.onRefreshComplete();
		} else if (refreshType == 2){
			buyListView.onLoadMoreComplete();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right:
			// The current labels are stored before launching, so onResume can show them again on
			// return.
			SharePreferenceUtils.setName(mActivity, "merchoiccity",city_tv.getText().toString());
			SharePreferenceUtils.setName(mActivity, "merchoicbrand",model_tv.getText().toString());
			Intent intent = new Intent(mActivity,MerChoiceCarActivity.class);
			intent.putExtra("buycar", "buycar");
			intent.putExtra("buyType", "1");
			intent.putExtra("cityname", city_tv.getText().toString());
			intent.putExtra("brandname", model_tv.getText().toString());
			String priceMin = SharePreferenceUtils.getNameValue(mActivity, "priceMin2");
		    String priceMax = SharePreferenceUtils.getNameValue(mActivity, "priceMax2");
			intent.putExtra("priceMin",priceMin);
			intent.putExtra("priceMax",priceMax);		
			if (bId != null) {
			intent.putExtra("brand", bId);
			}
			if (pId != null) {
			intent.putExtra("region",pId);
			}
			// Request code 1 is the one onActivityResult checks for.
			startActivityForResult(intent, 1);
			break;

		default:
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					MapSerializable mapObj = (MapSerializable) bundle.get("map");
					// The returned map replaces the criteria as a whole.
					map = mapObj.getMap();
					if (bundle.getString("buycarname") == null|| "".equals(bundle.getString("buycarname"))) {
						model_tv.setText("全部品牌");
					} else {
						model_tv.setText(bundle.getString("buycarname"));
					}
					// A missing or empty minimum, or the 0 to 101 range, shows no price limit.
					// Otherwise the label is a range, e.g. 5 and 10 give "5-10万".
					if (bundle.getString("priceMin") == null||"".equals(bundle.getString("priceMin"))) {
						price_tv.setText("价格不限");
					} else {
						if (("0".equals(bundle.getString("priceMin")))&& ("101".equals(bundle.getString("priceMax")))){
							price_tv.setText("价格不限");
						}else {
							price_tv.setText(bundle.getString("priceMin") + "-"+ bundle.getString("priceMax") + "万");
						}
					}
					pageNum = 1;
					getCarList(pageNum,0);
				}
			}
		}
	}
	
	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}
	@Override
	protected void onStop() {
		// Stops the pending request, shake detection and any sound that is playing, then calls the
		// parent's onStop.
		httpHandler.cancel();
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
		sp.stop(currentStreamId);
		super.onStop();
	}
	void showCityDialog(final String name ){
		if (name != null&&(!"".equals(name))) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle("提示");
			builder.setMessage("您所在的城市是"+name+"吗，是否仅看"+name+"车源？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The region becomes "<province id>:0" and the list reloads with the current
					// pageNum. The stored Province and City are then cleared.
					map.put("region",getDbData(name)+":0");
					getCarList(pageNum,0);
					city_tv.setText(name);
					SharePreferenceUtils.setCityName(mActivity,"locationname",name);
					SharePreferenceUtils.setName(mActivity, "Province", null);
					SharePreferenceUtils.setName(mActivity, "City",null);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SharePreferenceUtils.setCityName(mActivity,"locationname",name);
				}
			});
			builder.create().show();
		}
		
	}
	 @Override
		protected void onDestroy() {
			super.onDestroy();
			unregisterReceiver(mBroadcastReceiver);
			// The pool is released and set to null once the activity is destroyed.
			if (sp != null) {
				sp.release();
				sp = null;
			}
		}
	 private BroadcastReceiver mBroadcastReceiver=new BroadcastReceiver() {   
		 @Override
		 public void onReceive(Context context, Intent intent) {   
		    if (intent.getAction().equals("buy_phone_pay_success")) {               
		    	finish();
		    }          
		}   
	};
	
	private void saveLastMapValue(){
		// Each entry is written as "key-value#", e.g. brand 0 and sort 1 give "brand-0#sort-1#".
		// HashMap order is not fixed.
		StringBuffer sb = new StringBuffer();
		for(String key:map.keySet()){
			System.out.println("key= "+ key + " and value= " + map.get(key));
			sb.append(key+"-"+map.get(key)+"#");
		};
		System.out.println("条件筛选结果"+sb);
		SharePreferenceUtils.setName(mActivity, "LastMapValue", sb.toString());
	}
	
	private void getLastMapValue(){
		String str = SharePreferenceUtils.getNameValue(mActivity, "LastMapValue");
		// Entries are split on "#" and then on "-". Only parts that split into exactly a key and a
		// value are restored, so a value that itself contains "-" is skipped.
		String[] arr = str.split("#");
		for(int i=0;i<arr.length;i++){
			String tmp = arr[i];
			if(tmp.split("-")!=null&&tmp.split("-").length==2){
				if((tmp.split("-")[1]!=null)&&(!tmp.split("-")[1].equals(""))){
					;
				}else{
					// An empty value falls back to 0 for brand, milemax, pricemax, caragemax and
					// sort, and to 1 for any other key.
					if(tmp.split("-")[0].equals("brand")){
						tmp = tmp.split("-")[0]+"-"+0;
					}else if(tmp.split("-")[0].equals("milemax")){
						tmp = tmp.split("-")[0]+"-"+0;
					}else if(tmp.split("-")[0].equals("pricemax")){
						tmp = tmp.split("-")[0]+"-"+0;
					}else if(tmp.split("-")[0].equals("caragemax")){
						tmp = tmp.split("-")[0]+"-"+0;
					}else if(tmp.split("-")[0].equals("sort")){
						tmp = tmp.split("-")[0]+"-"+0;
					}else{
						tmp = tmp.split("-")[0]+"-"+1;
					}
				}
				map.put(tmp.split("-")[0], tmp.split("-")[1]);
			}
		}
	}
}
