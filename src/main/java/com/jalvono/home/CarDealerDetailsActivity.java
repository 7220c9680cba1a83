/*
 * Shows the detail page for one car listing and lets the user buy, chat or call about it. setView
 * reads the listing id, shop tag and quality-check flag from the launching Intent and from stored
 * preferences. initView depends on those fields: it binds the views and calls postData, which
 * fetches the listing over HTTP and keeps it in the static merchCarDetailsBean. postData then
 * fills the text views, the picture pager and the bottom bar according to the sale status. A
 * SlidingMenu lets the user drag between the listing and a quality-report WebView, whose
 * intercepted js-call links open chat, map, shop or dialer flows. A registered broadcast receiver
 * closes the page after a purchase payment succeeds, and so does result code 100 from a child
 * activity.
 */
package com.jalvono.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.ImToken;
import com.jalvono.bean.MerchCarDetailsBean;
import com.jalvono.bean.QCInfoBean;
import com.jalvono.buycar.CarShopsActivity;
import com.jalvono.buycar.Car_Owner_saidActivity;
import com.jalvono.buycar.LookPictureActivity;
import com.jalvono.buycar.NewCarConfigDetails;
import com.jalvono.buycar.ShopAddressOnMapActivity;
import com.jalvono.buycar.myscrollview.SlidingMenu;
import com.jalvono.buycar.myscrollview.YsnowWebView;
import com.jalvono.db.DBCityModel;
import com.jalvono.db.DBProvinceModel;
import com.jalvono.db.UserInfoDb;
import com.jalvono.my.MyLoginActivity;
import com.jalvono.my.OpenMercherActivity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.Utils;
import com.jalvono.view.PPWebView;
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
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车商详情页面, 用ViewPager显示图片
 */
public class CarDealerDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "carId" Intent extra; when it is null, initView never requests the details.
     * callPhone also sends it as the carid parameter.
     */
    private String carId; // 车商认证Bean内所有信息的carId

    private ViewPager viewPager; // 展示图片

    /**
     * Price information web view inside web_priceinfo; the close_web button hides the whole
     * container.
     */
    private PPWebView web_info; // 费用信息

    /**
     * Static, so it is shared by every instance of this page and overwritten by each successful
     * detail load. It is null until the first load succeeds, which is why the click handlers check
     * it with isCanUse before reading it.
     */
    public static MerchCarDetailsBean merchCarDetailsBean;

    private TextView save; // 收藏框
    private TextView share; // 分享框, 但不显示
    private List<ImageView> imageViews; // ArrayList<> 存放里面的viewpager要显示的图片
    /**
     * shareText and carname both receive the car name in postData; shareText later becomes part of
     * the quality-check chat message.
     */
    private String shareText, carname, sharedCarid, sharedbusinesstype;
    private String shareTextsharedCarid;

    private TextView tv_carFigure; // 车标图片

    private TextView tv_carName; // 车名

    private TextView tv_carNumber;

    private TextView tv_certifiedcar_totalPrice; // 现价格

    private TextView tv_certifiedcar_releaseTime; // 发布时间

    private TextView tv_newCarPrice; // 新车时价格

    private TextView tv_certifiedcar_newCarConfiguration; // 新车配置

    /**
     * Shows "current/total", for example "3/5" when the third of five pictures is on screen.
     */
    private TextView tv_certifiedcar_picturePosition; // 图片数量， 当前第n张

    private TextView tv_certifiedcar_downPayment; // 首付

    private TextView tv_certifiedcar_viewedCount;

    private TextView tv_certifiedcar_downPayment2;

    private LinearLayout ll_qualityGuarantee;
    private LinearLayout ll_knowQC;
    private LinearLayout ll_shoufu;

    private TextView tv_certifiedcar_loan;

    private TextView close_web;

    private RelativeLayout web_priceinfo;

    /**
     * Copy of the stored "first" preference value, taken in setView.
     */
    private String firstin; // 是否第一次登录标示
    private TextView car_owner;
    private TextView back;
    /**
     * The pieces of the listing's carpic string split on '#'. Its length sets the page count of
     * the pager and the total in the position label; it is null until postData succeeds.
     */
    private String[] arrPic; // 图片
    private int currentItem = 0; // 图片位置

    private TextView knowGuarantee;

    private YsnowWebView zjbg_webview; // 质检报告

    private TextView shangpaiTime;
    private TextView licheng;
    private TextView suozaidi;
    private TextView driverStyle;
    private TextView pailiang;
    private TextView biansuxiang;
    private TextView jiaoqiangxian;
    private TextView nianjian;
    private TextView tv_tishi;

    /**
     * Favourite status from the bean; only the value "1" selects the highlighted collect
     * background.
     */
    private String favourate;
    private String pointid;
    private String infoUrl;

    /**
     * Stored "iscardealer" preference. "0" sends buy_phone to MerchantBuyActivity and any other
     * value sends it to PersonageBuyActivity; lock_layout opens OpenMercherActivity for every
     * value except "0".
     */
    private String iscardealer;

    /**
     * Drag container that moves between the listing and the quality report; its pull callbacks
     * swap the hint text in tv_tishi.
     */
    private SlidingMenu slidingMenu;

    private DBCityModel cityModel;
    private DBProvinceModel provinceModel;

    private LinearLayout buycar_layout;// 买车
    private LinearLayout seecar; // 买车下面的框

    private TextView buy_phone; // 电话购买
    private TextView yuding;

    private TextView phone;

    private LinearLayout shoucang;

    private TextView coll_bg;

    /**
     * Shown when the car is sold, or is in a trade whose order status is not "6"; it then replaces
     * merchant_layout.
     */
    private LinearLayout lock_layout;// 锁住bottom

    private LinearLayout layoutBottom;

    /**
     * Label chosen by getMerchantType from the dealer type code; it is passed to CarShopsActivity.
     */
    private String shopType;

    /**
     * Intent extra; "1" means a quality report exists. It controls the hint text and whether links
     * inside the report are handled at all.
     */
    private String checkstatus;

    private LinearLayout merchant_layout;

    /**
     * Sale status from the bean: "4" means in trade, "3" means sold, and any other value is
     * treated as available.
     */
    private String salestatus;

    private TextView tvsalestatus;

    private ScheduledExecutorService scheduledExecutorService;
    private io.rong.imlib.RongIMClient.UserInfo userInfo;
    private String carNum;
    private TextView pailiangbiansuxiang;

    private ScrollView sv_certifiedcar_scrollview;
    private ScrollView sv_certifiedcar_scrollview2;



    private TextView tv_liubai; // 底部留白部分

    private TextView tv_line;
    private TextView tv_exchangeCar; // 置换车
    private TextView tv_use_protectMoney; // 使用保额险



    /**
     * Price string from the bean, used both for the price label and in the quality-check chat
     * message.
     */
    private String carprice; // Bean车价

    /**
     * Seller mobile number from the bean; it is shown with its last four characters replaced by
     * "****".
     */
    private String strPhone;

    /**
     * Stored "PHONE" preference; callPhone sends it as the mobile parameter unless it is null or
     * "0".
     */
    private String phonelogin;

    private TextView tv_chat;

    /**
     * Intent extra; "4" selects the MERCH endpoint in postData and turns on the quality-report
     * hint in initView.
     */
    private String shopTag; // 判断是车商还是鲜肉

    private String count; // Bean点击数

    private String shareCarUrl = "http://go.usedcars.example/buycar/car";

    /**
     * First picture URL of the listing, passed on as "picurl" to the purchase and login screens.
     */
    private String shareImg; // 图片
    private TextView tv_arrange; // 按揭

    private TextView tv_phone;

    /**
     * Reads every input that initView and postData depend on, so it has to run before them. The
     * receiver is registered here, and onDestroy unregisters it, so the two calls must stay
     * paired.
     */
    @Override
    public void setView() {
        setContentView(R.layout.activity_cardealer_detail);
        registerBoradcastReceiver();
        // 商店标签
        shopTag = getIntent().getStringExtra("shopTag");

        // 车id
        carId = getIntent().getStringExtra("carId");

        // 质检报告
        checkstatus = getIntent().getStringExtra("checkstatus");

        // 是否为车商
        iscardealer = SharePreferenceUtils.getNameValue(mActivity, "iscardealer");

        // Only stored here; nothing in this page reads it afterwards.
        firstin = SharePreferenceUtils.getNameValue(context, "first"); // 是否第一次登录
        phonelogin = SharePreferenceUtils.getNameValue(mActivity, "PHONE");
    }

    /**
     * 订单支付成功后,关闭当前页
     */
    public void registerBoradcastReceiver() {
        // Listens only for the "buy_phone_pay_success" action. The matching receiver finishes this
        // page.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("buy_phone_pay_success");

        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Android throws if a receiver is unregistered without having been registered first, so
        // this depends on setView having run.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Binds every view before starting the detail request, because the asynchronous callback
     * writes into these fields. It also sets the quality-report hint for shop tag "4" and attaches
     * this page as the click listener.
     */
    @Override
    public void initView() {
        tv_line = (TextView) findViewById(R.id.tv_line);

        slidingMenu = (SlidingMenu) findViewById(R.id.expanded_menu);

        tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        tv_liubai = (TextView) findViewById(R.id.tv_liubai);

        // 关闭价格信息
        close_web = (TextView) findViewById(R.id.close_web);
        // 价格信息
        web_priceinfo = (RelativeLayout) findViewById(R.id.web_priceinfo);
        web_info = (PPWebView) findViewById(R.id.web_info);
        // 质检报告
        zjbg_webview = (YsnowWebView) findViewById(R.id.zjbg_webview);

        viewPager = (ViewPager) findViewById(R.id.vp_certifiedcar_viewpager);

        // 车主说
        car_owner = (TextView) findViewById(R.id.car_owner);

        back = (TextView) findViewById(R.id.back);

        // 分享
        share = (TextView) findViewById(R.id.share);
        // 收藏
        save = (TextView) findViewById(R.id.save);

        // 隐藏分享和收藏
        share.setVisibility(View.GONE);
        save.setVisibility(View.GONE);

        // 浏览次数
        tv_certifiedcar_viewedCount = (TextView) findViewById(R.id.tv_certifiedcar_viewedCount);

        // 图片展示的位置
        tv_certifiedcar_picturePosition = (TextView) findViewById(R.id.tv_certifiedcar_picturePosition);

        tv_carName = (TextView) findViewById(R.id.tv_carName);


        // 车的价格
        tv_certifiedcar_totalPrice = (TextView) findViewById(R.id.tv_certifiedcar_totalPrice);

        tv_certifiedcar_releaseTime = (TextView) findViewById(R.id.tv_certifiedcar_releaseTime);

        // 对比车型，新车售价
        tv_newCarPrice = (TextView) findViewById(R.id.tv_newCarPrice);


        tv_certifiedcar_newCarConfiguration = (TextView) findViewById(R.id.tv_certifiedcar_newCarConfiguration);

        // 车辆参数
        shangpaiTime = (TextView) findViewById(R.id.shangpaiTime);
        licheng = (TextView) findViewById(R.id.licheng);
        suozaidi = (TextView) findViewById(R.id.suozaidi);
        driverStyle = (TextView) findViewById(R.id.driverStyle);
        pailiang = (TextView) findViewById(R.id.pailiang);
        biansuxiang = (TextView) findViewById(R.id.biansuxiang);
        jiaoqiangxian = (TextView) findViewById(R.id.jiaoqiangxian);
        nianjian = (TextView) findViewById(R.id.nianjian);

        ll_qualityGuarantee = (LinearLayout) findViewById(R.id.ll_qualityGuarantee);

        // 底部框 电话购买
        buy_phone = (TextView) findViewById(R.id.buy_phone);
        phone = (TextView) findViewById(R.id.phone);
        lock_layout = (LinearLayout) findViewById(R.id.lock_layout);
        layoutBottom = (LinearLayout) findViewById(R.id.layoutBottom);

        merchant_layout = (LinearLayout) findViewById(R.id.merchant_layout);

        buycar_layout = (LinearLayout) findViewById(R.id.buycar_layout);
        seecar = (LinearLayout) findViewById(R.id.seecar);
        yuding = (TextView) findViewById(R.id.goodyuding);

        shoucang = (LinearLayout) findViewById(R.id.shoucang);
        coll_bg = (TextView) findViewById(R.id.coll_bg);

        tvsalestatus = (TextView) findViewById(R.id.textView1);

        // 获取车辆详情
        if (carId != null) {
            // The request is asynchronous; the views below are bound and configured before any
            // response can arrive.
            postData(carId);

        }
        // Only shop tag "4" changes the hint and the report view here. For other tags the layout's
        // own hint stays until the menu is first dragged.
        if (shopTag.equals("4")) {
            if (checkstatus.equals("1")) {
                tv_tishi.setText("- - - - - 继续拖动,查看质检报告 - - - - -");
                zjbg_webview.setVisibility(View.VISIBLE);
            } else {
                tv_tishi.setText("此车暂无质检报告");
                zjbg_webview.setVisibility(View.GONE);
            }
        }
        // Only these five views use this listener, and each of them has a case in onClick.
        back.setOnClickListener(this);
        car_owner.setOnClickListener(this);

        close_web.setOnClickListener(this);
        tv_certifiedcar_newCarConfiguration.setOnClickListener(this);
        lock_layout.setOnClickListener(this);
        buy_phone.setOnClickListener(this);
    }

    /**
     * 侧滑栏的使用
     *
     * @param v
     */
    public void toggleMenu(View v) {
        // Opens or closes the sliding menu. It takes a View so that it has the form of a click
        // handler.
        slidingMenu.toggleMenu();
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id; ids that are not listed fall through to default and
        // do nothing.
        switch (v.getId()) {

            case R.id.close_web:
                // 关闭价格信息
                web_priceinfo.setVisibility(View.GONE);
                break;
            case R.id.tv_certifiedcar_newCarConfiguration:
                // Without a network connection the click is ignored and no message is shown.
                if (Utils.hasNetwork(context)) {
                    // The bean must be loaded and its "more" text non-empty; otherwise a
                    // data-error toast is shown instead of opening the configuration page.
                    if (isCanUse(merchCarDetailsBean) && isCanUse(merchCarDetailsBean.getMore())) {
                        // 跳转至新车配置详情页
                        Bundle bundle = new Bundle();
                        bundle.putString("more", merchCarDetailsBean.getMore());
                        startIntent(bundle, NewCarConfigDetails.class);
                    } else {
                        ToastUtils.show(mActivity, "数据异常");
                    }
                }
                break;

            case R.id.car_owner://车主说
                if (Utils.hasNetwork(mActivity)) {
                    if (isCanUse(merchCarDetailsBean) && isCanUse(merchCarDetailsBean.getCardescription())) {
                        // 传递车主说
                        String carDescription = merchCarDetailsBean.getCardescription();
                        Intent intent_carowner = new Intent(mActivity, Car_Owner_saidActivity.class);
                        intent_carowner.putExtra("carDescription", carDescription);
                        startActivity(intent_carowner);
                    } else {
                        ToastUtils.show(mActivity, "车主没说");
                    }
                }
                break;
            case R.id.lock_layout:
                // A null value also differs from "0", so a user without a stored flag is sent to
                // OpenMercherActivity.
                if (!"0".equals(iscardealer)) {
                    startIntent(OpenMercherActivity.class);
                }
                break;
            case R.id.buy_phone:
                System.out.println("iscar-----" + iscardealer);
                Intent intent1 = new Intent();
                String name = SharePreferenceUtils.getNameValue(mActivity, "shareperference_logoname");
                // "0" leads to MerchantBuyActivity. Any other value leads to PersonageBuyActivity
                // with the extra tag "0"; both routes pass the car id when known, the picture URL
                // and the caller name.
                if (iscardealer.equals("0")) {
                    Bundle bundle = new Bundle();
                    if (isCanUse(merchCarDetailsBean) && isCanUse(merchCarDetailsBean.getCarid())) {
                        bundle.putString("carid", merchCarDetailsBean.getCarid());

                    }
                    bundle.putString("picurl", shareImg);
                    bundle.putString("from", "CarDealerDetailsActivity");
                    intent1.setClass(mActivity, MerchantBuyActivity.class);
                    intent1.putExtras(bundle);
                    // Counts as logged in only when the stored logo name is non-null, non-empty
                    // and not "0". Otherwise the same bundle goes to the login screen.
                    if (name != null && !"".equals(name) && !name.equals("0")) {
                        startActivity(intent1);
                    } else {
                        ToastUtils.show(mActivity, "请先登录");
                        startIntent(bundle, MyLoginActivity.class);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "0");
                    if (isCanUse(merchCarDetailsBean) && isCanUse(merchCarDetailsBean.getCarid())) {
                        bundle.putString("carid", merchCarDetailsBean.getCarid());

                    }
                    bundle.putString("picurl", shareImg);
                    bundle.putString("from", "CarDealerDetailsActivity");
                    intent1.setClass(mActivity, PersonageBuyActivity.class);
                    intent1.putExtras(bundle);
                    if (name != null && !"".equals(name) && !name.equals("0")) {
                        startActivity(intent1);

                    } else {
                        ToastUtils.show(mActivity, "请先登录");
                        startIntent(bundle, MyLoginActivity.class);
                    }
                }

                break;
            case R.id.back:

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode rather than requestCode, so any child activity that returns 100
        // closes this page.
        switch (resultCode) {
            case 100:
                finish();

                break;

            default:
                break;

        }
    }

    @Override
    public void setListener() {
        // The adapter is attached only after arrPic is filled, so arrPic is set whenever a page
        // can be selected.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int arg0) {
                // 显示当前图片位置
                int point = arg0 + 1;
                tv_certifiedcar_picturePosition.setText(String.valueOf(point) + "/"
                        + arrPic.length // 数组的长度
                );

            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Dragging up shows the prompt to go back to the details and hides the bottom spacer;
        // dragging down shows the report prompt and restores the spacer. Without a report both
        // show the no-report text.
        slidingMenu.setIsPullUpOrDownListener(new SlidingMenu.IsPullUpOrDownListener() {
            @Override
            public void PullUp() {
                if (checkstatus.equals("1")) {
                    tv_tishi.setText("- - - - - 继续拖动,查看车辆详情- - - - - ");
                } else {
                    tv_tishi.setText("此车暂无质检报告");
                }
                tv_liubai.setVisibility(View.GONE);
            }

            @Override
            public void PullDown() {
                Log.e("下拉", "下拉");
                if (checkstatus.equals("1")) {
                    tv_tishi.setText("- - - - - 继续拖动,查看质检报告 - - - - -");
                } else {
                    tv_tishi.setText("此车暂无质检报告");
                }
                tv_liubai.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void cleanBitmaptools() {
        // Cancels any pending image loads of the shared bitmap tool, which initImgPager uses to
        // fill the pager.
        if (mToolBitmap != null) {
            mToolBitmap.cancel();
        }

    }

    /**
     * 初始化轮播图片
     *
     * @param arrPic
     */
    private void initImgPager(final String[] arrPic) {

        // A fresh list is built on every detail load, one ImageView per URL, in the same order as
        // arrPic, so the adapter can index it by position.
        imageViews = new ArrayList<ImageView>();

        for (int i = 0; i < arrPic.length; i++) {

            ImageView imageView = new ImageView(CarDealerDetailsActivity.this);
            new ImageView(CarDealerDetailsActivity.this);

            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The click opens the full-screen viewer with all URLs and the pager's current
                    // index as a string, for example "2", together with pictag "0".
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("arrPic", arrPic);
                    bundle.putString("position", viewPager.getCurrentItem() + "");
                    bundle.putString("pictag", "0");
                    startIntent(bundle, LookPictureActivity.class);
                }
            });
            // The image is loaded asynchronously into the view; FIT_XY stretches it to fill the
            // page.
            mActivity.mToolBitmap.display(imageView, arrPic[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(imageView);
        }
    }

    /**
     * 获取车商类型
     */
    private void getMerchantType() {
        // Type codes "4", "5" and "6" map to the flagship, franchise and partner labels, and any
        // other code maps to the general merchant label. A null type leaves shopType unchanged.
        if (merchCarDetailsBean.getCardealertype() != null) {
            if (merchCarDetailsBean.getCardealertype().equals("4")) {
                shopType = "优驰达旗舰店";
            } else if (merchCarDetailsBean.getCardealertype().equals("5")) {
                shopType = "优驰达加盟店";

            } else if (merchCarDetailsBean.getCardealertype().equals("6")) {
                shopType = "优驰达合作店";

            } else {
                shopType = "优驰达商家";

            }
        }
    }


    /**
     * 保存两人聊天信息
     *
     * @param zhiid
     */
    private void saveChat(String userid, String zhiid) {
        // Sends the customer id and the inspector id as query parameters. Both callbacks are
        // empty, so whether the request succeeds has no effect on the page.
        BaseParams params = new BaseParams(mActivity);
        HttpUtils httpUtils = new HttpUtils();
        // A cache expiry of 0 keeps responses from being served from the HTTP cache; the socket
        // timeout is 8000 ms.
        httpUtils.configCurrentHttpCacheExpiry(0);// 设置http缓存
        httpUtils.configSoTimeout(8000);// 设置http超时时间
        httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.HAOHCEOKURL + "rongcloud/rongcloudChatInfo?customerid"
                + "=" + userid + "&inspectorid=" + zhiid, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String err) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

            }
        });
    }


    /**
     * 获取即时通讯用户信息并发起聊天
     *
     * @param cheshangname
     */

    private void getTestInfo(final String testid, final String cheshangname, final String content, final String tag) {
        // Looks up the chat profile for testid and then starts a chat. Tag "cheshang" chats with
        // testid itself using the given name and content. Tag "QC" chats with the user id returned
        // by the server, using a composed message. The report link handler calls it with "QC" and
        // null name and content.
        System.out.println("车商id" + testid);
        showProcess(this);
        BaseParams params = new BaseParams(mActivity);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0);// 设置http缓存
        httpUtils.configSoTimeout(8000);// 设置http超时时间

        httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.HAOHCEOKURL + "imInfo/" + testid, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String err) {
                        missProcess(CarDealerDetailsActivity.this);
                        ToastUtils.show(mActivity, "数据异常");
                        System.out.println("err-----" + arg0.getMessage());

                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("!!!!!!!!" + arg0.result);
                        // The progress dialog is dismissed only while the page is still open, so a
                        // late response does not touch a closing activity.
                        if (!CarDealerDetailsActivity.this.isFinishing()) {
                            missProcess(CarDealerDetailsActivity.this);
                        }
                        // The call below reads the inherited jsonObject field after getResultCode
                        // accepts the response.
                        if (getResultCode(arg0)) {
                            String obj = jsonObject.optString("obj");
                            jsonObject.optString("attributes");
                            QCInfoBean qcInfoBean = JsonUtil.jsonToBean(obj, QCInfoBean.class);
                            salestatus = merchCarDetailsBean.getSalestatus();
                            String cheshangid = null;
                            String nickName = null;
                            String ico = null;
                            // Each profile field is copied only when it is non-empty; otherwise it
                            // stays null.
                            if (isCanUse(qcInfoBean) && isCanUse(qcInfoBean.getUserid())) {

                                cheshangid = qcInfoBean.getUserid();
                            }
                            if (isCanUse(qcInfoBean) && isCanUse(qcInfoBean.getNickname())) {
                                nickName = qcInfoBean.getNickname();

                            }
                            if (isCanUse(qcInfoBean) && isCanUse(qcInfoBean.getIco())) {
                                ico = qcInfoBean.getIco();
                            }
                            if ("cheshang".equals(tag)) {
                                chart(testid, cheshangname, content, ico);
                            }
                            if ("QC".equals(tag)) {
                                // Built from the car name, price and listing number. For example,
                                // name "X", price "12.5" and number "N1" give
                                // "...X12.5万元...编号：N1...".
                                String qcContent = "质检师你好,我在优驰达app上看到了一台" + shareText + carprice + "万元的一台车" + " "
                                        + "编号：" + merchCarDetailsBean.getNum() + "对此车感兴趣，需要咨询一下，在吗？";
                                // Both the returned user id and the nickname are needed to open
                                // the chat. After the chat opens, the pairing is saved, but only
                                // when a user id is stored.
                                if (isCanUse(cheshangid) && isCanUse(nickName)) {
                                    System.out.println("质检师id ---" + cheshangid);
                                    chart(cheshangid, nickName, qcContent, ico);
                                    String customerId = SharePreferenceUtils.getUserId(mActivity);
                                    if (isCanUse(customerId)) {
                                        // Records the pairing of the logged-in user's id with
                                        // testid, and is skipped when no user is logged in.
                                        saveChat(customerId, testid);
                                    }
                                } else {
                                    ToastUtils.show(mActivity, "连接失败，请稍候再试");
                                }
                            }
                        }
                    }

                });

    }

    // 获取车辆详情
    private void postData(String carid) {
        // Picks the endpoint from shopTag and appends the car id to its path, then fills the whole
        // page from the result.
        showProcess(this);
        BaseParams params = new BaseParams(mActivity);
        HttpUtils httpUtils = new HttpUtils();
        if (shopTag.equals("4")) {
            infoUrl = BaseParams.MERCH;
        } else {
            infoUrl = BaseParams.BUYCAR;
        }
        httpUtils.configCurrentHttpCacheExpiry(0);// 设置http缓存
        httpUtils.configSoTimeout(8000);// 设置http超时时间

        httpUtils.send(HttpRequest.HttpMethod.GET, infoUrl + carid, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String err) {
                missProcess(CarDealerDetailsActivity.this);
                ToastUtils.show(mActivity, "数据异常");

            }

            @SuppressWarnings({"unchecked", "deprecation"})
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                System.out.println("arg0-----" + arg0.result);
                // Dismisses the progress dialog only while the page is still open.
                if (!CarDealerDetailsActivity.this.isFinishing()) {
                    missProcess(CarDealerDetailsActivity.this);
                }
                if (getResultCode(arg0)) {
                    String obj = jsonObject.optString("obj");
                    jsonObject.optString("attributes");
                    // Replaces the shared static bean; the rest of this callback and every later
                    // handler read from it.
                    merchCarDetailsBean = JsonUtil.jsonToBean(obj, MerchCarDetailsBean.class);
                    getMerchantType();
                    salestatus = merchCarDetailsBean.getSalestatus();
                    // For "a.jpg#b.jpg", shareImg is "a.jpg", arrPic is {"a.jpg", "b.jpg"} and the
                    // label becomes "1/2". Java's split drops a trailing empty piece, so a final
                    // '#' adds no page.
                    shareImg = merchCarDetailsBean.getCarpic().split("#")[0];
                    arrPic = merchCarDetailsBean.getCarpic().split("#");
                    if (merchCarDetailsBean.getViewcount() != null) {
                        count = merchCarDetailsBean.getViewcount(); // 车商获取浏览数
                        // An empty count shows just "0"; any other value shows the count followed
                        // by "人看过".
                        tv_certifiedcar_viewedCount.setText("".equals(count) ? "0" : String.valueOf(count) + "人看过"); // 车商获取浏览数
                    }
                    shareText = merchCarDetailsBean.getCarname();
                    carname = shareText;
                    sharedCarid = merchCarDetailsBean.getCarid();
                    sharedbusinesstype = merchCarDetailsBean.getBusinesstype();
                    // Runs after carname is assigned, because it writes that field into the name
                    // view.
                    SetTextToTextView(merchCarDetailsBean);

                    if (arrPic != null && arrPic.length > 0) {
                        initImgPager(arrPic);
                        // initImgPager must run first, because the adapter hands out views from
                        // the imageViews list.
                        viewPager.setAdapter(new MyAdapter()); // 给vp添加适配器
                        tv_certifiedcar_picturePosition.setText("1/" + arrPic.length);
                    }

                    // 收藏状态
                    if (isCanUse(merchCarDetailsBean) && isCanUse(merchCarDetailsBean.getFavoriteStatus())) {
                        favourate = merchCarDetailsBean.getFavoriteStatus();
                    }

                    // pointid
                    if (isCanUse(merchCarDetailsBean) && isCanUse(merchCarDetailsBean.getPointid())) {
                        pointid = merchCarDetailsBean.getPointid();
                    }

                    // In trade with order status "6", the contact bar with the masked phone is
                    // shown. In any other trade state, or when sold, the lock bar with a status
                    // message is shown. Every other status shows the contact bar.
                    if (salestatus.equals("4")) { // 交易中

                        if (merchCarDetailsBean.getOrderstatus().equals("6")) {
                            lock_layout.setVisibility(View.GONE);
                            merchant_layout.setVisibility(View.VISIBLE);
                            strPhone = merchCarDetailsBean.getSellermob();
                            if (!TextUtils.isEmpty(strPhone)) {
                                // Keeps everything except the last four characters: "12345678901"
                                // becomes "1234567****".
                                String first = strPhone.substring(0, strPhone.length() - 4);
                                phone.setText(first + "****");
                            }
                        } else {
                            lock_layout.setVisibility(View.VISIBLE);
                            merchant_layout.setVisibility(View.GONE);
                            tvsalestatus.setText("该车源正在交易中");
                        }

                    } else if (salestatus.equals("3")) { // 已售
                        lock_layout.setVisibility(View.VISIBLE);
                        merchant_layout.setVisibility(View.GONE);
                        tvsalestatus.setText("该车已售");
                    } else { // 可购买状态

                        lock_layout.setVisibility(View.GONE);
                        merchant_layout.setVisibility(View.VISIBLE);
                        strPhone = merchCarDetailsBean.getSellermob();
                        if (!TextUtils.isEmpty(strPhone)) {
                            String first = strPhone.substring(0, strPhone.length() - 4);
                            phone.setText(first + "****");
                        }
                    }

                    // 底部栏动画
                    layoutBottom.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.dlg_bottom_up));

                    if (favourate != null && favourate.equals("1")) {
                        save.setBackgroundResource(R.drawable.collect_selected_01);
                    } else {
                        save.setBackgroundResource(R.drawable.collect_01);
                    }

                    // The report is loaded only when the bean carries a report URL; the client set
                    // next intercepts every link inside it.
                    if (merchCarDetailsBean.getQcurl() != null) {

                        //显示质检报告
                        zjbg_webview.loadUrl(merchCarDetailsBean.getQcurl());
                        zjbg_webview.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                //拦截质检报告页内的链接
                                System.out.println("111111打电话：" + url);
                                // When checkstatus is not "1", no branch runs and the link is
                                // simply swallowed.
                                if (checkstatus.equals("1")) {

                                    if (url.contains("js-call://zixun/")) {

                                        String testid = url.split("zixun/")[1];
                                        if (isCanUse(testid)) {
                                            getTestInfo(testid, null, null, "QC");
                                        } else {
                                            ToastUtils.show(mActivity, "连接失败，请稍候再试");
                                        }
                                    } else if (url.equals("js-call://kanditu")) {
                                        //地图接口
                                        Bundle bundle3 = new Bundle();
                                        // The map screen receives the car's longitude and latitude
                                        // from the bean.
                                        bundle3.putDouble("longitude", merchCarDetailsBean.getLongitude());
                                        bundle3.putDouble("latitude", merchCarDetailsBean.getLatitude());
                                        startIntent(bundle3, ShopAddressOnMapActivity.class);
                                    } else if (url.equals("js-call://gocheshang")) {
                                        //点击了车商, 有车商的经纬度
                                        Bundle bundle4 = new Bundle();
                                        // The shop screen receives the dealer's user id, company
                                        // name, shopType label, phone number and coordinates.
                                        bundle4.putString("cardealeruserid", merchCarDetailsBean.getUserid());
                                        bundle4.putString("cheshangname", merchCarDetailsBean.getCompanyname());
                                        bundle4.putString("shopType", shopType);
                                        bundle4.putString("phone", merchCarDetailsBean.getTelephone());
                                        bundle4.putDouble("longitude", merchCarDetailsBean.getLongitude());
                                        bundle4.putDouble("latitude", merchCarDetailsBean.getLatitude());
                                        startIntent(bundle4, CarShopsActivity.class);
                                    } else if (url.contains("tel:")) {
                                        // The number is the part after the first ':' ("tel:12345"
                                        // gives "12345"). The dialer is opened and the call is
                                        // then recorded through callPhone.
                                        String tel = url.split(":")[1];
                                        if (isCanUse(tel)) {
                                            Utils.callPhone(mActivity, tel);
                                            callPhone();
                                        } else {
                                            ToastUtils.show(mActivity, "电话号码为空，请检查网络连接");
                                        }

                                    } else {
                                        // Any other link loads inside the same report view.
                                        view.loadUrl(url);
                                    }
                                }
                                // Returning true stops the WebView from navigating by itself;
                                // pages change only through the explicit loadUrl calls above.
                                return true;
                            }
                        });
                    }


                }

            }

        });
    }

    private void SetTextToTextView(MerchCarDetailsBean merchBean) {

        // Prices are shown in units of ten thousand, so "12.5" appears as "12.5万".
        tv_carName.setText(carname);
        carprice = merchBean.getPrice(); // 成交价
        tv_certifiedcar_totalPrice.setText(carprice + "万");

        // 原厂价格
        if (merchBean.getOriginalprice() != null) {

            // Shown only when originalprice is non-null. It displays sprice plus purchasetax, for
            // example "15万 + 1.3万(购置税)".
            tv_newCarPrice.setText(merchBean.getSprice() + "万" + " + " + merchBean.getPurchasetax() + "万(购置税)");
        }

        // 发布时间
        tv_certifiedcar_releaseTime.setText("发布时间 ：" + merchBean.getPublishdate());

        // 上牌时间
        shangpaiTime.setText(merchBean.getRegate());
        // 里程
        licheng.setText(merchBean.getKm() + "万公里");

        // 所在地
        if ((merchBean.getCityid() != null && Integer.parseInt(merchBean.getCityid()) != 0)
                || merchBean.getProvid() != null && Integer.parseInt(merchBean.getProvid()) != 0) {
            suozaidi.setText(getCity(merchBean.getCityid(), merchBean.getProvid()));
        }
        driverStyle.setText(merchBean.getDrive());
        pailiang.setText(merchBean.getDisplacement());

        biansuxiang.setText(merchBean.getGearbox());

        // 交强险
        jiaoqiangxian.setText(merchBean.getMvidate());

        // 年检
        nianjian.setText(merchBean.getAidate());
    }

    /**
     * 获取省市
     *
     * @param cityid
     * @param Provinceid
     * @return
     */
    String getCity(String cityid, String Provinceid) {
        try {
            // Returns null when either id is null or both ids are "0"; otherwise both rows are
            // looked up.
            if ((cityid == null || Provinceid == null) || (Integer.parseInt(cityid) == 0 && Integer.parseInt(Provinceid) == 0)) {
                return null;
            }
            // Looks up the rows in the local database through mToolDb and keeps the results in
            // fields; a DbException is only printed.
            provinceModel = mToolDb.findFirst(Selector.from(DBProvinceModel.class).where("Provinceid", "=", Provinceid));
            cityModel = mToolDb.findFirst(Selector.from(DBCityModel.class).where("Cityid", "=", cityid));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Both rows must be found; the result joins the province and city names with two spaces,
        // otherwise null.
        return ((provinceModel != null && !"".equals(provinceModel)) && (cityModel != null && !"".equals(cityModel))) ? (
                provinceModel.getProvincename()
                        + "  "
                        + cityModel.getCityname()) : null;
    }

    /**
     * 判断对象非空且不是空字符串
     *
     * @param o
     * @return
     */
    public Boolean isCanUse(Object o) {
        // True for any non-null value except the empty string. Strings such as "0" and any
        // non-String object pass.
        return o != null && !"".equals(o) ? true : false;
    }

    private void chart(String cheshangid, String cheshangname, String content, String ico) {
        // With an IM instance available, the peer profile is stored locally, a private chat is
        // opened and the content is sent as a text message; the send callbacks only print.
        if (RongIM.getInstance() != null) {
            //保存个人信息到本地sqlite
            userInfo = new RongIMClient.UserInfo(cheshangid, cheshangname, ico);
            UserInfoDb infoDb = new UserInfoDb(context);
            infoDb.insert(infoDb, userInfo);

            RongIM.getInstance().startPrivateChat(mActivity, cheshangid, cheshangname);
            RongIM.getInstance().sendTextMessage(RongIMClient.ConversationType.PRIVATE, cheshangid, content, new RongIMClient.SendMessageCallback() {

                @Override
                public void onSuccess(int arg0) {
                    System.out.println("onSuccess ------" + arg0);
                }

                @Override
                public void onProgress(int arg0, int arg1) {
                    System.out.println("onProgress----arg0--" + arg0 + "--arg1---" + arg1);
                }

                @Override
                public void onError(int arg0, RongIMClient.SendMessageCallback.ErrorCode arg1) {
                    System.out.println("onError----" + arg0);
                }
            });
        } else if (RongIM.getInstance() == null) {
            // 链接服务器
            getTokenFromAppServer();
        }
    }

    /**
     * 从服务器获取聊天的token
     */

    private void getTokenFromAppServer() {

        // Only resultCode "1000" leads on to parsing the token and connecting; any other code is
        // ignored without a message. A missing resultCode or msg field throws JSONException, which
        // shows the connection-failure toast.
        BaseParams params = new BaseParams(getApplicationContext());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.RONNGYUNIM + "token", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.show(mActivity, "连接失败，请稍候再试");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    if (responseInfo.result != null) {
                        JSONObject object = new JSONObject(responseInfo.result);
                        String resultCode = object.getString("resultCode");
                        object.getString("msg");
                        if ("1000".equals(resultCode)) {
                            JSONObject obj = object.getJSONObject("obj");
                            String result = obj.optString("result");
                            ImToken bean = JsonUtil.jsonToBean(result, ImToken.class);
                            connectServer(bean.getToken());

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show(mActivity, "连接失败，请稍候再试");
                }


            }
        });

    }

    /**
     * 连接服务器
     *
     * @param token
     */
    private void connectServer(String token) {
        try {
            // The connect callbacks only log the outcome, so nothing on this page waits for or
            // reacts to it.
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onSuccess(String s) {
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

    /**
     * Records the call against the stored user id and this page's carId. The mobile parameter is
     * added only when a PHONE value other than "0" is stored.
     */
    private void callPhone() {
        BaseParams params = new BaseParams(mActivity);
        params.addQueryStringParameter("userid", SharePreferenceUtils.getUserId(mActivity));
        params.addQueryStringParameter("carid", carId);
        if (phonelogin != null && !phonelogin.equals("0")) {
            params.addQueryStringParameter("mobile", phonelogin);
        }
        HttpUtils httpUtils = new HttpUtils();
        // Both callbacks are empty, so the call record is sent without any feedback to the user.
        httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.HAOHCEOKURL + "cardealer/car/saveTelHistory?", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String err) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
            }
        });
    }

    // 图片展示的viewpager
    class MyAdapter extends PagerAdapter {
        /**
         * Serves one page per picture. Both arrPic and imageViews are filled in postData before
         * this adapter is attached.
         */
        @Override
        public int getCount() {
            return arrPic.length;
        }

        /**
         * Adds the prebuilt ImageView for the position and returns that same view as the page key,
         * so isViewFromObject can compare by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(imageViews.get(position));

            return imageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * 广播接收者,当用户完成支付后,关闭此页面
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Created when the activity object is constructed, so it already exists when setView
        // registers it.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes this page only for the payment-success action it was registered for.
            if (intent.getAction().equals("buy_phone_pay_success")) {
                //用户支付完成, 关闭这页面
                CarDealerDetailsActivity.this.finish();
            }
        }
    };
}
