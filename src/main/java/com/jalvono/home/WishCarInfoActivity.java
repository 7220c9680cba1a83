/*
 * Shows the cards of one wish card as full-screen pages in a vertical pager and lets the user mark
 * each card liked or disliked. postData appends the id from the launching intent to the wish-card
 * URL, and its success callback inflates one page per returned card, fills it through getviewInit
 * and setValues, then installs MyAdapter over lViews. The view fields are shared: getviewInit and
 * setLikeClick point them at one page, and setValues and setLikeDrawable write to whichever page
 * they point at. Each fill or drawable update must therefore follow the call that binds that page.
 */
package com.jalvono.home;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.WishCardListBean;
import com.jalvono.buycar.CertifiedCarDetailsActivity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.Utils;
import com.jalvono.view.VerticalPagerAdapter;
import com.jalvono.view.VerticalViewPager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WishCarInfoActivity extends BaseActivity {
	private HttpUtils httpUtils;
	private BaseParams baseParams;
	private VerticalViewPager verticalViewPager;
	/**
	 * Pages built in postData, in the same order as wishList, so one pager position indexes both
	 * lists.
	 */
	private List<View> lViews;
	private View view;

	private RelativeLayout container;

	private String wishCarId;
	private List<WishCardListBean> wishList;
	private TextView carname, carinfo, carnewprice, caroldprice, carshangpai,
			carKm, carTag;
	private ImageView wish_carimg;
	/* 喜欢 ， 不喜欢*/
	private TextView like_tv,unlike_tv;
	/**
	 * Body for postInterest, reused across calls; each call overwrites both keys before it is
	 * serialized.
	 */
	private Map<String, String> bMap;

	@Override
	public void setView() {
		setContentView(R.layout.wish_info);
		setLeft();
		setMid("心愿卡");
		// Read once here and appended to the card-list URL in postData.
		this.wishCarId = getIntent().getStringExtra("wishcarId");
		// Created before initView runs postData, because the request callback adds pages to it.
		lViews = new ArrayList<View>();
	}

	@Override
	public void initView() {
		verticalViewPager = (VerticalViewPager) findViewById(R.id.verticalViewPager1);
		container=(RelativeLayout) findViewById(io.rong.imkit.R.id.container);
		verticalViewPager.setPageMargin(5);
		baseParams = new BaseParams(mActivity);
		httpUtils = new HttpUtils();
		bMap=new HashMap<String, String>();
		postData();
	}

	@Override
	public void setListener() {
		
		// Hands touches on the container to the pager, so a swipe there also turns pages; the
		// pager's return value decides whether the event is consumed.
		container.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return verticalViewPager.dispatchTouchEvent(event);
			}
		});
		verticalViewPager
				.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {

						// Each page rebinds the like buttons to its own card.
						switch (arg0) {
						case 0:
							setLikeClick(0);
							break;
						case 1:
							setLikeClick(1);
							break;
						case 2:
							setLikeClick(2);
							break;
						case 3:
							setLikeClick(3);
							break;
						case 4:
							setLikeClick(4);
							break;
						case 5:
							setLikeClick(5);
							break;
						default:
							setLikeClick(arg0);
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
	}

	/**
	 * 车卡列表数据
	 */
	void postData() {
		showProcess(mActivity);
		// 10000 ms socket timeout, and a cache expiry of 0 so each GET goes to the network instead
		// of reusing a cached reply.
		httpUtils.configSoTimeout(10000);
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.WISHCARD + wishCarId,
				baseParams, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						missProcess(mActivity);
						ToastUtils.show(mActivity, "网络连接失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						missProcess(mActivity);
						// 解析数据列表
						Type typeExcellent = new TypeToken<List<WishCardListBean>>() {
						}.getType();

						// The obj field is read from jsonObject only when getResultCode accepts
						// the response.
						if (getResultCode(arg0)) {
							String object = jsonObject.optString("obj");
							wishList = JsonUtil.jsonToList(object, typeExcellent);
							// With a null or empty list no adapter is set, so the pager stays
							// empty and no like buttons are bound.
							if (wishList != null && wishList.size() > 0) {
								for (int i = 0; i < wishList.size(); i++) {
									 // Each pass inflates a fresh page and points the view fields
									 // at it before setValues fills it, so getviewInit must come
									 // first.
									 view=LayoutInflater.from(WishCarInfoActivity.this).inflate(R.layout.wish_info_item, null);
									 getviewInit(view);
									 lViews.add(view);
									setValues(i);
									
								}
								 verticalViewPager.setAdapter(new MyAdapter());
								 // Binds the first card's buttons at once, since no page has been
								 // selected yet.
								 setLikeClick(0);
							}
						}
					}

				});
	}
	
	
	void getviewInit(View v){
		carname=(TextView) v.findViewById(R.id.wish_carname);
		carinfo=(TextView) v.findViewById(R.id.wish_carinfo);
		carnewprice=(TextView)v.findViewById(R.id.wish_newprice);
		caroldprice=(TextView) v.findViewById(R.id.wish_oldprice);
		carshangpai=(TextView) v.findViewById(R.id.wish_shangpai);
		carKm=(TextView) v.findViewById(R.id.wish_km);
		carTag=(TextView) v.findViewById(R.id.cartag);
		wish_carimg=(ImageView) v.findViewById(R.id.wish_carimg);
		like_tv=(TextView) v.findViewById(R.id.liketv);
		unlike_tv=(TextView) v.findViewById(R.id.unliketv);
	}
 /**
  * 为子View设置值
  * @param position 列表位置
  * 
  */
    void setValues(final int position) {
		// Writes into the page that getviewInit last bound; for example a price of 12.5 shows as
		// "12.5万元" and a mile of 3 as "3万公里".
		carname.setText(wishList.get(position).getCarname());
		carinfo.setText(wishList.get(position).getCardescribe());
		carnewprice.setText(wishList.get(position).getPrice()+"万元");
		caroldprice.setText(wishList.get(position).getOriginalprice()+"万元");
		caroldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		carshangpai.setText(wishList.get(position).getRegdate()+"/");
		carKm.setText(wishList.get(position).getMile()+"万公里");
		carTag.setText(wishList.get(position).getLevel());
		// The image loads asynchronously; CustomBitmapLoadCallBack rounds it when loading
		// completes.
		mActivity.mToolBitmap.display(wish_carimg, wishList
				.get(position).getCarpic(),
				new CustomBitmapLoadCallBack());
		wish_carimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only i == position matches, so each tap starts one detail screen with this
				// card's carId and shopTag "0".
				for(int i=0;i<wishList.size();i++){
					if(position==i){
						Bundle bundle = new Bundle();
						bundle.putString("carId",
								wishList.get(position).getCarid());
						bundle.putString("shopTag", "0");
						startIntent(bundle, CertifiedCarDetailsActivity.class);
					}
				}
				
				
			}
		});
	}
/**
 * 设置喜欢或不喜欢
 * @param opt 喜欢标记
 * @param id id
 */

void postInterest(String opt,String id){
	// Both keys are replaced, so the body carries only the latest choice for the latest card.
	bMap.put("interestflag", opt);
	bMap.put("id", id);
	baseParams.setBodyEntity(getEntity(JsonUtil.objectToJson(bMap)));
	System.out.println("wishmap----"+JsonUtil.objectToJson(bMap));
	// Posted to the wish-card URL plus "interest", using the same baseParams whose body entity was
	// just set.
	httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.WISHCARD+"interest", baseParams, new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException arg0, String arg1) {
			System.out.println("wishinfoerr---"+arg0.getMessage());
			ToastUtils.show(mActivity, "网络连接失败");
			
		}

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			 System.out.println("wishinfores---"+arg0.result);
			 getResultCode(arg0);
			
		}
	});
}
	/**
	 * 喜欢，不喜欢按钮点击事件
	 * @param positon
	 */
  void setLikeClick(final int positon){
	// Repoints the shared button fields at this page, so setLikeDrawable and the listeners below
	// act on the selected card.
	View view= lViews.get(positon);
	like_tv=(TextView) view.findViewById(R.id.liketv);
	unlike_tv=(TextView) view.findViewById(R.id.unliketv);
	   // A flag of "1" shows the like state and "2" the unlike state; null or any other value
	   // leaves the buttons as inflated.
	   if(wishList.get(positon).getInterestflag()!=null&&wishList.get(positon).getInterestflag().equals("1")){
		    setLikeDrawable(1);
	   }else if(wishList.get(positon).getInterestflag()!=null&&wishList.get(positon).getInterestflag().equals("2")){
		    
		    setLikeDrawable(2);
	   }
	  // Listeners capture positon, so on page 2 a like tap posts ("1", wishList.get(2).getId()).
	  like_tv.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setLikeDrawable(1);
			postInterest("1", wishList.get(positon).getId());
			
		}
	});
	  unlike_tv.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setLikeDrawable(2);
			postInterest("2", wishList.get(positon).getId());
		}
	});
	 
  } 
	
  /**
   * 设置喜欢或不喜欢选中状态
   * @param type
   */
  void setLikeDrawable(int type){
	  // Types 1 and 2 each set a pair of icons, one per button; any other value changes nothing.
	  if(type==1){
		  Drawable d=getResources().getDrawable(R.drawable.xyk_07_0806);
		  // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
		  // its minimum size first.
		  d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		  Drawable un=getResources().getDrawable(R.drawable.xyk_07_0805);
		  un.setBounds(0, 0, un.getMinimumWidth(), un.getMinimumHeight());
		  like_tv.setCompoundDrawables(d, null, null, null);
		  unlike_tv.setCompoundDrawables(un, null, null, null);
		  
	  }else if(type==2){
		  Drawable d=getResources().getDrawable(R.drawable.xyk_07_08);
		  d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		  Drawable un=getResources().getDrawable(R.drawable.xyk_07_0807);
		  un.setBounds(0, 0, un.getMinimumWidth(), un.getMinimumHeight());
		  like_tv.setCompoundDrawables(d, null, null, null);
		  unlike_tv.setCompoundDrawables(un, null, null, null);
	  }
  }
	/**
	 * ViewPager适配器
	 */
	class MyAdapter extends VerticalPagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are built in advance; the adapter only attaches and detaches them, and because
			// the page itself is returned, isViewFromObject can compare by identity.
			container.addView(lViews.get(position));
			return lViews.get(position);

		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView(lViews.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return lViews.size();
		}

	}

	/**
	 * 回调监听器
	 * 
	 * @ClassName: CustomBitmapLoadCallBack
	 */
	public class CustomBitmapLoadCallBack extends
			DefaultBitmapLoadCallBack<ImageView> {
		@Override
		public void onLoading(ImageView container, String uri,
				BitmapDisplayConfig config, long total, long current) {

		}

		@Override
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			// The image view gets the result of Utils.toRoundCorner with 30 instead of the loaded
			// bitmap itself.
			Bitmap bitmap_bg = Utils.toRoundCorner(bitmap, 30);
			container.setImageBitmap(bitmap_bg);
		}

		@Override
		public void onLoadFailed(ImageView container, String uri,
				Drawable drawable) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending loads on the activity's mToolBitmap when the screen is destroyed.
		mActivity.mToolBitmap.cancel();
	}

	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}

}
