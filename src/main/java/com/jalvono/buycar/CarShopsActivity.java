/*
 * Shows one car dealer's cars in a paged, filterable list with pull-to-refresh and load-more, plus
 * shortcuts to a map, chat and phone call. Dealer id, name, type, phone and coordinates come from
 * the launching intent in setView, and initView fills the header and requests the first page.
 * Every list action goes through getCarData with the current salestatus and keywords fields and a
 * loadMode that says how to finish: mode 0 shows a progress dialog, while modes 1 and 2 stop the
 * refresh or load-more indicator through onrefMore. Page 1 results replace merlist and later pages
 * append to it, and Myadapter renders merlist directly.
 */
package com.jalvono.buycar;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.Attribute;
import com.jalvono.bean.MerchCarDetailsBean;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.Utils;
import com.jalvono.utils.ViewHolder;
import com.jalvono.view.CustomListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.rong.imkit.RongIM;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the back, map, tab, chat and phone views itself through onClick.
 */
public class CarShopsActivity extends BaseActivity implements View.OnClickListener {
	private TextView back_tv, like_tv,tv_cheshangname,shoptype_tv;
	private LinearLayout lineonlinchat,linephone;
	private CustomListView lv;
	private EditText edit_search;
	private Myadapter myadapter;
	/**
	 * Holds only the most recently parsed page; merlist is what the list actually shows.
	 */
	private List<MerchCarDetailsBean> MerchCarDetailsBeanlist ;
	private List<MerchCarDetailsBean> merlist = new ArrayList<MerchCarDetailsBean>();
	/**
	 * Last page requested: load-more raises it before the request, a failed load-more lowers it
	 * back, and search, tab clicks and refresh reset it to 1.
	 */
	private int pagenum = 1;
	private LinearLayout lineinsale, linesold;// 在售和已售
	private TextView tv_insale, tv_sold;// 在售和已售
	private Attribute attribute;
	/**
	 * salestatus and keywords keep the current tab and search text so that refresh and load-more
	 * repeat the same filter; both are still null for the first request.
	 */
	private String salestatus,cheshangname,shopType,busid,keywords,shopPhone;
	private double longitude, latitude;

	@Override
	public void setView() {
		setContentView(R.layout.car_shops_activity);
		busid=getIntent().getStringExtra("cardealeruserid");
		shopPhone = getIntent().getStringExtra("phone");
		cheshangname=getIntent().getExtras().getString("cheshangname");
		shopType=getIntent().getExtras().getString("shopType");
		longitude = getIntent().getDoubleExtra("longitude", 0);
		latitude = getIntent().getDoubleExtra("latitude", 0);
	}

	@Override
	public void initView() {
		back_tv = (TextView) findViewById(R.id.back_tv);
		lv = (CustomListView) findViewById(R.id.customListView1);
		lineinsale = (LinearLayout) findViewById(R.id.LinearLayout_insale);
		linesold = (LinearLayout) findViewById(R.id.LinearLayout_saled);
		lineonlinchat = (LinearLayout) findViewById(R.id.LinearLayout_onlinechat);
		linephone = (LinearLayout) findViewById(R.id.LinearLayout_phone);
		tv_insale = (TextView) findViewById(R.id.TextView_insale);
		tv_sold = (TextView) findViewById(R.id.TextView_sold);
		tv_cheshangname = (TextView) findViewById(R.id.textView2);
		
		edit_search = (EditText) findViewById(R.id.search_tv);
		like_tv = (TextView) findViewById(R.id.like_tv);
		tv_cheshangname.setText(cheshangname);
		shoptype_tv =(TextView) findViewById(R.id.textView3);
		shoptype_tv.setText(shopType);
		// The adapter is created after this call but wraps merlist itself rather than a copy, so
		// the clear and addAll in getCarData appear on notifyDataSetChanged.
		getCarData(pagenum, 0, null, null,busid);

		myadapter = new Myadapter(merlist);
		lv.setCanLoadMore(true);
		lv.setAdapter(myadapter);
	}

	@Override
	public void setListener() {
		back_tv.setOnClickListener(this);
		like_tv.setOnClickListener(this);
		lineinsale.setOnClickListener(this);
		linesold.setOnClickListener(this);
		lineonlinchat.setOnClickListener(this);
		linephone.setOnClickListener(this);
		edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// 3 is EditorInfo.IME_ACTION_SEARCH; the search keeps the current sale tab and
				// starts again from page 1, and returning false leaves default editor handling in
				// place.
				if (actionId == 3) {
					keywords =edit_search.getText().toString();
					Log.i("keywords", keywords);
					pagenum = 1;
					getCarData(1, 0, salestatus, keywords,busid);
				}
				return false;
			}
		});
		lv.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				pagenum = 1; 
				getCarData(pagenum, 1, salestatus, keywords,busid);
			}
		});

		lv.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Incremented before the request, e.g. from page 2 it asks for page 3, and if that
				// request fails onFailure puts it back to 2.
				pagenum = pagenum + 1;
				System.out.println(pagenum);
				getCarData(pagenum, 2, salestatus, keywords,busid);
			}
		});
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				  System.out.println("pos----"+position);
				  Bundle bundle=new Bundle();
				  // List positions are taken as one ahead of merlist indices, so position 1 opens
				  // merlist.get(0).
				  bundle.putString("carId", merlist.get(position-1).getCarid());
				  // Business types "2" and "3" open the plain detail screen with only the car id;
				  // any other type opens the certified screen with shop tag, business type and
				  // sale status added.
				  if("2".equals(merlist.get(position-1).getBusinesstype())||"3".equals(merlist.get(position-1).getBusinesstype())){
					  startIntent(bundle, NormalCarDerailsActivity.class);
				  }else{
					  bundle.putString("shopTag", "0");
					  bundle.putString("bussType", merlist.get(position-1).getBusinesstype());
					  bundle.putString("salestatus", merlist.get(position-1).getSalestatus());
					  startIntent(bundle, CertifiedCarDetailsActivity.class);
				  }
			}
		});
	

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.back_tv:
			finish();
			break;
		case R.id.like_tv:
			Bundle bundle = new Bundle();
			bundle.putDouble("longitude", longitude);
			bundle.putDouble("latitude", latitude);
			this.startIntent(bundle,
					ShopAddressOnMapActivity.class);
			break;
		case R.id.LinearLayout_insale:
			// The tab clicks pick sale status "2" or "3" for the in-sale and sold tabs and reload
			// from page 1, keeping any search keywords.
			salestatus = "2";
			pagenum = 1;
			getCarData(1, 0, salestatus, keywords,busid);
			break;
		case R.id.LinearLayout_saled:
			salestatus = "3";
			pagenum = 1;
			getCarData(1, 0, salestatus, keywords,busid);
			break;
		case R.id.LinearLayout_onlinechat:
			// Chat opens only when a RongIM instance exists, with the dealer id as the target and
			// the dealer name as the title.
			if(RongIM.getInstance()!=null){
				RongIM.getInstance().startPrivateChat(mActivity, busid, cheshangname);
			}
			
			break;
		case R.id.LinearLayout_phone:
			if (shopPhone != null) {
				Utils.callPhone(mActivity, shopPhone);
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * 获取车辆信息
	 * 
	 * @param loadMode
	 *            0：第一次或筛选（显示进度框）；1：下拉刷新；2：加载更多
	 */
	public void getCarData(final int page, final int loadMode,
			String salestatus, String keywords,String busid) {
		// Only mode 0 shows the progress dialog; refresh and load-more rely on the list's own
		// indicators.
		if (loadMode == 0) {
			showProcess(mActivity);
		}
		BaseParams params = new BaseParams(mActivity);
		params.addQueryStringParameter("page", String.valueOf(page));
		params.addQueryStringParameter("pagesize", 20 + "");
		params.addQueryStringParameter("salestatus", salestatus);
		params.addQueryStringParameter("keywords", keywords);
		params.addQueryStringParameter("cardealeruserid", busid);
		HttpUtils httpUtils = new HttpUtils();
		// A cache lifetime of zero stops GET responses from being reused, so a refresh fetches
		// current data.
		httpUtils.configCurrentHttpCacheExpiry(0);

		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.MERCH + "carDealerHome",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						missProcess(mActivity);
						// On failure the list is left as it was, a failed load-more page is stepped
						// back so it is requested again, and the refresh or load-more indicator is stopped.
						if (loadMode == 2 && pagenum == page) {
							pagenum = page - 1;
						}
						onrefMore(loadMode);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (CarShopsActivity.this != null
								&& !CarShopsActivity.this.isFinishing()) {
							missProcess(mActivity);
						}
						if (getResultCode(responseInfo)) {
							Type typeExcellent = new TypeToken<List<MerchCarDetailsBean>>() {
							}.getType();
							attribute = new Attribute();
							MerchCarDetailsBeanlist = JsonUtil
									.jsonToList(jsonObject.optString("obj"), typeExcellent);
							// Page 1 (first load, refresh, search or tab change) replaces the
							// list, and later pages append, e.g. 20 rows shown plus a second page
							// of 20 gives 40.
							if (page == 1) {
								merlist.clear();
							}
							
							merlist.addAll(MerchCarDetailsBeanlist);
							attribute = JsonUtil.jsonToBean(
									jsonObject.optString("attributes"),
									Attribute.class);
							if (attribute != null) {
								// The attributes object carries the totals shown on the in-sale
								// and sold tabs; if it does not parse, the old counts stay.
								tv_insale.setText(attribute.getSalecount() + "");
								tv_sold.setText(attribute.getSoldcount() + "");
							}
							myadapter.notifyDataSetChanged();
							// The indicator is stopped 500 ms after the list update rather than at
							// once.
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									onrefMore(loadMode);
								}
							}, 500);

						} else {
							onrefMore(loadMode);
						}
					}
				});
	}

	/**
	 * Mode 0 has no list indicator to stop, so only modes 1 and 2 act here; the progress dialog is
	 * dismissed separately.
	 */
	private void onrefMore(int loadMode) {
		if (loadMode == 1) {
			lv.onRefreshComplete();
		} else if (loadMode == 2) {
			lv.onLoadMoreComplete();
		}
	}

	/**
	 * Binds each MerchCarDetailsBean to a home_item row, reading the list passed in, which is
	 * merlist.
	 */
	class Myadapter extends BaseAdapter {

		private List<MerchCarDetailsBean> mdlist;

		public Myadapter(List<MerchCarDetailsBean> mdlist) {
			this.mdlist = mdlist;
		}

		public int getCount() {
			return mdlist.size();
		}

		public Object getItem(int position) {
			return mdlist.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is given; otherwise the old row is
			// refilled, so every field is set on each call.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.home_item, null);
			}
			TextView carName = (TextView) ViewHolder.get(convertView,
					R.id.car_name);
			TextView carPrice = (TextView) ViewHolder.get(convertView,
					R.id.car_price);
			TextView carKm = (TextView) ViewHolder.get(convertView,
					R.id.car_km);
			TextView car_time = (TextView) ViewHolder.get(convertView,
					R.id.car_time);
			ImageView carimg_item = (ImageView) ViewHolder.get(convertView,
					R.id.carimg_item);
			carName.setText(mdlist.get(position).getCarname());
			// Price is shown in units of ten thousand yuan, e.g. 12.5 becomes "￥12.5万元".
			carPrice.setText("￥" + mdlist.get(position).getPrice() + "万元");
			// Mileage text is cleared when no value is present.
			if (mdlist.get(position).getKm() != null) {
				carKm.setText(mdlist.get(position).getKm() + "万公里");
			} else {
				carKm.setText("");
			}
			car_time.setText(mdlist.get(position).getPublishdate());
			// Images load through the shared mToolBitmap loader, which hands them to the
			// rounded-corner callback.
			mToolBitmap.display(carimg_item, mdlist.get(position).getCarpic(),
					new CustomBitmapLoadCallBack());
			return convertView;
		}

	}
	@Override
	public void cleanBitmaptools() {
		// Cancels pending loads on the shared image loader.
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}
	/**
	 * Replaces the default callback: the progress and failure callbacks do nothing, and loaded
	 * bitmaps are drawn with rounded corners.
	 */
	public class CustomBitmapLoadCallBack extends
	DefaultBitmapLoadCallBack<ImageView> {
	@Override
	public void onLoading(ImageView container, String uri,
			BitmapDisplayConfig config, long total, long current) {}

	@Override
	public void onLoadCompleted(ImageView container, String uri,
			Bitmap bitmap, BitmapDisplayConfig config,
			BitmapLoadFrom from) {
		// Rounds the corners with a value of 12 before showing the bitmap.
		Bitmap bitmap_bg = Utils.toRoundCorner(bitmap, 12);
		container.setImageBitmap(bitmap_bg);
	}

	@Override
	public void onLoadFailed(ImageView container, String uri,
			Drawable drawable) {}
}

}
