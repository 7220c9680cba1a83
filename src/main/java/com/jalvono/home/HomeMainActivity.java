/*
 * Drives the home screen. On start it either requests the home feed over HTTP or, when no network
 * type is reported, restores the last saved copy from a local database, and pull-to-refresh
 * repeats the request. A successful response fills a banner carousel with indicator dots, a paged
 * strip of new cars in groups of three, a list of excellent cars and a custom-wish counter, then
 * rewrites the cache on a background thread. A single-thread scheduler advances the carousel by
 * posting to a main-thread Handler through the shared currentItem field. Clicks route to other
 * screens with Bundle extras, and each resume may request a floating gift panel keyed by the
 * stored phone number.
 */
package com.jalvono.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jalvono.activity.BaseActivity;
import com.jalvono.activity.ChoiceCarActivity;
import com.jalvono.activity.MainActivity;
import com.jalvono.adapter.CarListAdapter;
import com.jalvono.android.R;
import com.jalvono.bean.FloatMenu;
import com.jalvono.bean.GiftModle;
import com.jalvono.bean.HomeBannerBean;
import com.jalvono.bean.HomeExcellentBean;
import com.jalvono.bean.HomeNewCarBean;
import com.jalvono.bean.HomeWishCarNumBean;
import com.jalvono.buycar.CertifiedCarDetailsActivity;
import com.jalvono.buycar.NormalCarDerailsActivity;
import com.jalvono.my.MyLotterActivity;
import com.jalvono.my.RegisterUserActivity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.CacheDbUtils;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.Utils;
import com.jalvono.utils.ViewHolder;
import com.jalvono.view.CustomListView;
import com.jalvono.view.IndexViewPager;
import com.jalvono.view.VerticalScrollView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.update.UmengUpdateAgent;
import com.zbar.lib.CaptureActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 首页
 */
@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class HomeMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Same object as this; GridViewAdapter uses it to inflate its item layout.
     */
    private Context mcontext = this;
    private GridView btnViews;
    private List<HomeBannerBean> bannerList;
    private List<HomeNewCarBean> newCarList;
    private List<HomeExcellentBean> excellentList;
    /**
     * Index of the banner on show. The page-change listener writes it on the main thread,
     * ViewPagerTask writes it on the scheduler thread, and the handler reads it when it moves the
     * pager.
     */
    private int currentItem = 0;
    /**
     * Set to true before a pull-to-refresh request; initImgPager checks it before it clears the
     * previous dots and indicator views.
     */
    private boolean isRefresh = false;
    private List<ImageView> imageViews;
    /**
     * Collects each indicator dot that initImgPager creates, the same views that go into dots and
     * adddot; it is emptied only on the refresh path.
     */
    private List<ImageView> imgList = new ArrayList<ImageView>();
    private ViewPager viewPager;
    private ScheduledExecutorService scheduledExecutorService;
    private LinearLayout adddot;
    private List<ImageView> dots;
    private TextView foot_tv, like_tv;
    private TextView search_tv;
    private TextView home_bx;
    private TextView home_db;
    private TextView home_evaluate;
    private TextView home_business;
    private TextView home_loan;
    private TextView home_seting;
    private TextView home_near;
    private TextView home_violate;
    private ImageView cancle;
    private ImageView set_img;
    private TextView dingzhi_tv;
    private LinearLayout more_layout;
    private TextView db_weizhang;
    private TextView db_guohu;
    private TextView db_nianjian;
    private ImageView db_img;
    private HomeWishCarNumBean wishNum;
    private TextView xuqiu;
    private LinearLayout custom_made;
    private CustomListView mCustomListView;
    private IndexViewPager mIndexViewPager;
    private VerticalScrollView scrollView;
    /**
     * Pages of the new-car strip: indexViewPager splits the new-car list into runs of at most
     * three, and onInstantiate reads the run for its page.
     */
    private List<List<HomeNewCarBean>> listGroup = new ArrayList<>();
    /**
     * Database named HOMECACHE that stores the banner, excellent-car and new-car lists so the
     * screen can start offline.
     */
    private DbUtils cacheUtils;  //缓存工具类.
    private String cardealerType;//判断是否为职业车商
    private CarListAdapter adapter;
    private TextView tvpriceone, tvpricetwo;
    private TextView txt1, txt2, txt3;
    private TextView txt4, txt5, txt6;
    private TextView Descriptiontop, Descriptionbot;
    private String phone;
    private RelativeLayout show_view;
    private RelativeLayout gift_one, gift_two;
    private RelativeLayout showbag;
    /**
     * Raw newtag string from the last response. The custom_made click parses it as an integer, so
     * it must hold a decimal integer whenever it is not null.
     */
    private String wishCarNum;
    private LinearLayout ll_load_more;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private ILoadingLayout startLabels;
    private ImageView imageView1;

    @Override
    public void setView() {
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.home_main);
        // getDataForCache, saveDb and deleteDb all go through this database handle.
        cacheUtils = DbUtils.create(mActivity, "HOMECACHE");//缓存数据的数据库
        // The dealer type and phone are read once here; onResume and showView read PHONE again
        // from preferences instead of using this field.
        cardealerType = SharePreferenceUtils.getNameValue(mActivity, "cardealertype");//判断是否职业车商
        phone = SharePreferenceUtils.getNameValue(mActivity, "PHONE");

        // The update check runs only when RegisterUserActivity.Updateshow is 1, and it is allowed
        // over any network rather than Wi-Fi only.
        if (RegisterUserActivity.Updateshow == 1) {
            UmengUpdateAgent.setUpdateOnlyWifi(false);
            UmengUpdateAgent.update(this);
            UmengUpdateAgent.setUpdateCheckConfig(false);
        }
    }

    @Override
    public void initView() {
        more_layout = (LinearLayout) findViewById(R.id.morelayout);
        mIndexViewPager = (IndexViewPager) findViewById(R.id.viewPager1);
        mCustomListView = (CustomListView) findViewById(R.id.customlist);
        custom_made = (LinearLayout) findViewById(R.id.custom_made);
        search_tv = (TextView) findViewById(R.id.search_tv);
        foot_tv = (TextView) findViewById(R.id.foot_tv);
        like_tv = (TextView) findViewById(R.id.like_tv);
        btnViews = (GridView) findViewById(R.id.btns);
        viewPager = (ViewPager) findViewById(R.id.vp);
        adddot = (LinearLayout) findViewById(R.id.adddot);
        home_bx = (TextView) findViewById(R.id.home_bx);
        home_db = (TextView) findViewById(R.id.home_db);
        home_evaluate = (TextView) findViewById(R.id.home_evaluate);
        home_business = (TextView) findViewById(R.id.home_business);
        home_loan = (TextView) findViewById(R.id.home_loan);
        home_seting = (TextView) findViewById(R.id.home_seting);
        home_near = (TextView) findViewById(R.id.home_near);
        home_violate = (TextView) findViewById(R.id.home_violate);
        db_weizhang = (TextView) findViewById(R.id.dbwz);
        db_guohu = (TextView) findViewById(R.id.dbgh);
        db_nianjian = (TextView) findViewById(R.id.dbwt);
        db_img = (ImageView) findViewById(R.id.db_img);
        set_img = (ImageView) findViewById(R.id.seting_img);
        xuqiu = (TextView) findViewById(R.id.xuqiu);
        show_view = (RelativeLayout) findViewById(R.id.show_view);
        // A background alpha of 200 out of 255 leaves the gift panel about 78 percent opaque.
        show_view.getBackground().setAlpha(200);
        gift_two = (RelativeLayout) findViewById(R.id.gift_two);
        tvpriceone = (TextView) findViewById(R.id.tvpriceone);
        tvpricetwo = (TextView) findViewById(R.id.tvpricetwo);
        ll_load_more = (LinearLayout) findViewById(R.id.ll_load_more);
        txt1 = (TextView) findViewById(R.id.txt1);
        txt2 = (TextView) findViewById(R.id.txt2);
        txt3 = (TextView) findViewById(R.id.txt3);
        txt4 = (TextView) findViewById(R.id.txt4);
        txt5 = (TextView) findViewById(R.id.txt5);
        txt6 = (TextView) findViewById(R.id.txt6);
        Descriptionbot = (TextView) findViewById(R.id.Descriptionbot);
        Descriptiontop = (TextView) findViewById(R.id.Descriptiontop);
        cancle = (ImageView) findViewById(R.id.cancle);
        showbag = (RelativeLayout) findViewById(R.id.showbag);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView1);
        setscrollview();
        // A null or empty network type counts as offline: the user gets a notice and the cached
        // lists are shown. Otherwise the first load requests fresh data with mode 0, which never
        // touches the refresh indicator.
        if (Utils.getCurrentNetType(mActivity) == null || "".equals(Utils.getCurrentNetType(mActivity))) {  //判断网络情况.
            Utils.showInfo(mActivity);
            getDataForCache();
        } else {
            postData(0);
        }
    }

    @Override
    public void setListener() {
        // This activity is the single listener for all these views, and onClick dispatches on the
        // view id.
        foot_tv.setOnClickListener(this);
        like_tv.setOnClickListener(this);
        home_bx.setOnClickListener(this);
        home_db.setOnClickListener(this);
        home_evaluate.setOnClickListener(this);
        home_near.setOnClickListener(this);
        home_violate.setOnClickListener(this);
        home_loan.setOnClickListener(this);
        home_seting.setOnClickListener(this);
        home_business.setOnClickListener(this);
        db_guohu.setOnClickListener(this);
        db_nianjian.setOnClickListener(this);
        db_weizhang.setOnClickListener(this);
        cancle.setOnClickListener(this);
        showbag.setOnClickListener(this);
        ll_load_more.setOnClickListener(this);
        // The listener checks the active network itself before it requests. Without a network it
        // completes the refresh at once, so the header does not stay in its loading state, and it
        // shows a toast.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 下拉刷新时的业务代码
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                    // This must be set before postData so that initImgPager, run from the
                    // response, clears the previous dots instead of appending to them.
                    isRefresh = true;
                    postData(1);//刷新获取Home主页的数据
                } else {
                    pullToRefreshScrollView.onRefreshComplete();
                    ToastUtils.show(mActivity, "请检查网络");
                }
            }
        });
        btnViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions follow the order of BtnImg and BtnTxt in GridViewAdapter.
                switch (position) {
                    case 0:
                        startIntent(EvaluationCarActivity.class);
                        break;
                    case 1:
                        // Grid tile 1 opens LoanCarActivity with submittype 0, while the home_loan
                        // button opens CarPledgeActivity with the same extra.
                        Bundle bundle = new Bundle();
                        bundle.putString("submittype", "0");
                        startIntent(bundle, LoanCarActivity.class);
                        break;
                    case 2:
                        startIntent(VinQueryActivity.class);
                        break;
                    case 3:
                        startIntent(RulesBreakActivity.class);
                        break;
                    case 4:
                        startIntent(ForMerchantActivity.class);
                        break;
                    case 5:
                        startIntent(LimitMoveActivity.class);
                        break;
                    case 6:
                        startIntent(WishCardActivity.class);
                        break;
                    case 7:
                        startIntent(NearlySelectActivity.class);
                        break;
                }
            }
        });
        custom_made.setOnClickListener(this);
        search_tv.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the last highlighted dot so that only two dots change per page switch: the
            // old one goes back to s_point and the new one becomes b_point.
            private int oldPosition = 0;

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the timer in step with manual swipes, so the next automatic step continues
                // from the page the user chose.
                currentItem = position;
                // dots needs an entry for every page; this holds because initImgPager adds one dot
                // per banner image.
                dots.get(oldPosition).setBackgroundResource(R.drawable.s_point);
                dots.get(position).setBackgroundResource(R.drawable.b_point);
                oldPosition = position;
            }
        });
        mCustomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                // Row positions are offset by one against excellentList: position 1 opens
                // excellentList.get(0).
                bundle.putString("carId", excellentList.get(position - 1).getCarid());
                bundle.putString("shopTag", "0");
                startIntent(bundle, CertifiedCarDetailsActivity.class);
            }
        });
    }

    /**
     * ObtainData is 0 for the first load and 1 for pull-to-refresh. Only the refresh path stops
     * the refresh indicator and, once a carousel runs, skips restarting it.
     */
    private void postData(final int ObtainData) {
        BaseParams param = new BaseParams(mActivity);
        HttpUtils http = new HttpUtils();
        // A cache expiry of 0 sends every call to the server. The socket times out after 8000 ms,
        // and onFailure then falls back to the cache.
        http.configCurrentHttpCacheExpiry(0);
        http.configSoTimeout(8 * 1000);
        String mUrl = BaseParams.HAOHCEOKURL + "home";
        http.send(HttpRequest.HttpMethod.GET, mUrl, param, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // A failed request shows whatever the cache holds; on a refresh the indicator is
                // then stopped.
                getDataForCache();
                if (ObtainData == 1) {
                    pullToRefreshScrollView.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Type type = new TypeToken<List<HomeBannerBean>>() {
                }.getType();
                Type type1 = new TypeToken<List<HomeExcellentBean>>() {
                }.getType();
                Type type2 = new TypeToken<List<HomeNewCarBean>>() {
                }.getType();
                // Only a response that getResultCode accepts updates the screen and the cache.
                // Otherwise the old content stays and only the refresh indicator is stopped.
                if (getResultCode(arg0)) {
                    JSONObject object = jsonObject.optJSONObject("attributes");

                    // The banners are read from the attributes object. initImgPager runs before
                    // the adapter is replaced, so imageViews and bannerList already match when
                    // MyAdapter counts pages.
                    bannerList = (List<HomeBannerBean>) JsonUtil.jsonToList(object.optString("banner"), type);
                    initImgPager(bannerList);
                    // On refresh a new adapter is set for the rebuilt lists, and the timer from the
                    // first load is kept unless no carousel was set up before.
                    if (ObtainData != 1 || viewPager.getAdapter() == null) {
                        viewPager.setAdapter(new MyAdapter());
                        startPager();
                    } else {
                        viewPager.setAdapter(new MyAdapter());
                    }
                    newCarList = (List<HomeNewCarBean>) JsonUtil.jsonToList(object.optString("newcars"), type2);
                    // A missing or empty new-car list leaves the strip as it was.
                    if (newCarList != null && newCarList.size() > 0) {
                        indexViewPager(newCarList);
                    }
                    excellentList = (List<HomeExcellentBean>) JsonUtil.jsonToList(object.optString("excellentcar"), type1);
                    if (excellentList != null && excellentList.size() > 0) {
                        // A new adapter with business type 0 is built for each response, and
                        // setListViewHeightBasedOnChildren is then run for the new rows.
                        adapter = new CarListAdapter(mActivity, excellentList, null, null);
                        adapter.setBussType("0");
                        mCustomListView.setAdapter(adapter);
                        setListViewHeightBasedOnChildren(mCustomListView);
                    }
                    // newtag is parsed with Integer.parseInt just below, so it has to be a decimal
                    // integer string.
                    wishNum = JsonUtil.jsonToBean(object.optString("wishcardtag"), HomeWishCarNumBean.class);
                    wishCarNum = wishNum.getNewtag();
                    // A value of 0 or more shows the recommendation count; for example, 3 gives
                    // 已为您推荐3辆车. A negative value shows 添加定制 unless the custom preference is set,
                    // in which case the count text is shown anyway.
                    if((Integer.parseInt(wishCarNum))>=0){
                        xuqiu.setText("已为您推荐"+wishNum.getNewtag()+"辆车");
                    }else{
                        if (SharePreferenceUtils.getNameValue(mActivity, "custom") == null || SharePreferenceUtils.getNameValue(mActivity, "custom").equals("")) {
                            xuqiu.setText("添加定制");
                        }else {
                            xuqiu.setText("已为您推荐"+wishNum.getNewtag()+"辆车");
                        }
                    }
                    // saveDb reads the three list fields when its thread runs, so it stores the
                    // lists assigned just above.
                    saveDb();
                }
                //刷数据时停止刷新.
                if (ObtainData == 1) {
                    pullToRefreshScrollView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the carousel timer and drops queued page messages, so nothing calls setCurrentItem
        // on the pager after the activity is gone.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void indexViewPager(final List<HomeNewCarBean> newCarBeans) {
        mIndexViewPager.notifyDataSetChanged();
        // Groups newCarBeans into pages of three and registers one page layout per group; seven
        // cars, for example, give groups of 3, 3 and 1, so three pages.
        List<HomeNewCarBean> list = new ArrayList<HomeNewCarBean>();
        // listGroup is cleared before regrouping, so a refresh or a cache load replaces the pages
        // instead of adding to them.
        listGroup.clear();
        for (int i = 0; i < newCarBeans.size(); i++) {
            // A full group of three is closed before the next car is added, so no group ever holds
            // more than three.
            if (list.size() == 3) {
                listGroup.add(list);
                list = new ArrayList<HomeNewCarBean>();
            }
            list.add(newCarBeans.get(i));
        }
        // The last partial group, with one to three cars, is kept; an empty input adds no group.
        if (list.size() > 0) {
            listGroup.add(list);
        }
        List<Integer> listIntegers = new ArrayList<>();
        for (int i = 0; i < listGroup.size(); i++) {
            listIntegers.add(R.layout.item_fm_cardetailbasicinfo_fragment_indexviewpager);
        }
        mIndexViewPager.setData(listIntegers);
        mIndexViewPager.setOnInstantiateListener(new IndexViewPager.OnInstantiateListener() {
            // A single listener serves all thumbnails. The car is found from the view tag, which
            // onInstantiate sets to the bean.
            private View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null && v.getTag() instanceof HomeNewCarBean) {
                        Bundle bundle = new Bundle();
                        // indexOf finds the bean taken from the tag, so the lookup lands on the
                        // car that was drawn. Business types 2 and 3 open the normal-car details;
                        // any other type opens the certified details with shopTag 0.
                        bundle.putString("carId", newCarBeans.get(newCarBeans.indexOf(v.getTag())).getCarid());
                        if (newCarBeans.get(newCarBeans.indexOf(v.getTag())).getBusinesstype().equals("2") || newCarBeans.get(newCarBeans.indexOf(v.getTag())).getBusinesstype().equals("3")) {
                            startIntent(bundle, NormalCarDerailsActivity.class);  // 普通车详情
                        } else {
                            bundle.putString("shopTag", "0");
                            startIntent(bundle, CertifiedCarDetailsActivity.class);
                        }
                    }
                }
            };

            @Override
            public void onPageChanged(int position) {

            }

            @Override
            public void onInstantiate(View view, int position) {
                LinearLayout linearLayoutGroup = (LinearLayout) view.findViewById(R.id.linearLayoutGroup);
                // Only the first listtemp.size() children of linearLayoutGroup are shown and
                // filled, so the page layout needs at least three children. On a last page with
                // one car, the other two keep the layout's own visibility.
                List<HomeNewCarBean> listtemp = listGroup.get(position);
                for (int i = 0; i < listtemp.size(); i++) {
                    View imgImageView = linearLayoutGroup.getChildAt(i);
                    imgImageView.setVisibility(View.VISIBLE);
                    mActivity.mToolBitmap.display(imgImageView, listtemp.get(i).getCarpic());
                    imgImageView.setTag(listtemp.get(i));
                    imgImageView.setOnClickListener(onClickListener);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_tv:
                startIntent(SearchCarActivity.class);
                break;
            case R.id.like_tv:
                Log.e("2-dimensional bar code", "2-dimensional bar code--二维码");
                startIntent(CaptureActivity.class);
                break;
            case R.id.foot_tv:
                startIntent(HistoryActivity.class);
                break;
            case R.id.home_evaluate:
                startIntent(EvaluationCarActivity.class);
                break;
            case R.id.home_loan:
                Bundle bundlecarPledge = new Bundle();
                bundlecarPledge.putString("submittype", "0");
                startIntent(bundlecarPledge, CarPledgeActivity.class);
                break;
            case R.id.home_bx:
                Bundle liQuanTag = new Bundle();
                liQuanTag.putString("liQuanTag", "homemain");
                UserLogin(liQuanTag, CarInsuranceActivity.class);
                break;
            case R.id.home_violate:
                startIntent(RulesBreakActivity.class);
                break;
            case R.id.home_business:
                startIntent(ForMerchantActivity.class);
                break;
            case R.id.home_db:
                // home_db and home_seting share one drop-down. Each relabels the same three
                // buttons and toggles more_layout with the shousuo or zhankai animation, so a tap
                // while the drop-down is open closes it, whichever of the two was tapped.
                db_img.setVisibility(View.VISIBLE);
                set_img.setVisibility(View.INVISIBLE);
                db_nianjian.setVisibility(View.VISIBLE);
                db_guohu.setText("代办过户");
                db_weizhang.setText("代办违章");
                db_nianjian.setText("年检委托");
                if (more_layout.getVisibility() == View.VISIBLE) {
                    Animation above = AnimationUtils.loadAnimation(mActivity, R.anim.shousuo);
                    more_layout.setAnimation(above);
                    more_layout.setVisibility(View.GONE);
                } else {
                    Animation below = AnimationUtils.loadAnimation(mActivity, R.anim.zhankai);
                    more_layout.setAnimation(below);
                    more_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.home_seting:
                db_img.setVisibility(View.INVISIBLE);
                set_img.setVisibility(View.VISIBLE);
                db_guohu.setText("限迁");
                db_weizhang.setText("VIN");
                db_nianjian.setVisibility(View.GONE);
                if (more_layout.getVisibility() == View.VISIBLE) {
                    Animation above = AnimationUtils.loadAnimation(mActivity, R.anim.shousuo);
                    more_layout.setAnimation(above);
                    more_layout.setVisibility(View.GONE);
                } else {
                    Animation below = AnimationUtils.loadAnimation(mActivity, R.anim.zhankai);
                    more_layout.setAnimation(below);
                    more_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.home_near:
                startIntent(NearlySelectActivity.class);
                break;
            case R.id.dbwz:
                // The button's current label tells which menu filled it: VIN means the settings
                // menu, and any other text means the agency menu.
                if (db_weizhang.getText().toString().equals("VIN")) {
                    startIntent(VinQueryActivity.class);
                } else {
                    startIntent(RulesBreakActivity.class);
                }
                break;
            case R.id.dbgh:
                // 限迁 is set only by the home_seting branch; any other label means the agency menu,
                // which opens CommissionActivity with tag 1.
                if (db_guohu.getText().toString().equals("限迁")) {
                    startIntent(LimitMoveActivity.class);
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("tag", "1");
                    startIntent(mBundle, CommissionActivity.class);
                }
                break;
            case R.id.dbwt:
                Bundle mBundle = new Bundle();
                mBundle.putString("tag", "2");
                startIntent(mBundle, CommissionActivity.class);
                break;
            case R.id.custom_made:
                // Opens the wish-card list when the custom preference equals have or the last
                // response reported more than 0 wish cars; otherwise it starts car choice with
                // buyType 0. wishCarNum stays null until a response arrives, and then the numeric
                // test is skipped.
                if (((SharePreferenceUtils.getNameValue(mActivity, "custom") !=null) && (!SharePreferenceUtils.getNameValue(mActivity, "custom").equals("0")) &&(SharePreferenceUtils.getNameValue(mActivity, "custom").equals("have")) ) || (wishCarNum !=null && (Integer.parseInt(wishCarNum)>0))) {
                    startIntent(WishCardActivity.class);
                } else {
                    Bundle made = new Bundle();
                    made.putString("buyType", "0");
                    startIntent(made, ChoiceCarActivity.class);
                }
                break;
            case R.id.ll_load_more:
                Intent intent = new Intent(mActivity, MainActivity.class);
                // MainActivity receives the LOAD_MORE extra set to load_more.
                intent.putExtra("LOAD_MORE", "load_more");
                startActivity(intent);
                break;
            case R.id.showbag:
                Bundle bundle = new Bundle();
                // After the lottery screen opens, showView asks the server again whether the gift
                // panel should still be shown.
                bundle.putString("tag", "l");
                startIntent(bundle, MyLotterActivity.class);
                showView();
                break;
            case R.id.cancle:
                // The panel is hidden at once, then showView requests its state again and may show
                // it again if the server still answers show.
                show_view.setVisibility(View.INVISIBLE);
                showView();
                break;
        }
    }

    void startPager() {
        // Shutting down the previous executor first keeps only one timer running, so the carousel
        // never advances twice per period.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first advance comes after 1 second, then one every 5 seconds. Each call replaces the
        // previous executor, and postData calls this on the first load or when no carousel exists.
        scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 1, 5, TimeUnit.SECONDS);
    }

    /**
     * 初始化轮播图片
     */
    void initImgPager(final List<HomeBannerBean> bList){
        showProcess(mActivity);
        // Builds one full-width image and one indicator dot per banner; MyAdapter serves the
        // images, and the page listener recolors the dots.
        imageViews = new ArrayList<ImageView>();
        // On a refresh, the old dots are removed from adddot and both dot lists are emptied before
        // new ones are made, so the indicator row shows one dot per current banner.
        if (isRefresh && (dots != null || imgList.size() != 0 || adddot.getChildCount() != 0)) {
            dots.clear();
            imgList.clear();
            adddot.removeAllViews();
        }
        dots = new ArrayList<ImageView>();
        LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView imageView;
        // The loop runs over the bannerList field while the click handlers read bList; every
        // caller passes bannerList, so both are the same list.
        for (int i = 0; i < bannerList.size(); i++) {
            imageView = new ImageView(this);
            ImageView imgdots = new ImageView(this);
            imgList.add(imgdots);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target banner is the pager's current item at tap time, not the loop
                    // index. Flag 1 needs a parameter containing a colon and takes the second
                    // colon-separated part as the car id, so carid:42 gives 42. Flag 0 opens the
                    // image page when the url is not empty, and other flags do nothing.
                    if (bList.get(viewPager.getCurrentItem()).getFlag().equals("1")) {
                        if (bList.get(viewPager.getCurrentItem()).getParameter() != null) {
                            String carid = bList.get(viewPager.getCurrentItem()).getParameter().split(":")[1];
                            Bundle bundle = new Bundle();
                            bundle.putString("carId", carid);
                            bundle.putString("shopTag", "0");
                            startIntent(bundle, CertifiedCarDetailsActivity.class);  // 认证车详情
                        }
                    } else if (bList.get(viewPager.getCurrentItem()).getFlag().equals("0")) {
                        String imageUrl = bList.get(viewPager.getCurrentItem()).getUrl();
                        String imageName = bList.get(viewPager.getCurrentItem()).getName();
                        Log.e("HomeMainActivity---imageUrl", "imageUrl:" + imageUrl);
                        if (imageUrl != null && !"".equals(imageUrl)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("imageUrl", imageUrl);
                            bundle.putString("imageName", imageName);
                            bundle.putString("Tag", "homeTag");
                            startIntent(bundle, HomeImagePagerActivity.class);
                        }
                    }
                }
            });
            // Both placeholders use ad_bg, so a banner shows the same image while loading and
            // after a failed load.
            mToolBitmap.configDefaultLoadFailedImage(R.drawable.ad_bg);
            mToolBitmap.configDefaultLoadingImage(R.drawable.ad_bg);
            mActivity.mToolBitmap.display(imageView, bannerList.get(i).getPicurl());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(imageView);

            // One shared LayoutParams with a 5 pixel right margin spaces all dots, and each dot
            // starts as s_point until the page listener highlights it.
            ll_params.rightMargin = 5;
            imgdots.setLayoutParams(ll_params);
            imgdots.setBackgroundResource(R.drawable.s_point);
            adddot.addView(imgdots);
            dots.add(imgdots);
        }
        missProcess(mActivity);
    }

    /**
     * Pages are the ImageViews built by initImgPager. The count comes from bannerList, which
     * matches imageViews because both are filled in the same loop.
     */
    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bannerList.size();
        }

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
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, so an identity comparison is enough.
            return view == object;
        }
    }

    private class ViewPagerTask implements Runnable {

        @Override
        public void run() {
            // Wraps past the last banner: with 5 banners, 4 becomes (4 + 1) % 5 = 0. This runs on
            // the scheduler thread, so the pager change is posted to the handler instead of being
            // made here.
            currentItem = (currentItem + 1) % imageViews.size();
            handler.obtainMessage().sendToTarget();
        }

    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and can
     * touch the pager. It ignores the message contents and just moves to currentItem.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            viewPager.setCurrentItem(currentItem);
        }

    };


    class GridViewAdapter extends BaseAdapter {
        /**
         * BtnImg and BtnTxt are read with the same index, so both arrays need the same length;
         * getCount follows BtnImg.
         */
        private int[] BtnImg = {R.drawable.home_evaluate, R.drawable.home_loan, R.drawable.home_vin,
                R.drawable.home_violate, R.drawable.home_business, R.drawable.home_limit,
                R.drawable.home_like, R.drawable.home_near};
        private String[] BtnTxt = {"估价", "贷款", "VIN", "违章",
                "车商", "限迁", "心愿卡", "附近"};

        @Override
        public int getCount() {
            return BtnImg.length;
        }

        @Override
        public Object getItem(int position) {
            return BtnImg[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(
                        R.layout.gridview_item, null);
            }
            // Tile 6 gets a badge with the wish-car count when wishNum exists and its newtag is
            // not 0.
            if (position == 6) {
                if (wishNum != null&&!"0".equals(wishNum.getNewtag())) {
                    TextView carNum = ViewHolder.get(convertView,
                            R.id.carnum);
                    carNum.setVisibility(View.VISIBLE);
                    carNum.setText(wishNum.getNewtag());
                }
            }
            ImageView btnimg = ViewHolder.get(convertView,
                    R.id.btn);
            TextView btntext = ViewHolder.get(convertView,
                    R.id.txtname);
            btnimg.setImageDrawable(getResources().getDrawable(BtnImg[position]));
            btntext.setText(BtnTxt[position]);

            return convertView;
        }

    }

    /**
     * 从缓存读取数据
     */
    void getDataForCache() {
        // Each list is restored only when its cache table is non-empty, so an empty table leaves
        // that section unchanged. The banner branch also sets a new adapter and restarts the
        // timer.
        if (CacheDbUtils.getCache(cacheUtils, HomeBannerBean.class) != null && CacheDbUtils.getCache(cacheUtils, HomeBannerBean.class).size() > 0) {
            bannerList = (List<HomeBannerBean>) CacheDbUtils.getCache(cacheUtils, HomeBannerBean.class);
            initImgPager(bannerList);
            viewPager.setAdapter(new MyAdapter());
            startPager();
        }
        if (CacheDbUtils.getCache(cacheUtils, HomeExcellentBean.class) != null && CacheDbUtils.getCache(cacheUtils, HomeExcellentBean.class).size() > 0) {
            excellentList = (List<HomeExcellentBean>) CacheDbUtils.getCache(cacheUtils, HomeExcellentBean.class);
            adapter = new CarListAdapter(mActivity, excellentList, null, null);
            adapter.setBussType("0");
            mCustomListView.setAdapter(adapter);
            setListViewHeightBasedOnChildren(mCustomListView);
        }
        if (CacheDbUtils.getCache(cacheUtils, HomeNewCarBean.class) != null && CacheDbUtils.getCache(cacheUtils, HomeNewCarBean.class).size() > 0) {
            newCarList = (List<HomeNewCarBean>) CacheDbUtils.getCache(cacheUtils, HomeNewCarBean.class);
            indexViewPager(newCarList);
        }
    }

    /**
     * 保存数据到缓存
     */
    void saveDb() {
        // Runs off the UI thread, clears the old cache and saves the three lists last assigned by
        // postData.
        new Thread() {
            public void run() {
                // The deletes run before the saves, so each table holds only the latest response.
                CacheDbUtils.deleteCache(cacheUtils, HomeBannerBean.class);
                CacheDbUtils.deleteCache(cacheUtils, HomeExcellentBean.class);
                CacheDbUtils.deleteCache(cacheUtils, HomeNewCarBean.class);
                CacheDbUtils.saveCache(cacheUtils, bannerList);
                CacheDbUtils.saveCache(cacheUtils, excellentList);
                CacheDbUtils.saveCache(cacheUtils, newCarList);
            }
        }.start();
    }

    /**
     * 清空缓存数据
     */
    void deleteDb() {
        // Runs the same three deletes as saveDb without saving anything, on its own thread.
        new Thread() {
            public void run() {
                CacheDbUtils.deleteCache(cacheUtils, HomeBannerBean.class);
                CacheDbUtils.deleteCache(cacheUtils, HomeExcellentBean.class);
                CacheDbUtils.deleteCache(cacheUtils, HomeNewCarBean.class);
            }
        }.start();
    }

    @Override
    public void cleanBitmaptools() {
        // cancel is called only when the bitmap tool exists.
        if (mToolBitmap != null) {
            mToolBitmap.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void setscrollview() {
        // The pull header uses listheadloading from the anim folder as its loading drawable.
        startLabels = pullToRefreshScrollView.getLoadingLayoutProxy();
        Drawable drawable = getResources().getDrawable(R.anim.listheadloading);
        startLabels.setLoadingDrawable(drawable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored phone other than 0 makes each resume request the panel state from the server;
        // otherwise the panel is hidden.
        if (SharePreferenceUtils.getNameValue(mActivity, "PHONE")!=null && !SharePreferenceUtils.getNameValue(mActivity, "PHONE").equals("0")){
            showView();
        }else {
            show_view.setVisibility(View.GONE);
        }
    }


    void showView() {
        BaseParams param = new BaseParams(mActivity);
        HttpUtils http = new HttpUtils();
        // The request sends the stored phone in the query string as usermob.
        String mUrl = "https://my.service.example/api/floatico/?appkey=YOUR_APP_KEY&usermob="+ SharePreferenceUtils.getNameValue(mActivity, "PHONE");
        http.send(HttpRequest.HttpMethod.POST, mUrl, param, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // Only a non-null body is parsed. A FloatMenu value of show makes the panel
                // visible and fills it, anything else hides it, and a failed request changes
                // nothing.
                if (arg0.result != null){
                    FloatMenu floatMenu = JsonUtil.jsonToBean(arg0.result,FloatMenu.class);
                    if (floatMenu.FloatMenu.equals("show")) {
                        show_view.setVisibility(View.VISIBLE);
                        getScreenSizeOfDevice2();
                        List<GiftModle> giftModles = floatMenu.getGift();
                        Descriptiontop.setText(floatMenu.Descriptiontop);
                        Descriptionbot.setText(floatMenu.Descriptionbottom);
                        mToolBitmap.display(imageView1, floatMenu.floatimg);
                        // The first gift fills price one and txt1 to txt3. A second gift shows
                        // gift_two with txt4 to txt6, a single gift hides gift_two, and gifts past
                        // the second are not shown.
                        if (giftModles != null && !giftModles.isEmpty()) {
                            tvpriceone.setText(giftModles.get(0).getMoney());
                            txt1.setText(giftModles.get(0).getTxt1());
                            txt2.setText(giftModles.get(0).getTxt2());
                            txt3.setText(giftModles.get(0).getTxt3());
                            if (giftModles.size() > 1) {
                                gift_two.setVisibility(View.VISIBLE);
                                tvpricetwo.setText(giftModles.get(1).getMoney());
                                txt4.setText(giftModles.get(1).getTxt1());
                                txt5.setText(giftModles.get(1).getTxt2());
                                txt6.setText(giftModles.get(1).getTxt3());
                            } else {
                                gift_two.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        show_view.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void getScreenSizeOfDevice2() {
        // The diagonal in inches is sqrt((width px / xdpi)^2 + (height px / ydpi)^2) over the full
        // display. A 480 by 800 screen at 240 dpi gives 2 and 3.33 inches, about 3.89 diagonal, so
        // the image is capped; 720 by 1280 at 320 dpi gives about 4.59 and keeps its height.
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(point);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        double x = Math.pow(point.x/ dm.xdpi, 2);
        double y = Math.pow(point.y / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        if (screenInches<4.5){
            LinearLayout.LayoutParams para;
            para = (LinearLayout.LayoutParams)imageView1.getLayoutParams();
            // The height of 130 is in pixels and is set only when the diagonal is under 4.5
            // inches.
            para.height = 130;
            imageView1.setLayoutParams(para);
        }
    }
}
