package com.jalvono.buycar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.ImToken;
import com.jalvono.bean.MerchCarDetailsBean;
import com.jalvono.bean.QCInfoBean;
import com.jalvono.buycar.myscrollview.SlidingMenu;
import com.jalvono.buycar.myscrollview.YsnowWebView;
import com.jalvono.db.DBCityModel;
import com.jalvono.db.DBProvinceModel;
import com.jalvono.db.UserInfoDb;
import com.jalvono.home.HomeImagePagerActivity;
import com.jalvono.home.PersonageBuyActivity;
import com.jalvono.my.AuditPassActivity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 车源详情页
 *
 */
public class CertifiedCarDetailsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * One ImageView per picture URL, built by initImgPager and handed out by MyAdapter by
	 * position, so its size must match arrPic.length.
	 */
	private List<ImageView> imageViews;
	private ViewPager viewPager;
	/**
	 * Picture URLs split from the bean's carpic on '#'; its length drives the page count and the
	 * "n/total" label.
	 */
	private String[] arrPic;
	private YsnowWebView zjbg_webview;
	private TextView car_owner;
	private TextView back, share, save, tv_certifiedcar_viewedCount, tv_certifiedcar_picturePosition,
			tv_carName, tv_certifiedcar_totalPrice, tv_certifiedcar_releaseTime, tv_certifiedcar_downPayment, tv_certifiedcar_downPayment2,
			tv_certifiedcar_loan, tv_newCarPrice, tv_certifiedcar_newCarConfiguration, tv_carNumber, tv_carFigure, shangpaiTime,licheng,
			suozaidi,driverStyle,pailiang,biansuxiang,jiaoqiangxian,nianjian;
	private LinearLayout ll_qualityGuarantee,ll_buycar,buycar_layout;
	private String shopType;
	private String shareImg, shareText, carprice, carname, phonelogin, count;
	private SlidingMenu slidingMenu;
	private TextView tv_tishi, tv_liubai, close_web;
	private RelativeLayout web_priceinfo;
	private DBProvinceModel provinceModel;
	private DBCityModel cityModel;
	private String infoUrl;
	/**
	 * Static, so every instance of this activity shares it; an instance that loads another car
	 * overwrites it, which is why onResume puts ownCarBean back.
	 */
	public static MerchCarDetailsBean merchCarDetailsBean;
	/**
	 * This instance's own fetched bean, kept apart from the shared static so it can be restored in
	 * onResume.
	 */
	private MerchCarDetailsBean ownCarBean;
	private TextView tv_chat, tv_phone, knowGuarantee, tv_arrange, tv_use_protectMoney,tv_exchangeCar,tongguo,butongguo;
	/**
	 * favourate "1" shows the filled favourite icon and "0" makes the save button add a favourite;
	 * pointid is the favourite record id that cancleFavourate sends for deletion.
	 */
	private String sharedCarid, pointid, favourate, sharedbusinesstype,checkstatus;
	private String shareCarUrl = "http://go.carmarket.example/buycar/car";
	private RongIMClient.UserInfo userInfo;
	/**
	 * salestatus is read from the bean: "4" is reserved, "3" is sold and "2" is on sale, as
	 * changeButtonStatus treats them. iscardealer "0" marks an account that may not reserve.
	 */
	private String salestatus, shopTag = "",iscardealer,firstin;
	/**
	 * zhijianyuan holds the "QC" extra that switches the screen into review mode.
	 */
	private String zhijianyuan = "",carId;
	@Override
	public void setView() {
		setContentView(R.layout.activity_salecar_certifiedcar_detail);
		// shopTag "4" makes postData use the MERCH endpoint; any other value uses BUYCAR.
		shopTag = getIntent().getStringExtra("shopTag");
		carId = getIntent().getStringExtra("carId");
		zhijianyuan = getIntent().getStringExtra("QC");
		checkstatus = getIntent().getStringExtra("checkstatus");
		// These preference values are read once here; initView and the click handlers depend on
		// them being set first.
		iscardealer = SharePreferenceUtils.getNameValue(mActivity, "iscardealer");
		firstin=SharePreferenceUtils.getNameValue(context, "first");
		phonelogin = SharePreferenceUtils.getNameValue(mActivity, "PHONE");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores this instance's car into the shared static field, in case another detail screen
		// replaced it while this one was hidden.
		if (ownCarBean != null) {
			merchCarDetailsBean = ownCarBean;
		}
	}

	@Override
	public void initView() {

		ll_buycar = (LinearLayout) findViewById(R.id.ll_buycar);
		buycar_layout = (LinearLayout) findViewById(R.id.buycar_layout);
		tongguo = (TextView) findViewById(R.id.tongguo);
		butongguo = (TextView) findViewById(R.id.butongguo);
		slidingMenu = (SlidingMenu) findViewById(R.id.expanded_menu);
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		tv_liubai = (TextView) findViewById(R.id.tv_liubai);
		close_web = (TextView) findViewById(R.id.close_web);
		web_priceinfo = (RelativeLayout) findViewById(R.id.web_priceinfo);
		knowGuarantee = (TextView) findViewById(R.id.knowGuarantee);
		zjbg_webview = (YsnowWebView) findViewById(R.id.zjbg_webview);
		viewPager = (ViewPager) findViewById(R.id.vp_certifiedcar_viewpager);
		car_owner = (TextView) findViewById(R.id.car_owner);
		back = (TextView) findViewById(R.id.back);
		share = (TextView) findViewById(R.id.share);
		save = (TextView) findViewById(R.id.save);
		tv_certifiedcar_viewedCount = (TextView) findViewById(R.id.tv_certifiedcar_viewedCount);
		tv_certifiedcar_picturePosition = (TextView) findViewById(R.id.tv_certifiedcar_picturePosition);
		tv_carName = (TextView) findViewById(R.id.tv_carName);
		tv_certifiedcar_totalPrice = (TextView) findViewById(R.id.tv_certifiedcar_totalPrice);
		tv_certifiedcar_releaseTime = (TextView) findViewById(R.id.tv_certifiedcar_releaseTime);
		tv_certifiedcar_downPayment = (TextView) findViewById(R.id.tv_certifiedcar_downPayment);
		tv_certifiedcar_downPayment2 = (TextView) findViewById(R.id.tv_certifiedcar_downPayment2);
		tv_certifiedcar_loan = (TextView) findViewById(R.id.tv_certifiedcar_loan);
		tv_newCarPrice = (TextView) findViewById(R.id.tv_newCarPrice);
		tv_certifiedcar_newCarConfiguration = (TextView) findViewById(R.id.tv_certifiedcar_newCarConfiguration);
		tv_carNumber = (TextView) findViewById(R.id.tv_carNumber);
		tv_carFigure = (TextView) findViewById(R.id.tv_carFigure);
		shangpaiTime = (TextView) findViewById(R.id.shangpaiTime);
		licheng = (TextView) findViewById(R.id.licheng);
		suozaidi = (TextView) findViewById(R.id.suozaidi);
		driverStyle = (TextView) findViewById(R.id.driverStyle);
		pailiang = (TextView) findViewById(R.id.pailiang);
		biansuxiang = (TextView) findViewById(R.id.biansuxiang);
		jiaoqiangxian = (TextView) findViewById(R.id.jiaoqiangxian);
		nianjian = (TextView) findViewById(R.id.nianjian);
		ll_qualityGuarantee = (LinearLayout) findViewById(R.id.ll_qualityGuarantee);
		tv_chat = (TextView) findViewById(R.id.tv_chat);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_arrange = (TextView) findViewById(R.id.tv_arrange);
		tv_exchangeCar = (TextView) findViewById(R.id.tv_exchangeCar);
		tv_use_protectMoney = (TextView) findViewById(R.id.tv_use_protectMoney);
		// In review mode the reviewer's bar (buycar_layout) replaces the buyer's bar, so reserve,
		// chat and call are hidden.
		if ("QC".equals(zhijianyuan)) {
			ll_buycar.setVisibility(View.GONE);
			buycar_layout.setVisibility(View.VISIBLE);
		} else {
			ll_buycar.setVisibility(View.VISIBLE);
			buycar_layout.setVisibility(View.GONE);
			// This is only the starting label; changeButtonStatus sets the final text and enabled
			// state once the car data arrives.
			if("0".equals(iscardealer)){
				tv_use_protectMoney.setText("不可预订");
				tv_use_protectMoney.setBackgroundColor(getResources().getColor(R.color.text_cardetail));
			}else{
				tv_use_protectMoney.setText("启用消保金");
				tv_use_protectMoney.setBackgroundColor(getResources()
						.getColor(R.color.text_cardetail2));
			}
			
		}
		// Without a carId nothing is fetched, so fields stay blank and bean-dependent buttons stay
		// inert.
		if (carId != null) {
			postData(carId);
		}

		back.setOnClickListener(this);
		share.setOnClickListener(this);
		save.setOnClickListener(this);
		car_owner.setOnClickListener(this);
		ll_qualityGuarantee.setOnClickListener(this);
		close_web.setOnClickListener(this);
		tv_certifiedcar_newCarConfiguration.setOnClickListener(this);
		tv_certifiedcar_loan.setOnClickListener(this);
		tv_chat.setOnClickListener(this);
		tv_phone.setOnClickListener(this);
		tv_arrange.setOnClickListener(this);
		tv_exchangeCar.setOnClickListener(this);
		tv_use_protectMoney.setOnClickListener(this);
		tongguo.setOnClickListener(this);
		butongguo.setOnClickListener(this);
	}

	public void toggleMenu(View view) {
		slidingMenu.toggleMenu();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.close_web:
			web_priceinfo.setVisibility(View.GONE);
			break;
		// The loan screen needs both the used price and the new-car price ("oldprice" and
		// "newprice"); if either is missing or there is no network, the tap is ignored silently.
		case R.id.tv_certifiedcar_loan:
			Bundle loanBundle = new Bundle();
			if(Utils.hasNetwork(context)){
				if(isCanUse(merchCarDetailsBean)&&isCanUse(merchCarDetailsBean.getPrice())&&isCanUse(merchCarDetailsBean.getSprice())){
					loanBundle.putString("oldprice", merchCarDetailsBean.getPrice());
					loanBundle.putString("newprice", merchCarDetailsBean.getSprice());
					System.out.println("oldprice+"+merchCarDetailsBean.getPrice()+"..new"+merchCarDetailsBean.getSprice());
					startIntent(loanBundle, ApplyCarLoanActivity.class);
				}
			}
			
			break;
		case R.id.tv_certifiedcar_newCarConfiguration:
			Bundle bundle = new Bundle();
			if(Utils.hasNetwork(mActivity)){
				if(isCanUse(merchCarDetailsBean)&&isCanUse(merchCarDetailsBean.getMore())){
					bundle.putString("more", merchCarDetailsBean.getMore());
					startIntent(bundle, NewCarConfigDetails.class);
				}
			}
			
			break;
		case R.id.ll_qualityGuarantee:
			Bundle webbundle = new Bundle();
			webbundle.putString("Tag", "buyCarTag");
			startIntent(webbundle, HomeImagePagerActivity.class);
			break;
		// With network but no owner description a toast is shown; without network the tap does
		// nothing.
		case R.id.car_owner:
			if (Utils.hasNetwork(context)) {
				if (isCanUse(merchCarDetailsBean) && isCanUse(merchCarDetailsBean.getCardescription())) {
					String carDescription = merchCarDetailsBean.getCardescription();
					Intent intent = new Intent(mActivity, Car_Owner_saidActivity.class);
					intent.putExtra("carDescription", carDescription);
					startActivity(intent);
				}
				else {
					ToastUtils.show(mActivity, "车主没说");
				}
			}
			break;
		// The opening message uses shareText and carprice, which postData sets. Tag "cheshang"
		// makes getTestInfo chat with this dealer's user id and company name.
		case R.id.tv_chat:
			if (Utils.hasNetwork(context)) {
				if (isCanUse(merchCarDetailsBean)&&isCanUse(merchCarDetailsBean.getUserid())&&isCanUse(merchCarDetailsBean.getCompanyname())) {
					String cheshangid = merchCarDetailsBean.getUserid();
					String cheshangname= merchCarDetailsBean.getCompanyname();
					String content = "您好车主：我在好车帮app上看到了一台"+shareText+carprice+"万元的一台车 编号："+merchCarDetailsBean.getNum()+"对此车感兴趣，需要咨询一下，在吗？";
					System.out.println("车商id ---" + cheshangid);
					getTestInfo(cheshangid , cheshangname,content ,"cheshang");
				}
			}
			break;
		// Dials the listing's number and then logs the call on the server through callPhone.
		case R.id.tv_phone:
			if (Utils.hasNetwork(context)) {
				if (isCanUse(merchCarDetailsBean)&&isCanUse(merchCarDetailsBean.getTelephone())) {
					Utils.callPhone(mActivity,merchCarDetailsBean.getTelephone());
					callPhone();
				}
			}
			break;
		case R.id.tv_arrange:
			Intent intent = new Intent(getApplicationContext(),OrderActivity.class);
			intent.putExtra("carid", carId);
			startActivity(intent);	
			break;
		case R.id.tv_exchangeCar:
			Bundle bundle2 = new Bundle();
			bundle2.putString("tag", "1");
			bundle2.putString("carid", carId);
			startIntent(bundle2, ExchangeCarActivity.class);
			break;
		// Accounts whose flag is not "0" go on with the car id and the first picture as "picurl";
		// for "0" only a toast is shown.
		case R.id.tv_use_protectMoney:
			if (!iscardealer.equals("0")) {
				Bundle bundle1 = new Bundle();
				bundle1.putString("tag", "1");
				bundle1.putString("carid", carId);
				bundle1.putString("picurl", shareImg);
				UserLogin(bundle1,PersonageBuyActivity.class);
			} else {
				ToastUtils.show(mActivity, "车商不可预订");
			}
			break;
			
			//审核页面通过
			case R.id.tongguo:
				// Passing hands the car id to the pass screen and closes this one; a null or empty
				// id only shows a toast.
				Bundle mbundle = new Bundle();
				if (carId != null && !("").equals(carId)) {
					mbundle.putString("carid", carId);
					startIntent(mbundle, AuditPassActivity.class);
					finish();
				} else {
					ToastUtils.show(mActivity, "数据异常");
				}
				break;
				
			//审核页面不通过
			case R.id.butongguo:
				showsuggestdialog();
				break;
			case R.id.back:
				finish();
				break;
			case R.id.share:
				showShare();
				break;
			// favourate "0" adds a favourite with business type "0". Any other value, including
			// null before the data loads, cancels using pointid.
			case R.id.save:
				if (Utils.hasNetwork(context)) {
					if (favourate != null && favourate.equals("0")) {
						getFavourate(carId,"0");
					} else {
						cancleFavourate(pointid);
					}
				}
				
			break;

		default:
			break;
		}
	}
	/**
	 * 审核驳回的对话框
	 */
    public void showsuggestdialog(){
    	// The only button sends the typed text as the reject opinion with operatestatus "0"; an
    	// empty text is sent as an empty string.
    	AlertDialog.Builder dialog = new  AlertDialog.Builder(this);
		View viewsuggest = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.activity_dialog, null);
		final EditText et_operateopinion = (EditText)viewsuggest.findViewById(R.id.editText1);
		dialog.setView(viewsuggest);
		dialog.setTitle("请填写未通过的意见");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String operateopinion = et_operateopinion.getText().toString();
				auditpass(carId, "0", operateopinion);
			}
		});
		dialog.create().show();
    }
	
	
	/**
	 * 驳回请求
	 * @param carid
	 * @param operatestatus
	 * @param operateopinion
	 */
    public void auditpass(String carid, String operatestatus,String operateopinion) {

		showProcess(mActivity);
		final BaseParams params = new BaseParams(mActivity);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("operatestatus", operatestatus);
		map.put("operateopinion", operateopinion);

		params.setBodyEntity(getEntity(JsonUtil.objectToJson(map)));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0L);
		System.out.println(BaseParams.NOPASSWAITAUDIT+carid);
		httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.NOPASSWAITAUDIT+carid,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println("shenhefail" + arg0.getMessage());
						missProcess(mActivity);
						ToastUtils.show(mActivity, "操作失败，请重试");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("shenhesucc---" + arg0.result);
						missProcess(mActivity);
						if (getResultCode(arg0)) {
							missProcess(mActivity);
							ToastUtils.show(mActivity, "操作成功");
							finish();
						}

					}
				});

	}


	@Override
	public void setListener() {
		/* 页面切换监听 */
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Page indexes start at 0, so with five pictures the first page shows "1/5". The
				// listener fires only after postData has set arrPic and the adapter.
				tv_certifiedcar_picturePosition.setText(String.valueOf(arg0 + 1) + "/" + arrPic.length);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		/* 滑动菜单监听 */
		slidingMenu.setIsPullUpOrDownListener(new SlidingMenu.IsPullUpOrDownListener() {

			@Override
			public void PullUp() {// 上滑事件
				// Dragging up swaps the hint text to point at the car details and hides the spacer
				// view; dragging down does the reverse for the inspection report.
				tv_tishi.setText("- - - - - 继续拖动,查看车辆详情- - - - - ");
				tv_liubai.setVisibility(View.GONE);
			}

			@Override
			public void PullDown() {// 下滑事件
				Log.e("下拉", "下拉");
				tv_tishi.setText("- - - - - 继续拖动,查看质检报告 - - - - -");
				tv_liubai.setVisibility(View.VISIBLE);
			}

		});
	}

	@Override
	public void cleanBitmaptools() {

		// Cancels pending image loads of the shared bitmap helper when the screen is cleaned up.
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}

	/**
	 * 初始化图片滚动 参数：String[] arrPic 图片路径数组
	 */
	private void initImgPager(String[] arrPic) {
		// Each image gets a click listener holding the whole URL array, so the full-screen viewer
		// can page through all pictures starting at the pager's current item.
		imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < arrPic.length; i++) {
			ImageView image = new ImageView(this);
			new ImageView(this);
			image.setOnClickListener(new androidOnClick(arrPic));
			mActivity.mToolBitmap.display(image, arrPic[i]);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews.add(image);
		}
	}

	/**
	 * Sends the customer and inspector ids as query parameters; both callbacks are empty, so
	 * neither the result nor a failure reaches the user.
	 */
	private void saveChat(String userid,String zhiid) {
		BaseParams baseParams = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0L);
		httpUtils.configSoTimeout(8000);
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.HAOHCEOKURL + "rongcloud/rongcloudChatInfo?customerid="+userid+"&inspectorid="+zhiid, baseParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

					}

				});

	}
	/**
	 * Fetches the IM profile for testid from "imInfo/". Tag "cheshang" opens a chat with testid,
	 * the given dealer name and the fetched icon. Tag "QC" builds its own inspector message and
	 * chats with the fetched user id and nickname instead.
	 */
	private void getTestInfo(final String testid,final String cheshangname, final String content,final String tag) {

		
		
		System.out.println("车商id" + testid);
		showProcess(this);
		BaseParams baseParams = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0L);
		httpUtils.configSoTimeout(8000);
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.HAOHCEOKURL + "imInfo/"+testid, baseParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						missProcess(CertifiedCarDetailsActivity.this);
						ToastUtils.show(mActivity, "数据异常");
						System.out.println("err-----" + arg0.getMessage());
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("!!!!!!!!" + arg0.result);
						// The spinner is dismissed only while the activity is alive, since the
						// reply can arrive after the user has left.
						if (!CertifiedCarDetailsActivity.this.isFinishing())
							missProcess(CertifiedCarDetailsActivity.this);
						if (getResultCode(arg0)) {
							String obj = jsonObject.optString("obj");
							jsonObject.optString("attributes");
							QCInfoBean qcInfoBean = JsonUtil.jsonToBean(obj, QCInfoBean.class);
							salestatus = merchCarDetailsBean.getSalestatus();

							String qcid = null;
							String qcname = null;
							String ico =null;
							// Each profile field is kept only if the bean exists and the value is
							// non-empty, so missing values stay null and the "QC" branch below
							// falls to the error toast.
							if(isCanUse(qcInfoBean)&&isCanUse(qcInfoBean.getUserid())){
								qcid = qcInfoBean.getUserid();
							}
							if(isCanUse(qcInfoBean)&&isCanUse(qcInfoBean.getNickname())){
								qcname = qcInfoBean.getNickname();
							}
							if(isCanUse(qcInfoBean)&&isCanUse(qcInfoBean.getIco())){
								ico = qcInfoBean.getIco();
							}
							
							if("cheshang".equals(tag)){
								chart(testid,cheshangname, content ,ico);
							}
							if("QC".equals(tag)){
								String content = "质检师你好,我在好车帮app上看到了一台"+shareText+carprice+"万元的一台车 编号："+merchCarDetailsBean.getNum()+"对此车感兴趣，需要咨询一下，在吗？";	
								if(isCanUse(qcid)&&isCanUse(qcname) ){
									System.out.println("质检师id ---" + qcid);
									chart(qcid,qcname,content,ico);
									String customerId = SharePreferenceUtils.getUserId(mActivity);
									if(isCanUse(customerId)){
										// This records the customer–inspector pairing with the
										// logged-in user's id, and the result is ignored.
										saveChat(customerId,testid);
									}
								}else{
									ToastUtils.show(mActivity, "连接失败，请稍候再试");
								}
							}

						}

					}

				});
	}

	private void changeButtonStatus() {
		// Reserve button rules for accounts not flagged "0": reserved ("4") stays open only if
		// orderstatus is "6", sold ("3") is disabled, and on sale ("2") is open. Any other
		// salestatus keeps the label set in initView.
		String orderstatus = merchCarDetailsBean.getOrderstatus();
		if (!iscardealer.equals("0")) {
			if (salestatus.equals("4")) {// 当前车的状态是否是被预订
				if (orderstatus.equals("6")) {
					tv_use_protectMoney.setText("启用消保金");
					tv_use_protectMoney.setEnabled(true);
					tv_use_protectMoney.setBackgroundColor(getResources()
							.getColor(R.color.text_cardetail2));
				} else {
					tv_use_protectMoney.setText("已被预订");
					tv_use_protectMoney.setEnabled(false);
					tv_use_protectMoney.setBackgroundColor(getResources()
							.getColor(R.color.text_cardetail));
				}
			} else if (salestatus.equals("3")) {
				tv_use_protectMoney.setText("已售");
				tv_use_protectMoney.setEnabled(false);
				tv_use_protectMoney.setBackgroundColor(getResources()
						.getColor(R.color.text_cardetail));
			} else if (salestatus.equals("2")) {
				tv_use_protectMoney.setText("启用消保金");
				tv_use_protectMoney.setEnabled(true);
				tv_use_protectMoney.setBackgroundColor(getResources()
						.getColor(R.color.text_cardetail2));
			}

		} else {
			tv_use_protectMoney.setText("不可预订");
			tv_use_protectMoney.setEnabled(false);
			tv_use_protectMoney.setBackgroundColor(getResources()
					.getColor(R.color.text_cardetail));
		}
		

		// The exchange button depends only on salestatus, for all account types: sold disables it
		// and every other status enables it.
		if (salestatus.equals("3")) {
			tv_exchangeCar.setText("不可换购");
			tv_exchangeCar.setEnabled(false);
			tv_exchangeCar.setBackgroundColor(getResources().getColor(R.color.text_cardetail));
		} else {
			tv_exchangeCar.setText("换购此车");
			tv_exchangeCar.setEnabled(true);
			tv_exchangeCar.setBackgroundColor(getResources().getColor(R.color.exchangeCar));
		}
	}

	private void postData(String carid) {
		showProcess(this);
		BaseParams baseParams = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		// The same car id is requested from the merchant or the buy-car endpoint, chosen by the
		// shopTag extra.
		if (shopTag.equals("4")) {
			infoUrl = BaseParams.MERCH;
		} else {
			infoUrl = BaseParams.BUYCAR;
		}
		// Cache expiry 0 means each open asks the server again instead of showing a cached
		// listing.
		httpUtils.configCurrentHttpCacheExpiry(0L);
		httpUtils.configSoTimeout(8000);
		httpUtils.send(HttpRequest.HttpMethod.GET, infoUrl + carid, baseParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						missProcess(CertifiedCarDetailsActivity.this);
						ToastUtils.show(mActivity, "数据异常");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("arg0-----" + arg0.result);
						if (!CertifiedCarDetailsActivity.this.isFinishing())
							missProcess(CertifiedCarDetailsActivity.this);
						if (getResultCode(arg0)) {
							String obj = jsonObject.optString("obj");
							jsonObject.optString("attributes");
							// Order matters here. shopType must exist before the WebView's dealer
							// link uses it, salestatus before changeButtonStatus, and carname
							// before SetTextToTextView reads it.
							merchCarDetailsBean = JsonUtil.jsonToBean(obj, MerchCarDetailsBean.class);
							ownCarBean = merchCarDetailsBean;
							getMerchantType();
							salestatus = merchCarDetailsBean.getSalestatus();
							changeButtonStatus();
							// For carpic "a.jpg#b.jpg", shareImg is "a.jpg", arrPic has two
							// entries and the label starts at "1/2". A carpic with no '#' still
							// yields one entry.
							shareImg = merchCarDetailsBean.getCarpic().split("#")[0];

							// 图片滚动
							arrPic = merchCarDetailsBean.getCarpic().split("#");

							if (merchCarDetailsBean.getViewcount() != null) {
								count = merchCarDetailsBean.getViewcount();
								tv_certifiedcar_viewedCount.setText("".equals(count) ? "0" : count + "人看过");
								}

							shareText = merchCarDetailsBean.getCarname();
							carname = shareText;
							sharedCarid = merchCarDetailsBean.getCarid();
							sharedbusinesstype = merchCarDetailsBean.getBusinesstype();

							SetTextToTextView(merchCarDetailsBean);

							if (arrPic != null&&arrPic.length>0) {
								initImgPager(arrPic);
								viewPager.setAdapter(new MyAdapter());
								tv_certifiedcar_picturePosition.setText("1/" + arrPic.length);
							}
							// Favourite state and record id are copied only when present, so a
							// missing value keeps whatever the fields held before.
							if(isCanUse(merchCarDetailsBean)&&isCanUse(merchCarDetailsBean.getFavoriteStatus())){
							favourate = merchCarDetailsBean.getFavoriteStatus();
							}
							if(isCanUse(merchCarDetailsBean)&& isCanUse(merchCarDetailsBean.getPointid() ) ){
								pointid = merchCarDetailsBean.getPointid();
							}
							if (favourate != null && favourate.equals("1")) {
								save.setBackgroundResource(R.drawable.collect_02);
							} else {
								save.setBackgroundResource(R.drawable.collect_01);
							}
							
							if (merchCarDetailsBean.getQcurl() != null) {
								zjbg_webview.loadUrl(merchCarDetailsBean.getQcurl());
								// Every link click is taken over here and the method returns true,
								// so the WebView never navigates on its own; links that match no
								// rule are loaded back into the same view.
								zjbg_webview.setWebViewClient(new WebViewClient() {
									@Override
									public boolean shouldOverrideUrlLoading(WebView view, String url) {
										System.out.println("111111打电话：" + url);
										if (url.contains("js-call://zixun/")) {
											String testid = url.split("zixun/")[1];
											if(isCanUse(testid)){
												getTestInfo(testid,null,null,"QC");
											}else{
												ToastUtils.show(mActivity, "连接失败，请稍候再试");
											}
											
										}else if(url.equals("js-call://kanditu")){
											//弹出地图 的显示
											Bundle bundle = new Bundle();
											bundle.putDouble("longitude", merchCarDetailsBean.getLongitude());
											bundle.putDouble("latitude", merchCarDetailsBean.getLatitude());
											startIntent(bundle, ShopAddressOnMapActivity.class);
										} else if(url.equals("js-call://gocheshang")){
											//跳转到车商详情页面
											Bundle cbundle = new Bundle();
											cbundle.putString("cardealeruserid", merchCarDetailsBean.getUserid());
											cbundle.putString("cheshangname", merchCarDetailsBean.getCompanyname());
											cbundle.putString("shopType", shopType);
											cbundle.putString("phone", merchCarDetailsBean.getTelephone());
											cbundle.putDouble("longitude", merchCarDetailsBean.getLongitude());
											cbundle.putDouble("latitude", merchCarDetailsBean.getLatitude());
											startIntent(cbundle, CarShopsActivity.class);
											
											
										}else if (url.contains("tel:")) {
											String tel =  url.split(":")[1];
											if(isCanUse(tel)){
												Utils.callPhone(mActivity, tel);
												callPhone();
											}else{
												ToastUtils.show(mActivity, "电话号码为空，请检查网络连接");
											}
											
										} 
										else {
											view.loadUrl(url);
										}
										return true;
									}
								});
							}
						}
					}

				});
	}

	private void getMerchantType() {
		// Dealer type "4", "5" and "6" map to three store labels and any other value to a generic
		// label. A null type leaves shopType unchanged.
		if (merchCarDetailsBean.getCardealertype() != null) {
			if (merchCarDetailsBean.getCardealertype().equals("4")) {
				shopType = "好车帮旗舰店";
			} else if (merchCarDetailsBean.getCardealertype().equals("5")) {
				shopType = "好车帮加盟店";
			}else if(merchCarDetailsBean.getCardealertype().equals("6")){
				shopType = "好车帮合作店";
			}else {
				shopType = "好车帮商家";
			}
		}
	}

	/**
	 * The parameter has the same name as the static field, so this method reads the passed bean.
	 * Prices are shown in units of ten thousand ("万") and the monthly payment in yuan.
	 */
	private void SetTextToTextView(MerchCarDetailsBean merchCarDetailsBean) {

		tv_carName.setText(carname);
		carprice = merchCarDetailsBean.getPrice();
		tv_certifiedcar_totalPrice.setText(carprice + "万");
		tv_certifiedcar_releaseTime.setText("发布时间 ："+merchCarDetailsBean.getPublishdate());
		tv_certifiedcar_downPayment.setText(merchCarDetailsBean.getShoufu()+"万"); 
		tv_certifiedcar_downPayment2.setText("月供"+merchCarDetailsBean.getYuegong()+"元");
		// The new-car line is shown only when originalprice is non-null, but it displays sprice
		// plus purchase tax.
		if(merchCarDetailsBean.getOriginalprice()!=null){
			tv_newCarPrice.setText(merchCarDetailsBean.getSprice()+"万 + " + merchCarDetailsBean.getPurchasetax()+"万(购置税)");
		}
		if(merchCarDetailsBean.getGuaranteegold()!=null){
			tv_carFigure.setText("消保金额 【 "+merchCarDetailsBean.getGuaranteegold()+"元 】");			
		}
		tv_carNumber.setText("车源编号:" + (merchCarDetailsBean.getNum()));
		shangpaiTime.setText(merchCarDetailsBean.getRegate());
		if(isCanUse(merchCarDetailsBean)&&isCanUse(merchCarDetailsBean.getKm())){
			licheng.setText((merchCarDetailsBean.getKm())+"万公里");
		}
		// Location is shown when either id is non-zero. Both ids must be numeric strings, since
		// Integer.parseInt throws otherwise.
		if((merchCarDetailsBean.getCityid()!= null&& Integer.parseInt(merchCarDetailsBean.getCityid())!=0)||
				(merchCarDetailsBean.getProvid()!= null&& Integer.parseInt(merchCarDetailsBean.getProvid())!=0)){
			suozaidi.setText(getCity(merchCarDetailsBean.getCityid(), merchCarDetailsBean.getProvid()));
		}
		driverStyle.setText(merchCarDetailsBean.getDrive());
		pailiang.setText(merchCarDetailsBean.getDisplacement());
		biansuxiang.setText(merchCarDetailsBean.getGearbox());
		jiaoqiangxian.setText(merchCarDetailsBean.getMvidate());
		nianjian.setText(merchCarDetailsBean.getAidate());
	}

	/* 添加图片监听 */
	public class androidOnClick implements View.OnClickListener {
		private String[] arrPic;

		public androidOnClick(String[] arrPic) {
			super();
			this.arrPic = arrPic;
		}

		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putStringArray("arrPic", arrPic);
			bundle.putString("position", viewPager.getCurrentItem() + "");
			bundle.putString("pictag", "0");
			startIntent(bundle, LookPictureActivity.class);
		}
	}

	/* 适配器 */
	class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return arrPic.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}
	}

	/**
	 * Title link, page link and site link all use the same address: shareCarUrl, then "/", the car
	 * id, "?businesstype=" and the business type. For id 12 and type 2 that is shareCarUrl +
	 * "/12?businesstype=2".
	 */
	private void showShare() {
		String str = getString(R.string.app_name);
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(str);
		oks.setTitleUrl(shareCarUrl + "/" + sharedCarid + "?businesstype=" + sharedbusinesstype);
		oks.setText("仅" + carprice + "万! 急售 " + shareText);
		oks.setImageUrl(shareImg);
		oks.setUrl(shareCarUrl + "/" + sharedCarid + "?businesstype=" + sharedbusinesstype);
		oks.setComment(shareText);
		oks.setSite(str);
		oks.setSiteUrl(shareCarUrl + "/" + sharedCarid + "?businesstype=" + sharedbusinesstype);
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				System.out.println("onError结果：" + arg0);
			}

			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				System.out.println("onComplete结果：" + arg0);
				ToastUtils.show(context, "分享成功");
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				System.out.println("onCancel结果：" + arg0);
			}
		});

		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// Only for the WechatMoments platform the title is replaced by the price text used
				// as the body.
				if ("WechatMoments".equals(platform.getName())) {
					paramsToShare.setTitle("仅" + carprice + "万! 急售 " + shareText);
				}
			}
		});
		// 启动分享GUI
		oks.show(this);
	}

	/* 获取城市 */
	String getCity(String cityId, String provinceId) {
		// Returns null when either id is null or both are zero; otherwise both names come from the
		// local province and city tables.
		try {
			if(((cityId == null) || (provinceId == null)) ||
					((Integer.parseInt(cityId)==0) && 
					(Integer.parseInt(provinceId)==0))){
				return null;
			}
			provinceModel = (DBProvinceModel) mToolDb.findFirst(Selector.from(DBProvinceModel.class).where("Provinceid", "=", provinceId));
			cityModel = (DBCityModel) mToolDb.findFirst(Selector.from(DBCityModel.class).where("Cityid", "=", cityId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if ((provinceModel != null && !(("").equals(provinceModel))) && (cityModel != null && !(("").equals(cityModel)))) {
			// The result is the province name, two spaces, then the city name.
			return provinceModel.getProvincename() + "  " + cityModel.getCityname();
		} else {
			return null;
		}
	}


	/* 取消收藏 */
	private void cancleFavourate(String pointid) {
		// Sends a DELETE to "deleteFavorite" with the record id as "ids". On success the status is
		// read from the reply and the icon reset to the empty one.
		final BaseParams params = new BaseParams(mActivity);
		params.addQueryStringParameter("ids", pointid);
		HttpUtils httpUtils = new HttpUtils();

		httpUtils.send(HttpRequest.HttpMethod.DELETE, BaseParams.MyCOLLECT + "deleteFavorite", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtils.show(mActivity, "取消失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("cancle-----" + arg0.result);
				if (getResultCode(arg0)) {
					ToastUtils.show(mActivity, "取消收藏成功");
					String obj = jsonObject.optString("obj");
					MerchCarDetailsBean canclefavourate = JsonUtil.jsonToBean(obj, MerchCarDetailsBean.class);
					favourate = canclefavourate.getFavoriteStatus();
					save.setBackgroundResource(R.drawable.collect_01);
				}
			}
		});
	}

	/* 收藏 */
	private void getFavourate(String businessid, String businesstype) {
		// Adds the car as a favourite with a GET to "favorite". The reply supplies the new status
		// and record id, so the next save tap cancels this record.
		final BaseParams params = new BaseParams(mActivity);
		params.addQueryStringParameter("businessid", businessid);
		params.addQueryStringParameter("businesstype", businesstype);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configSoTimeout(8000);
		httpUtils.configCurrentHttpCacheExpiry(0L);

		System.out.println("getFavourate----" + BaseParams.COLLECT + "favourate" + businessid + businesstype);
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.COLLECT + "favorite", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtils.show(mActivity, "收藏失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("favourateres---" + arg0.result);
				if (getResultCode(arg0)) {
					String obj = jsonObject.optString("obj");
					// The favourite reply is read apart, so the car's details bean keeps its data.
					MerchCarDetailsBean favouriteBean = JsonUtil.jsonToBean(obj, MerchCarDetailsBean.class);
					save.setBackgroundResource(R.drawable.collect_02);
					favourate = favouriteBean.getFavoriteStatus();
					pointid = favouriteBean.getPointid();
					ToastUtils.show(mActivity, "收藏成功");
				}
			}
		});
	}

	/**
	 * Logs a call on the server with the user id, car id and, when available, the stored phone
	 * number; both callbacks are empty.
	 */
	private void callPhone() {
		BaseParams params = new BaseParams(mActivity);
		params.addQueryStringParameter("userid",SharePreferenceUtils.getUserId(mActivity));
		params.addQueryStringParameter("carid", carId);
		// The mobile parameter is added only when a PHONE value other than "0" is stored.
		if(phonelogin!=null&&!phonelogin.equals("0")){
			params.addQueryStringParameter("mobile", phonelogin);
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.HAOHCEOKURL + "cardealer/car/saveTelHistory?", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> res) {
			
			}
		});
	}
	/**
	 * True only for a non-null value that is not the empty string. isCanUse("") is false and
	 * isCanUse("0") is true; for non-String objects only null is checked.
	 */
	public Boolean isCanUse(Object o){
		return (o!=null&&!("").equals(o))? true : false;
	}
	/* 发起私聊并发送消息 */
	private void chart(String cheshangid,String cheshangname, String content,String ico) {
		// With an IM instance, the contact is stored in the local user table so the chat can show
		// its name and icon. Then a private chat opens and the message is sent; the send callbacks
		// only log.
		if (RongIM.getInstance() != null) {
			userInfo = new RongIMClient.UserInfo(cheshangid, cheshangname, ico);
			//save into DB
			UserInfoDb db = new UserInfoDb(context);
			db.insert(db, userInfo);
			RongIM.getInstance().startPrivateChat(mActivity, cheshangid, cheshangname);
			RongIM.getInstance().sendTextMessage(RongIMClient.ConversationType.PRIVATE, cheshangid, content, new RongIMClient.SendMessageCallback() {
				@Override
				public void onSuccess(int arg0) {
					System.out.println("onSuccess ------"+arg0);
				}
				@Override
				public void onProgress(int arg0,int arg1) {
					System.out.println("onProgress----arg0--"+arg0+"--arg1---"+arg1);
				}
				@Override
				public void onError(int arg0, RongIMClient.SendMessageCallback.ErrorCode arg1) {
					System.out.println("onError----"+arg0);
				}
			});

		} else if (RongIM.getInstance() == null) {
			// Without an instance it only fetches a token and connects. Nothing retries the chat
			// afterwards, so this tap's message is not sent.
			getTokenFromAppServer();
		}
	}
	private void getTokenFromAppServer() {
		BaseParams params = new BaseParams(getApplicationContext());

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0L);
		// Expects JSON with resultCode "1000" and the token JSON under obj.result. Other codes are
		// dropped silently; a missing key or bad JSON throws JSONException and shows the error
		// toast.
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.RONNGYUNIM + "token", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtils.show(mActivity, "连接失败，请稍候再试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				JSONObject jsonObject;
				try {
					if (arg0.result != null) {
						jsonObject = new JSONObject(arg0.result);
						String code = jsonObject.getString("resultCode");
						jsonObject.getString("msg");
						if ("1000".equals(code)) {
							ImToken imToken = JsonUtil.jsonToBean(jsonObject.getJSONObject("obj").optString("result"), ImToken.class);

							connectServer(imToken.getToken());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.show(mActivity, "连接失败，请稍候再试");
				}

			}
		});

	}

	private void connectServer(String token) {
		try {
			// Success and failure are only logged, so the user sees no result of the connection
			// attempt.
			RongIM.connect(token, new RongIMClient.ConnectCallback() {

				@Override
				public void onError(RongIMClient.ConnectCallback.ErrorCode arg0) {
					System.out.println("failed---->");
					Log.e("Connect:", "Login failed.");
				}

				@Override
				public void onSuccess(String arg0) {
					System.out.println("successfully---->");
					Log.e("Connect:", "Login successfully.");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
