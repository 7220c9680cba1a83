/*
 * Shows one normal car's details. The car's JSON is fetched by carId and stored in the static
 * bean, and the seller fields are filled from it. The callback then builds a two-page ViewPager
 * whose pages are the windows of NormalDetailsBasic and NewCarConfigDetails, started through a
 * LocalActivityManager. Those embedded activities read the static bean, so the pager is built only
 * after the bean is assigned. The TBWidget tabs and the pager update each other, and the share
 * action builds its link from the fetched car id and business type.
 */
package com.jalvono.buycar;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.MerchCarDetailsBean;
import com.jalvono.db.UserInfoDb;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.Utils;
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

public class NormalCarDerailsActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * 普通车
	 */
	private TextView txtPhone;
	private TextView txtSellername;
	private TextView txtSellerTEL;
	private TextView txtBoardCar;

	private ViewPager mViewPager;
	private TBWidget tbWidget;
	private TextView btnBasic,btnVideo;
	private MyAdapter myAdapter;
	
	/**
	 * Hosts the child activities whose decor views become pager pages. It is created and
	 * dispatched in setView, before getView starts any child.
	 */
	private LocalActivityManager manager = null;
	private TextView tv_right;
	private RelativeLayout relativeLayoutBottom;
	
	private String carId;
	/**
	 * showShare appends "/", the car id, "?businesstype=" and the type. For car 12 with type 1
	 * this gives the base followed by "/12?businesstype=1".
	 */
	private String shareUrl="http://go.carshop.example/buycar/car";
	/**
	 * These fields are filled only in onSuccess. Before that they are null, and
	 * StringBuilder.append writes them as the text "null".
	 */
	private String sharedCarid;
	private String sharedbusinesstype;
	private String shareText;
	private String shareImg;

	/**
	 * Kept static so the embedded NormalDetailsBasic and NewCarConfigDetails can read it. It is
	 * null until the first successful fetch and is replaced by each later one.
	 */
	public static MerchCarDetailsBean bean;


	@Override
	public void setView() {
		setContentView(R.layout.normalbuycar);
		setLeft();
		setMid("车辆详情");
		setRight("分享", Color.TRANSPARENT);

		// The id is appended directly to BaseParams.BUYCAR to form the request URL.
		carId=getIntent().getStringExtra("carId");
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(bundle);
	}

	@Override
	public void initView() {
		txtPhone = (TextView) findViewById(R.id.txtPhone);
		txtSellername = (TextView) findViewById(R.id.txtSellername);
		txtSellerTEL = (TextView) findViewById(R.id.txtSellerTEL);
		txtBoardCar = (TextView) findViewById(R.id.txtBoardCar);
		// The chat entry starts hidden, but its click handler is still registered in setListener.
		txtBoardCar.setVisibility(View.GONE);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		tbWidget = (TBWidget) findViewById(R.id.tbWidget);
		btnBasic = (TextView) findViewById(R.id.btnBasic);
		btnVideo = (TextView) findViewById(R.id.btnVideo);
		tv_right= (TextView) findViewById(R.id.right);
		relativeLayoutBottom = (RelativeLayout) findViewById(R.id.relativeLayoutBottom);
		// Only the request starts here; the pager pages are built in its success callback.
		getNormalData(carId);
	}

	@Override
	public void setListener() {
		btnBasic.setOnClickListener(this);
		btnVideo.setOnClickListener(this);
		txtSellerTEL.setOnClickListener(this);
		txtBoardCar.setOnClickListener(this);


		// Tab to pager: picking tab n shows page n. The page listener below does the reverse,
		// which keeps both in step.
		tbWidget.setTabWidgetChanged(new TBWidget.TabWidgetChanged() {
			@Override
			public void onChanged(int index, View v) {
				mViewPager.setCurrentItem(index);
			}

		});

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				tbWidget.setSelected(arg0);
				switch (arg0) {
				case 0:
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


		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showShare();
			}
		});
	}

	/**
	 * Page 0 is the basic-info activity under id "A", and page 1 is the config activity under id
	 * "B". The "tag" extra "N" makes the config page hide its title bar and take its URL from the
	 * static bean.
	 */
	private void initPagerViewer() {
		ArrayList<View> list = new ArrayList<View>();
		Intent intent;
		intent = new Intent(context, NormalDetailsBasic.class);
		list.add(getView("A", intent));
		intent = new Intent(context, NewCarConfigDetails.class);
		Bundle b=new Bundle();
		b.putString("which", "normal");
		intent.putExtra("tag", "N");
		list.add(getView("B", intent));

		// The views list is fixed once built, so getCount is always 2 here.
		myAdapter = new MyAdapter(list);
		mViewPager.setAdapter(myAdapter);

		showActivity(0);
	}

	/**
	 * Pages are plain views. instantiateItem returns the view itself as the page key, which is why
	 * isViewFromObject compares by identity. destroyItem detaches the view at that position again.
	 */
	public class MyAdapter extends PagerAdapter {

		List<View> list = new ArrayList<View>();

		public MyAdapter(ArrayList<View> list) {
			this.list = list;
		}

		@Override
		public void destroyItem(ViewGroup pViewGroup, int pI, Object pObject) {
			ViewPager pViewPager = ((ViewPager) pViewGroup);
			pViewPager.removeView(list.get(pI));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(View pViewGroup, int pI) {
			ViewPager pViewPager = ((ViewPager) pViewGroup);
			pViewPager.addView(list.get(pI));
			return list.get(pI);
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}

	/**
	 * Starts the child activity under the given id and returns its window's decor view, which the
	 * pager shows as a page.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	/**
	 * Moves the pager and the tab highlight together. Only 0 and 1 exist as pages.
	 */
	private void showActivity(int index) {
		mViewPager.setCurrentItem(index);
		tbWidget.setSelected(index);
	}

	/**
	 * 普通车详细信息获取
	 */

	void getNormalData(String carid){
		// A progress dialog is shown here, and both callbacks dismiss it first thing.
		super.showProcess(this);
		BaseParams params = new BaseParams(mActivity);
		HttpUtils dataHttpUtils = new HttpUtils();
		System.out.println("rtl==="+BaseParams.BUYCAR+carid);
		dataHttpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.BUYCAR+carid, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				missProcess(NormalCarDerailsActivity.this);
				ToastUtils.show(mActivity, "网络连接失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responses) {
				missProcess(NormalCarDerailsActivity.this);
				// The "obj" field is parsed only when getResultCode accepts the response. On any
				// other result nothing is filled and no pager is built.
				if (getResultCode(responses)) {
					String data = jsonObject.optString("obj");
					bean = JsonUtil.jsonToBean(data, MerchCarDetailsBean.class);
					// carpic holds '#'-separated image URLs, and the first one is shared. For
					// "a#b" the shared image is "a".
					shareImg=bean.getCarpic().split("#")[0];
					txtSellername.setText(bean.getSellername());
					shareText=bean.getCarname();
					// A null or empty mobile number shows the placeholder "无联系方式", which onClick
					// checks before dialing.
					txtPhone.setText(bean.getSellermob()!=null&&!bean.getSellermob().equals("")?bean.getSellermob():"无联系方式");
					sharedCarid=bean.getCarid();
					sharedbusinesstype=bean.getBusinesstype();
					relativeLayoutBottom.setVisibility(View.VISIBLE);
					relativeLayoutBottom.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.dlg_bottom_up));
					// The bean is assigned above before this call, so the child activities started
					// here can read it.
					initPagerViewer();
				}
			
				

			}
		});

}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.txtSellerTEL:
			System.out.println();
			// The check is made against the displayed placeholder text, not the bean, but the
			// number that is dialed comes from the bean.
			if(!txtPhone.getText().toString().equals("无联系方式")){
				Utils.callPhone(mActivity, bean.getSellermob());}
			

			break;
		case R.id.txtBoardCar:
			// The seller's user id is the chat target, and an empty name falls back to "匿名用户". The
			// user info is stored locally before the private chat opens.
			String cheshangid=bean.getUserid();
			String cheshangname=bean.getSellername();
			if (RongIM.getInstance() != null && cheshangid != null) {
				if(cheshangname==null||"".equals(cheshangname)){
					cheshangname="匿名用户";
				}
				RongIMClient.UserInfo userinfo=new RongIMClient.UserInfo(cheshangid, cheshangname, null);
				UserInfoDb uIDb=new UserInfoDb(context);
				uIDb.insert(uIDb, userinfo);
				RongIM.getInstance().startPrivateChat(mActivity, cheshangid, cheshangname);

			}
			break;

		// The text buttons mirror the tabs: the basic button shows page 0 and the video button
		// shows page 1.
		case R.id.btnBasic:
			showActivity(0);
			break;

		case R.id.btnVideo:
			showActivity(1);
			break;

		default:
			break;
		}
	}
	@Override
	public void cleanBitmaptools() {
		if(mToolBitmap!=null){mToolBitmap.cancel();}
	}
	//分享开始

	private void showShare() {
		// ShareSDK is initialised before OnekeyShare is built and shown.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(getString(R.string.app_name));
		oks.setTitleUrl(new StringBuilder(shareUrl).append("/").append(sharedCarid)
				.append("?businesstype=").append(sharedbusinesstype).toString());
		oks.setText(shareText);
		oks.setImageUrl(shareImg);
		oks.setUrl(new StringBuilder(shareUrl).append("/").append(sharedCarid)
				.append("?businesstype=").append(sharedbusinesstype).toString());
		oks.setComment(shareText);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(new StringBuilder(shareUrl).append("/").append(sharedCarid)
				.append("?businesstype=").append(sharedbusinesstype).toString());
		oks.setCallback(new PlatformActionListener(){

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				System.out.println("onError结果："+arg0);
			}

			@Override
			public void onComplete(Platform arg0, int arg1,HashMap<String, Object> arg2) {
				System.out.println("onComplete结果："+arg0);
				ToastUtils.show(context,"分享成功");
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				System.out.println("onCancel结果："+arg0);
			}

		});
		// 启动分享GUI
		oks.show(this);
	}
}
