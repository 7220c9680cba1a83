/*
 * Shows one used-car listing from the static `GoodCarDetailsActivity.bean`: shop block, prices,
 * specs, inspection page, financing figures and a picture carousel. `setView` must run before
 * `initView`, because `initView` and `setDate` read the `shopTag` and `iscardealer` values that
 * `setView` stores. `setDate` fills the views, and the price fields are masked for some visitors.
 * It then splits the picture string, asks `pichandler` to build one `ImageView` and one dot per
 * picture, and starts a single-thread scheduler. That scheduler posts a tick to `handler` every 5
 * seconds. The page listener and `handler` share `currentItem`, so manual swipes and auto-advance
 * stay in step, and clicks open web overlays or other activities.
 */
package com.jalvono.buycar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.MerchCarDetailsBean;
import com.jalvono.db.DBCityModel;
import com.jalvono.db.DBProvinceModel;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.view.PPWebView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 好车详情第一个界面
 */
public class GoodCarDetailsBasic extends BaseActivity implements
		View.OnClickListener {
	// 好车展示
	private LinearLayout goodCarShowLayout;
	// 商家
	private TextView carshoptag;
	private LinearLayout linerlayout_carshop;
	private TextView companyaddress;//地址
	private TextView carshopname;//车行
	private TextView num;//编号
	private TextView carname;//车名
	private TextView price;//价格
	private TextView originalprice;//新车价格
	private TextView regdate;//上牌时间
	private TextView mile;//里程
	private TextView region;//地点
	private TextView color;//颜色
	private TextView drive;//驱动
	private TextView gearbox;//变速箱
	private TextView displacement;//排量
	private TextView transfercount;//过户
	private TextView mvidate;
	private TextView aidate;
	private TextView publishdate;//发布日期
	private TextView viewcount;//浏览量
	private TextView qcnum;
	private TextView expert;
	private TextView qccompany;
	private TextView qcdate;
	private TextView qcsubject;
	private TextView report;
	private TextView qcscore;
	private TextView shoufu_tv,yuegong_tv,baozhangprice,baozhanginfo_tv,peifu_tv;//首付
	private TextView tv_cardescription,shengprice,peifuinfo_tv; 
	private LinearLayout fenqilayout;
	private PPWebView qcurl_web;
	// 分期说明
	private TextView tv_priceinfo;
	private RelativeLayout web_priceinfo;
	private PPWebView web_info;
	private TextView close_web;
    // 更多等配置
	private TextView more;
	// 图片
	private ViewPager viewPager;
	private LinearLayout adddot;
	private List<ImageView> imageViews;
	private List<ImageView> dots;
	private FrameLayout carshoplayout;
	// 可以根据数据来设置
	private int currentItem = 0;
	private String[] arrPic;
	private String shopTag;
	// 轮播图片
	private ScheduledExecutorService scheduledExecutorService;
	private String [] colors = {"黑色","白色","银灰色","深灰色","红色","蓝色","绿色","黄色","香槟色","紫色","其他"};
	private String [] guohu = {"不包含","包含","无"};
	private String newPrice;
	private String sPrice;
	private String iscardealer;
	//城市，省份
	private DBCityModel cityModel;
	private DBProvinceModel provinceModel;
	private String firstin;
	
	
	@Override
	public void setView() {
		setContentView(R.layout.car_good_details_basic);
		// `initView` compares `shopTag` with "0" to decide whether the shop block shows. `setDate`
		// compares it with "4" to decide whether prices are masked.
		shopTag = getIntent().getStringExtra("shopTag");
		
		// This is the stored dealer flag. `setDate` compares it with "0" when deciding whether to
		// mask prices.
		iscardealer = SharePreferenceUtils.getNameValue(context, "iscardealer");
	}

	@Override
	public void initView() {
		goodCarShowLayout = ((LinearLayout) findViewById(R.id.goodCarShowLayout));
		carshoplayout = (FrameLayout)findViewById(R.id.carshoplayout);
		linerlayout_carshop = (LinearLayout)findViewById(R.id.linerlayout_carshop);
		fenqilayout = (LinearLayout) findViewById(R.id.fenqilayout);
		
		// Only the tag "0" shows the good-car and shop blocks. A null tag or any other value hides
		// both of them with `GONE`.
		if (shopTag != null && shopTag.equals("0")) {
			goodCarShowLayout.setVisibility(View.VISIBLE);
			carshoplayout.setVisibility(View.VISIBLE);
		} else {
			goodCarShowLayout.setVisibility(View.GONE);
			carshoplayout.setVisibility(View.GONE);
		}

		tv_priceinfo = (TextView)findViewById(R.id.tv_priceinfo);
		web_priceinfo = (RelativeLayout)findViewById(R.id.web_priceinfo);
		close_web = (TextView)findViewById(R.id.close_web);
		web_info = (PPWebView)findViewById(R.id.web_info);
	
		carshoptag = (TextView) findViewById(R.id.carshoptag);
		companyaddress = (TextView) findViewById(R.id.companyaddress);
		carshopname = (TextView) findViewById(R.id.carshopname);
		num = (TextView) findViewById(R.id.num);
		carname = (TextView) findViewById(R.id.carname);
		price = (TextView) findViewById(R.id.price);
		originalprice = (TextView) findViewById(R.id.originalprice);
		
		regdate = (TextView) findViewById(R.id.regdate);
		mile = (TextView) findViewById(R.id.mile);
		region = (TextView) findViewById(R.id.region);
		color = (TextView) findViewById(R.id.color);
		drive = (TextView) findViewById(R.id.drive);
		gearbox = (TextView) findViewById(R.id.gearbox);
		displacement = (TextView) findViewById(R.id.displacement);
		transfercount = (TextView) findViewById(R.id.transfercount);
		mvidate = (TextView) findViewById(R.id.mvidate);
		aidate = (TextView) findViewById(R.id.aidate);
		publishdate = (TextView) findViewById(R.id.publishdate);
		viewcount = (TextView) findViewById(R.id.viewcount);
		more = (TextView) findViewById(R.id.more);
		
		qcnum = (TextView) findViewById(R.id.qcnum);
		expert = (TextView) findViewById(R.id.expert);
		qccompany = (TextView) findViewById(R.id.qccompany);
		qcdate = (TextView) findViewById(R.id.qcdate);
		qcsubject = (TextView) findViewById(R.id.qcsubject);
		report = (TextView) findViewById(R.id.report);
		qcscore = (TextView) findViewById(R.id.qcscore);
		qcurl_web = (PPWebView)findViewById(R.id.qcurl_web);

		shoufu_tv = (TextView)findViewById(R.id.shoufu_tv);
		yuegong_tv = (TextView)findViewById(R.id.yuegong_tv);
		baozhangprice = (TextView)findViewById(R.id.baozhangprice);
		tv_cardescription = (TextView)findViewById(R.id.tv_cardescription);
		peifu_tv = (TextView)findViewById(R.id.peifu);
		shengprice = (TextView)findViewById(R.id.shengprice);
		peifuinfo_tv = (TextView)findViewById(R.id.peifuinfo);
		baozhanginfo_tv = (TextView)findViewById(R.id.baozhanginfo);
		
		viewPager = (ViewPager) findViewById(R.id.vp);
		adddot = (LinearLayout) findViewById(R.id.adddot);

		// The listing comes from a static field on `GoodCarDetailsActivity`, not from the intent.
		// `onClick` reads the same field for shop and configuration details.
		setDate(GoodCarDetailsActivity.bean);
	}

	
	
	
	// 设置数据
	public void setDate(MerchCarDetailsBean merbean) {
		mToolBitmap.configDefaultLoadingImage(R.drawable.xiangqin_bg);
		
		carshopname.setText(merbean.getCompanyname());
		
		companyaddress.setText(merbean.getCompanyaddress());
		// Dealer types "4", "5" and "6" get their own store labels, and any other non-null type
		// gets the generic label. A null type hides the tag with `INVISIBLE`, so it still takes up
		// layout space. `onClick` later sends this label's text as `shopType`.
		if (merbean.getCardealertype() != null) {
			if (merbean.getCardealertype().equals("4")) {
				carshoptag.setText("优车行旗舰店");
			} else if (merbean.getCardealertype().equals("5")) {
				carshoptag.setText("优车行加盟店");
			} else if (merbean.getCardealertype().equals("6")) {
				carshoptag.setText("优车行合作店");
			} else {
				carshoptag.setText("优车行商家");
			}
		} else {
			carshoptag.setVisibility(View.INVISIBLE);
		}
		
		num.setText(merbean.getNum());// 车源编号
		carname.setText(merbean.getCarname());// 车名
		
		// 按来源和车商身份隐藏价格
		if (shopTag.equals("4") && !iscardealer.equals("0")) {
			price.setText("****万元");
			shengprice.setText("为您节省****万");
			originalprice.setText("新车价:****万+***万(购置税)");
			fenqilayout.setVisibility(View.GONE);
		} else {
			price.setText(merbean.getPrice() + "万元");//好车价格
			shengprice.setText("为您节省" + merbean.getPaylessmoney() + "万");
			originalprice.setText("新车价:" + merbean.getSprice() + "万+" + merbean.getPurchasetax() + "万(购置税)");
			fenqilayout.setVisibility(View.VISIBLE);
		}
		tv_cardescription.setText(merbean.getCardescription());//车源描述
		// Both prices are kept for the loan screen. `onClick` sends `newPrice` under the key
		// "oldprice" and `sPrice` under the key "newprice".
		newPrice = merbean.getPrice();//好车售价
		sPrice = merbean.getSprice();//指导价
		
		regdate.setText(merbean.getRegate());// 上牌日期
		mile.setText(String.valueOf(merbean.getKm())+"万公里");// 里程
		
		//颜色编号从2开始
		if(merbean.getColor() != null && !merbean.getColor().equals("")){
			// The 11-entry array covers codes 2 to 12. Code "2" maps to `colors[0]` and code "12"
			// maps to `colors[10]`.
			int cint = Integer.parseInt(merbean.getColor());
			color.setText(colors[cint-2]);
		}
		if(merbean.getDrive() != null){
			drive.setText(merbean.getDrive());
		}
		gearbox.setText(merbean.getGearbox());
		displacement.setText(merbean.getDisplacement());
		
		if(merbean.getIstransferfee() != null){
			// The flag indexes `guohu` directly, so only "0", "1" and "2" have labels.
			int ifg = Integer.parseInt(merbean.getIstransferfee());
			transfercount.setText(guohu[ifg]);
		}
		
		//首付
		shoufu_tv.setText("首付"+merbean.getShoufu()+"万元");
		//月供
		yuegong_tv.setText("月供"+merbean.getYuegong()+"元");
		
		if(merbean.getGuaranteegold() != null){
			baozhangprice.setText(merbean.getGuaranteegold()+"元");
		}		
		
		// The pattern always gives two decimals and keeps one integer digit. For example,
		// 0.85 formats as "0.85".
		DecimalFormat df = new  DecimalFormat("#######0.00"); 
		// The maximum payout is 10% of the listed price, in the same 万 unit. For example, a price
		// of "12" gives 1.2, which `df` formats as "1.20".
		double c = Double.valueOf(merbean.getPrice()).doubleValue()*0.1;
		
		String peifu = df.format(c);
		peifu_tv.setText("最高"+peifu+"万赔付");
		
		
		
		mvidate.setText(merbean.getMvidate());
		aidate.setText(merbean.getAidate());
		publishdate.setText(merbean.getPublishdate());
		viewcount.setText("已有"+merbean.getViewcount()+"人浏览");// 浏览量
		
		//地区
		if((merbean.getCityid() != null && Integer.parseInt(merbean.getCityid()) != 0) || (merbean.getProvid() != null && Integer.parseInt(merbean.getProvid()) != 0)){
			region.setText(getCity(merbean.getCityid(),merbean.getProvid()));
		}

		
		if (merbean.getQcurl() != null) {
			qcurl_web.loadUrl(merbean.getQcurl());
			// Returning true after loading the URL in the same view keeps any link the user
			// follows inside this `WebView`. Without this, the link would go to an external app.
			qcurl_web.setWebViewClient(new WebViewClient() {
	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                view.loadUrl(url);
	                return true;
	            }
	        });
		}

		// Picture URLs are '#'-separated, so "a.jpg#b.jpg" gives two pages. The pager is built
		// through `pichandler` on the main thread, and the first auto-advance tick comes one
		// second after `startPager`.
		arrPic = merbean.getCarpic().split("#");
		pichandler.sendEmptyMessage(100);
		startPager();
	}

	/**
	 * Only message 100 is handled. It builds the image and dot lists from `arrPic` and then sets a
	 * new adapter, so the lists exist before the adapter asks for pages.
	 */
	private Handler pichandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				initImgPager(arrPic);
				viewPager.setAdapter(new MyAdapter());
			}
		};
	};

	// 图片的适配器
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The page count follows `arrPic`, which has the same length as `imageViews` because
			// both are built from the same array.
			return arrPic.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is its `ImageView`, so an identity comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			// The returned `ImageView` becomes the page key that `destroyItem` later removes from
			// the pager.
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_web:
			// The overlay holds `web_info`. Closing it only hides the overlay, and the loaded page
			// stays in place.
			web_priceinfo.setVisibility(View.GONE);
			break;
		case R.id.baozhanginfo:
			web_priceinfo.setVisibility(View.VISIBLE);
			web_info.loadUrl("http://img.usedcars.example/files/html/dsfbzfw.html");
			break;
		case R.id.peifuinfo:
			web_priceinfo.setVisibility(View.VISIBLE);
			web_info.loadUrl("http://img.usedcars.example/files/html/pfzbjh.html");
			break;
		case R.id.tv_priceinfo:
			Bundle bundle2 = new Bundle();
			bundle2.putString("oldprice", newPrice);
			bundle2.putString("newprice", sPrice);
			startIntent(bundle2, ApplyCarLoanActivity.class);// 申请按揭方案
			break;
		case R.id.linerlayout_carshop:
			// The shop screen opens only when the listing has a user id. It also receives the shop
			// name, the label shown in `carshoptag`, the phone number and the coordinates.
			if(GoodCarDetailsActivity.bean.getUserid() != null){
				Bundle cardealeruserid = new Bundle();
				cardealeruserid.putString("cardealeruserid", GoodCarDetailsActivity.bean.getUserid());
				cardealeruserid.putString("cheshangname", GoodCarDetailsActivity.bean.getCompanyname());
				cardealeruserid.putString("shopType", carshoptag.getText().toString().trim());
				cardealeruserid.putString("phone", GoodCarDetailsActivity.bean.getTelephone());
				cardealeruserid.putDouble("longitude", GoodCarDetailsActivity.bean.getLongitude());
				cardealeruserid.putDouble("latitude", GoodCarDetailsActivity.bean.getLatitude());
				startIntent(cardealeruserid, CarShopsActivity.class);// 车行详情页
			}
			break;
		case R.id.more:
			Bundle bundle = new Bundle();
			bundle.putString("more", GoodCarDetailsActivity.bean.getMore());
			startIntent(bundle, NewCarConfigDetails.class);// 更多
			break;

		default:
			break;
		}

	}

	@Override
	public void setListener() {
		peifuinfo_tv.setOnClickListener(this);
		baozhanginfo_tv.setOnClickListener(this);
		
		more.setOnClickListener(this);
		tv_priceinfo.setOnClickListener(this);
		close_web.setOnClickListener(this);
		goodCarShowLayout.setOnClickListener(this);
		// 车行
		linerlayout_carshop.setOnClickListener(this);

		// `oldPosition` starts at 0 and tracks the last selected page. Each selection resets that
		// page's dot and highlights the new one, which relies on `dots` being index-aligned with
		// `imageViews`.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private int oldPosition = 0;

			@Override
			public void onPageSelected(int position) {
				// Storing the swiped page lets the next auto tick continue from it. For example,
				// after a swipe to page 2 of 4, the next tick shows page 3.
				currentItem = position;
				dots.get(oldPosition).setBackgroundResource(
						R.drawable.s_point);
				dots.get(position).setBackgroundResource(
						R.drawable.blue_point2);
				oldPosition = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/** 轮播界面 */
	private void startPager() {
		// 除非做个开关，不然这里就是一直轮播
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 每5秒切换一次图片显示
		scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 1, 5,
				TimeUnit.SECONDS);

	}

	/** 轮播动画类 */
	private class ViewPagerTask implements Runnable {
		@Override
		public void run() {
			// This runs on the executor thread and only posts a tick. The handler moves the index
			// on the main thread and wraps after the last image, so with 3 images the sequence is
			// 1, 2, 0, 1.
			// The page switch is posted to the main-thread handler, because views may be changed
			// only on that thread.
			handler.obtainMessage().sendToTarget();
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			currentItem = (currentItem + 1) % imageViews.size();
			// Changing the page triggers `onPageSelected`, which moves the dot highlight and sets
			// `currentItem` again to the same value.
			viewPager.setCurrentItem(currentItem);
		}

	};

	@Override
	protected void onDestroy() {
		if (scheduledExecutorService != null) {
			// The tick producer is stopped first and the queued ticks are cleared after it. This
			// way no late page change reaches the pager once the activity is gone.
			scheduledExecutorService.shutdownNow();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/** 加载图片列表 */
	private void initImgPager(String[] arrPic) {
		// Both lists are rebuilt here, one entry per picture at the same index. The page listener
		// and the auto-advance handler depend on that alignment.
		imageViews = new ArrayList<ImageView>();
		dots = new ArrayList<ImageView>();
		// One `LayoutParams` object is shared by every dot. Each dot therefore gets the same 5 px
		// right margin.
		LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < arrPic.length; i++) {
			final ImageView iv = new ImageView(this);
			ImageView imgdots = new ImageView(this);
			iv.setOnClickListener( new  View.OnClickListener () {

				@Override
				public void onClick (View v) {
					Bundle bundle = new Bundle();
					// `LookPictureActivity` parses `position` back to an int. `pictag` "0" tells
					// it to read the `arrPic` array instead of a list.
					bundle.putStringArray("arrPic", arrPic);
					bundle.putString("position" , viewPager.getCurrentItem()+ "");
					bundle.putString("pictag" , "0");
					startIntent(bundle  , LookPictureActivity. class );
				}
			});
			mActivity.mToolBitmap.display(iv, arrPic[i]);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews.add(iv);
			ll_params.rightMargin = 5;
			imgdots.setLayoutParams(ll_params);
			imgdots.setBackgroundResource(R.drawable.s_point);
			adddot.addView(imgdots);
			dots.add(imgdots);
		}
	}
	
	
	//设置城市省份
		String getCity(String cityid,String Provinceid)
		{
			try {
				// This repeats the id check from `setDate`, so the lookups run only when at least
				// one id is non-zero.
				if((cityid != null && Integer.parseInt(cityid) != 0) || (Provinceid != null && Integer.parseInt(Provinceid) != 0)){
					provinceModel = (DBProvinceModel) mToolDb.findFirst(Selector.from(DBProvinceModel.class).where("Provinceid", "=", Provinceid));
					cityModel = (DBCityModel) mToolDb.findFirst(Selector.from(DBCityModel.class).where("Cityid", "=", cityid));
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
			if ((provinceModel!=null&&!"".equals(provinceModel))||(cityModel!=null&&!"".equals(cityModel))) {
				// The result joins the province name and the city name with two spaces, and uses
				// "" for whichever one was not found. For example, "P" and a missing city give "P
				// ". The method returns null when neither record exists.
				return (provinceModel != null ? provinceModel.getProvincename() : "")+"  "+(cityModel != null ? cityModel.getCityname() : "");
			}else{
				
			return null;
			}
		}


	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			// This cancels pending image loads on this activity's bitmap tool.
			mToolBitmap.cancel();
		}
	}
}
