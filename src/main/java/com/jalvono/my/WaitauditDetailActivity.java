/*
 * Shows the details of one car listing awaiting audit, taken from the static bean held by
 * WaitauditcommonActivity, and runs a photo pager that advances on its own. initView binds the
 * widgets, then calls setDate. setDate fills the text fields, maps coded values through the local
 * string arrays, looks up the region name in the local database and posts message 100 so the pager
 * and its dots are built on the main thread. startPager schedules a background task that advances
 * currentItem every five seconds and hands each page change back to a main-thread handler. Clicks
 * open info pages in an overlay web view or start other screens with bundles, and onDestroy stops
 * the scheduler.
 */
package com.jalvono.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.MerchCarDetailsBean;
import com.jalvono.buycar.ApplyCarLoanActivity;
import com.jalvono.buycar.CarShopsActivity;
import com.jalvono.buycar.LookPictureActivity;
import com.jalvono.db.DBCityModel;
import com.jalvono.db.DBProvinceModel;
import com.jalvono.view.PPWebView;
import com.jalvono.view.PullToRefreshView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 审核车源详情页面
 */
public class WaitauditDetailActivity extends BaseActivity implements View.OnClickListener{
	private FrameLayout carshoplayout;
	private LinearLayout goodCarShowLayout;
	private PullToRefreshView mPullToRefreshView;
	private LinearLayout linerlayout_carshop;
	private TextView tv_priceinfo, carshoptag, companyaddress, carshopname,
			num, carname, price, originalprice, regdate, mile, region, color,
			drive, gearbox, displacement, transfercount, mvidate, aidate,
			publishdate, viewcount, more, qcnum, expert, qccompany, qcdate,
			qcsubject, report, qcscore, shoufu_tv, yuegong_tv, baozhangprice,
			peifu_tv, shengprice, peifuinfo_tv, baozhanginfo_tv,
			close_web;
	
	private RelativeLayout web_priceinfo;
	private PPWebView qcurl_web,web_info;
	/**
	 * sPrice and oldPrice are captured in setDate and later put into the bundle sent to
	 * ApplyCarLoanActivity when the price-info text is clicked.
	 */
	private String sPrice,shopTag,oldPrice;
	private ViewPager viewPager;
	private LinearLayout adddot;
	private List<ImageView> dots;
	private DBProvinceModel m1;
	private DBCityModel m2;

	// 颜色
	private String[] colors = { "黑色", "白色", "银灰色", "深灰色", "红色", "蓝色", "绿色","黄色", "香槟色", "紫色", "其他" };
	private String[] biansu = { "手动档", "自动档" };
	private String[] pailiang = { "1.0L及以下", "1.1L-1.6L", "1.7L-2.0L", "2.1L-2.5L","2.6L-3.0L", "3.1L-4.0L", "4.0L以上", };
	private String[] qudong = { "前驱", "后驱", "四驱" };
	/**
	 * Indexed directly by the transfer-fee code, so "0" gives 不包含, "1" gives 包含 and "2" gives 无.
	 */
	private String[] guohu = { "不包含", "包含", "无" };
	// 广告页切换
	private int currentItem = 0; // 当前图片的索引号
	/**
	 * Created by startPager during setDate and shut down in onDestroy.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	private List<ImageView> imageViews;
	private String[] arrPic;

	// Handler切换pager
	private Handler pichandler = new Handler() {
		public void handleMessage(Message msg) {
			// setDate posts message 100. The adapter is set only after initImgPager has filled
			// imageViews and dots, because MyAdapter and the page listener read those lists.
			if (msg.what == 100) {
				initImgPager(arrPic);
				viewPager.setAdapter(new MyAdapter());
			}
		}
	};

	@Override
	public void setView() {
		setContentView(R.layout.car_audit_details_basic);
		shopTag=getIntent().getStringExtra("shopTag");
	}

	@Override
	public void initView() {
		goodCarShowLayout = (LinearLayout) findViewById(R.id.goodCarShowLayout);
		carshoplayout = (FrameLayout) findViewById(R.id.carshoplayout);
		linerlayout_carshop = (LinearLayout) findViewById(R.id.linerlayout_carshop);
		tv_priceinfo = (TextView) findViewById(R.id.tv_priceinfo);
		web_priceinfo = (RelativeLayout) findViewById(R.id.web_priceinfo);
		close_web = (TextView) findViewById(R.id.close_web);
		web_info = (PPWebView) findViewById(R.id.web_info);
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
		qcurl_web = (PPWebView) findViewById(R.id.qcurl_web);
		shoufu_tv = (TextView) findViewById(R.id.shoufu_tv);
		yuegong_tv = (TextView) findViewById(R.id.yuegong_tv);
		baozhangprice = (TextView) findViewById(R.id.baozhangprice);
		peifu_tv = (TextView) findViewById(R.id.peifu);
		shengprice = (TextView) findViewById(R.id.shengprice);
		peifuinfo_tv = (TextView) findViewById(R.id.peifuinfo);
		baozhanginfo_tv = (TextView) findViewById(R.id.baozhanginfo);
		viewPager = (ViewPager) findViewById(R.id.vp);
		adddot = (LinearLayout) findViewById(R.id.adddot);
		// The data comes from the static bean on WaitauditcommonActivity, not from this activity's
		// intent, so that bean must be filled before this screen starts.
		setDate(WaitauditcommonActivity.bean);
	}

	/**
	 * Copies the bean's fields into the views, then prepares the picture URLs and starts
	 * auto-advance. It runs once, from initView.
	 */
	public void setDate(MerchCarDetailsBean bean) {

		carshopname.setText(bean.getCompanyname());
		companyaddress.setText(bean.getCompanyaddress());
		// Codes "4", "5" and "6" select specific store tags, and any other non-null code gets the
		// generic tag. A null code hides the tag with INVISIBLE, so its space in the layout is
		// kept.
		if(bean.getBusinesstype()!=null){
			
			if(bean.getBusinesstype().equals("4")){
				carshoptag.setText("好车帮旗舰店");
			}else if(bean.getBusinesstype().equals("5")){
				carshoptag.setText("好车帮加盟店");
			}else if(bean.getBusinesstype().equals("6")){
				carshoptag.setText("好车帮合作店");
			}else{
				carshoptag.setText("好车帮商家");
			}
		}else{
			carshoptag.setVisibility(View.INVISIBLE);
		}
		num.setText(bean.getNum());
		carname.setText(bean.getCarname());
		price.setText(bean.getPrice() + "万元");
		// Raw price strings, without the unit suffix, are kept for the loan screen.
		oldPrice=bean.getPrice();
		shengprice.setText("为您节省" + bean.getPaylessmoney() + "万");
		originalprice.setText("新车价:" + bean.getSprice() + "万+"
				+ bean.getPurchasetax() + "万(购置税)");
		sPrice=bean.getSprice();
		regdate.setText(bean.getRegate());
		mile.setText(String.valueOf(bean.getKm()) + "万公里");
		// The color code is offset by two from the array index: "2" shows 黑色 and "12" shows 其他.
		if(bean.getColor()!=null&&!bean.getColor().equals("")){
			color.setText(colors[Integer.parseInt(bean.getColor()) - 2]);
		}
		if(bean.getDrive()!=null){
			drive.setText(bean.getDrive());
		}
		gearbox.setText(bean.getGearbox());
		displacement.setText(bean.getDisplacement());
		if(bean.getIstransferfee()!=null){
			transfercount.setText(guohu[Integer.parseInt(bean.getIstransferfee())]);
		}
		
		shoufu_tv.setText("首付" + bean.getShoufu() + "万元");
		yuegong_tv.setText("月供" + bean.getYuegong() + "元");
		if(bean.getGuaranteegold()!=null){
			baozhangprice.setText(bean.getGuaranteegold()+ "元");
		}
		DecimalFormat df = new DecimalFormat("#######0.00");
		// The payout is 10% of the listed price, e.g. price "15.8" gives 1.58, shown as
		// "最高1.58万赔付". The pattern keeps one integer digit, so a price of 5 gives "0.50".
		String peifu = df.format(Double.valueOf(bean.getPrice()) * 0.10d);
		peifu_tv.setText("最高" + peifu + "万赔付");
		mvidate.setText(bean.getMvidate());
		aidate.setText(bean.getAidate());
		publishdate.setText(bean.getPublishdate());
		viewcount.setText("已有" + bean.getViewcount() + "人浏览");
		// && binds tighter than ||, so the region is looked up when either id is non-null and
		// non-zero. For example, cityid "0" with provid "11" still calls getCity.
		if (bean.getCityid() != null && Integer.parseInt(bean.getCityid()) != 0
				|| bean.getProvid() != null
				&& Integer.parseInt(bean.getProvid()) != 0) {
			region.setText(getCity(bean.getCityid(), bean.getProvid()));
		}
			if(bean.getQcurl()!=null)
			qcurl_web.loadUrl(bean.getQcurl());
		// Picture URLs are joined with '#', so "a.jpg#b.jpg" gives two pages and two dots.
		arrPic = bean.getCarpic().split("#");
		pichandler.sendEmptyMessage(100);
		startPager();
	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.close_web:
			web_priceinfo.setVisibility(View.GONE);
			break;
		// Both info links share one overlay web view; the close_web click hides it again.
		case R.id.baozhanginfo:
			web_priceinfo.setVisibility(View.VISIBLE);
			web_info.loadUrl("http://img.carshop.example/files/html/dsfbzfw.html");
			break;
		case R.id.peifuinfo:
			web_priceinfo.setVisibility(View.VISIBLE);
			web_info.loadUrl("http://img.carshop.example/files/html/pfzbjh.html");
			break;

		case R.id.tv_priceinfo:
			bundle = new Bundle();
			bundle.putString("oldprice", oldPrice);
			bundle.putString("newprice", sPrice);
			System.out.println("oldprice+"+oldPrice+"..new"+sPrice);
			startIntent(bundle, ApplyCarLoanActivity.class);
			break;
		// The dealer page opens only when the bean has a user id, and the dealer's name and phone
		// are passed along with it.
		case R.id.linerlayout_carshop:

			// 进入经销商页面
			if (WaitauditcommonActivity.bean.getUserid() != null) {
				bundle = new Bundle();
				bundle.putString("cardealeruserid",
						WaitauditcommonActivity.bean.getUserid());
				bundle.putString("cheshangname", WaitauditcommonActivity.bean.getCompanyname());
				bundle.putString("phone", WaitauditcommonActivity.bean.getTelephone());
				startIntent(bundle, CarShopsActivity.class);
			}
			break;
		case R.id.more:
			bundle = new Bundle();
			bundle.putString("more", WaitauditcommonActivity.bean.getMore());
			startIntent(bundle, NewCarConfigDetails2.class);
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
		linerlayout_carshop.setOnClickListener(this);
		// oldPosition remembers the previously highlighted dot so it can be reset. Manual swipes
		// also update currentItem, so auto-advance continues from the page the user chose.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private int oldPosition = 0;

			public void onPageSelected(int position) {
				currentItem = position;
				dots.get(oldPosition).setBackgroundResource(R.drawable.s_point);
				dots.get(position).setBackgroundResource(R.drawable.blue_point2);
				oldPosition = position;
			}
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}

		});
	}

	/**
	 * 图片自动轮播
	 */
	private void startPager() {
		// The first switch happens one second after start, then every five seconds at a fixed
		// rate.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 当Activity显示出来后，每五秒切换一次图片显示
		scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 1, 5,
				TimeUnit.SECONDS);
	}

	// 在主线程切换到当前图片
	private Handler handler = new Handler() {
		// Runs on the main thread, where ViewPager may be changed. ViewPagerTask only computes the
		// index on the executor thread and posts here.
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);

		}
	};

	private class ViewPagerTask implements Runnable {
		public void run() {
			// Wraps to the first page after the last one; with three pictures the sequence is 0,
			// 1, 2, 0.
			currentItem = (currentItem + 1) % imageViews.size();
			// 通过Handler切换图片
			handler.obtainMessage().sendToTarget();
		}
	}

	/**
	 * Builds one full-size image view and one indicator dot per URL, in the same order, so page
	 * index and dot index match. Tapping an image opens LookPictureActivity with the whole URL
	 * array, the current page index as a string, and pictag "0".
	 */
	private void initImgPager(final String arrPic[]) {
		imageViews = new ArrayList<ImageView>();
		dots = new ArrayList<ImageView>();
		LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < arrPic.length; i++) {
			ImageView imageView = new ImageView(this);
			ImageView imgdots = new ImageView(this);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Bundle bundle = new Bundle();
					bundle.putStringArray("arrPic", arrPic);// 传过去string[]型图片链接[array]
					bundle.putString("position", viewPager.getCurrentItem()
							+ "");
					bundle.putString("pictag", "0");
					startIntent(bundle, LookPictureActivity.class);
				}
			});
			// Loading and failure placeholders are configured before display is called, so they
			// apply to this image.
			mToolBitmap.configDefaultLoadFailedImage(R.drawable.xiangqin_bg);
			mToolBitmap.configDefaultLoadingImage(R.drawable.xiangqin_bg);
			mActivity.mToolBitmap.display(imageView, arrPic[i]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews.add(imageView);
			// All dots share the same layout params, each with a right margin of 5 pixels.
			ll_params.rightMargin = 5;
			imgdots.setLayoutParams(ll_params);
			imgdots.setBackgroundResource(R.drawable.s_point);
			adddot.addView(imgdots);
			dots.add(imgdots);
		}
	}

	class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Matches imageViews.size(), since both come from the same arrPic array.
			return arrPic.length;
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(imageViews.get(arg1));
			return imageViews.get(arg1);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself as the key, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

	}

	/**
	 * 获取地区名字
	 * 
	 * @param cityid 城市id
	 * @param Provinceid 省份id
	 * @return 省份和城市名字
	 */
	String getCity(String cityid, String Provinceid) {
		// Returns null when both ids are null or zero. Otherwise it looks up the province and city
		// rows and joins their names with two spaces, leaving a side empty when its row is
		// missing. If neither row is found, it returns null. A DbException is printed and the
		// method falls through to the same result expression.
		try {
			if ((cityid == null || Integer.parseInt(cityid) == 0)
					&& (Provinceid == null || Integer.parseInt(Provinceid) == 0)) {
				return null;
			}
			m1 = mToolDb.findFirst(Selector.from(DBProvinceModel.class)
					.where("Provinceid", "=", Provinceid));
			m2 = mToolDb.findFirst(Selector.from(DBCityModel.class).where(
					"Cityid", "=", cityid));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return (m1 == null || "".equals(m1)) && (m2 == null || "".equals(m2)) ? null :
			(m1 == null ? "" : m1.getProvincename()) + "  " + (m2 == null ? "" : m2.getCityname());
	}
	
	@Override
	public void cleanBitmaptools() {
		// Cancels pending bitmap loads started by the pager images.
		if(mToolBitmap!=null){
			mToolBitmap.cancel();
		}
	}

	@Override
	public void onDestroy() {
		// The executor exists only after setDate has run. shutdownNow stops the auto-advance task
		// so it no longer posts page switches to the handler once the activity is destroyed.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
		}
		super.onDestroy();
	}
}
