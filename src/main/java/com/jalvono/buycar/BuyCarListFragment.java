/*
 * Shows a list of cars for sale next to a brand list with a letter sidebar and a filter panel
 * toggled from the header tabs. onCreate reads the shop tag from the arguments and turns the saved
 * province and city names into a "provinceId:cityId" region. onCreateView wires the views, fills
 * the brand list from a local SQLite file, then posts fmap as a JSON body and fills the car list
 * from the reply's "obj" array. A "selcet" broadcast swaps fmap for BuycarMainActivity.buymap and
 * reloads. The receiver is registered in onCreateView and unregistered in onDestroyView, so the
 * two calls must stay paired.
 */
package com.jalvono.buycar;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.adapter.CarListAdapter;
import com.jalvono.adapter.MyBrandAdapter;
import com.jalvono.android.R;
import com.jalvono.bean.HomeExcellentBean;
import com.jalvono.db.DBBrandModel;
import com.jalvono.db.DBCityModel;
import com.jalvono.db.DBProvinceModel;
import com.jalvono.home.PanelFilter;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.view.CustomListView;
import com.jalvono.view.IndexViewPager;
import com.jalvono.view.SlideBar;
import com.jalvono.view.TBWidget;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：买车列表
 */
@SuppressLint("ValidFragment")
public class BuyCarListFragment extends Fragment implements View.OnClickListener {
	private IndexViewPager mIndexViewPager; // viewpager
	private float mLastDeltaY; // 上一次y轴方向的偏移量
	private float mStartY = 0; // 开始的时候y方向位置
	private float mLastY = 0; // 手势移动的时候y位置
	private TBWidget mTbWidget; // 头部bar
	private PanelFilter mPanelFilter;// 顶部筛选条件
	private CustomListView buyListView;
	private TextView model_tv;// 本地
	private TextView price_tv;// 价格
	private TextView deful_tv;// 默认
	private LinearLayout model_Layout;
	// 筛选上一次的位置
	private int lvIndext;
	// 车型
	public PanelFilter.FilterModel mFilterModel = new PanelFilter.FilterModel();
	// 冗余数据
	private List<String> list2;

	/**
	 * Brand list whose scroll position is driven by slideBar through myBrandAdapter's section
	 * lookup.
	 */
	private ListView sHeadersListView;
	private MyBrandAdapter myBrandAdapter;
	private DbUtils dbUtils;
	/**
	 * Brands read from db03.sqlite; it stays null if the first read throws, and the adapter is
	 * built with it either way.
	 */
	private List<DBBrandModel> data;
	/**
	 * Replaced on each successful response; the item click handler indexes it by list position.
	 */
	private List<HomeExcellentBean> homeExcellentBeans;
	private BitmapUtils bitmapUtils;
	private SlideBar slideBar;
	private Animation animation;
	private LinearLayout vb;
	/**
	 * Holds "0" or "1" from newInstance, or the literal string "null" when no arguments were set.
	 */
	private String shopTag;
	private String page;
	private String pagesize;

	// 筛选价格品牌等条件
	public Map<String, String> fmap = new HashMap<String, String>();
	private String choice;
	/**
	 * Holds "provinceId:cityId" as built by getDbData(String, String).
	 */
	private String region;
	private String sort;
	private String brand;
	private String price;
	private String dbProvinceId;
	private String dbCityId;// 数据库找到的值
	private String ProvinceName;
	private String CityName;
	private String tag;
	private DBCityModel dbCityModel;
	private DBProvinceModel dbProvinceModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, shopTag becomes the text "null", which getCarData sends as
		// businesstype "1".
		shopTag = getArguments() != null ? getArguments().getString("state")
				: "null";

		ProvinceName = SharePreferenceUtils.getNameValue(getActivity(),
				"Province");
		CityName = SharePreferenceUtils.getNameValue(getActivity(),
				"City");
		// A failed lookup leaves region unchanged, so it stays null on first creation.
		region = getDbData(ProvinceName, CityName);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.buycar_list, null);

		// init must run before setListener and the adapter setup, since both use the views it
		// finds.
		init(view); // 初始化试图
		setListener(); // 设置监听事件
		bitmapUtils = new BitmapUtils(getActivity());
		// 获取品牌数据
		getDbData();
		myBrandAdapter = new MyBrandAdapter(getActivity(), data);
		// The adapter must be set here before any sidebar touch, because the letter listener calls
		// myBrandAdapter directly.
		sHeadersListView.setAdapter(myBrandAdapter);
		// 请求列表数据
		getCarData();
		registerBoradcastReceiver();
		return view;
	}

	/**
	 * 初始化视图
	 */
	void init(View view) {
		model_tv = (TextView) view.findViewById(R.id.model_tv);
		price_tv = (TextView) view.findViewById(R.id.price_tv);
		deful_tv = (TextView) view.findViewById(R.id.deful_tv);
		model_Layout = (LinearLayout) view.findViewById(R.id.model_layout);
		mIndexViewPager = (IndexViewPager) view.findViewById(R.id.viewPager1);
		// 品牌列表
		sHeadersListView = (ListView) view.findViewById(R.id.listView1);
		// 车源
		buyListView = (CustomListView) view.findViewById(R.id.customListView1);

		slideBar = (SlideBar) view.findViewById(R.id.slideBar);

		mTbWidget = (TBWidget) view.findViewById(R.id.tbWidget);
		mPanelFilter = (PanelFilter) view.findViewById(R.id.panelFilter);
		// The panel starts GONE and is shown only from the tab listener below.
		mPanelFilter.setVisibility(View.GONE);
	}

	/**
	 * 设置监听事件
	 */
	void setListener() {
		buyListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						// Tag "0" opens the normal car detail screen; tag "1" opens the certified
						// one and also passes the tag along.
						if (shopTag.equals("0")) {
							intent.setClass(getActivity(),
									NormalCarDerailsActivity.class);
						} else if (shopTag.equals("1")) {
							intent.setClass(getActivity(),
									CertifiedCarDetailsActivity.class);
							intent.putExtra("shopTag", shopTag);
						}
						// position is used directly as an index into the latest homeExcellentBeans
						// list.
						intent.putExtra("carId",
								homeExcellentBeans.get(position).getCarid());
						intent.putExtra("cardealeruserid",
								homeExcellentBeans.get(position).getId());
						startActivity(intent);

					}
				});

		mTbWidget.setCanClickSelft(true);
		mTbWidget.setTabWidgetChanged(new TBWidget.TabWidgetChanged() {

			// Remembers the tag of the tab that last opened the panel, so the same tab can close
			// it.
			String lastTag = "";

			@Override
			public void onChanged(int index, View view) {

				TextView tv = (TextView) view;

				String curtag = tv.getTag().toString();

				// 点击当前状态的 取消过滤菜单
				if (mPanelFilter.getVisibility() == View.VISIBLE
						&& lastTag.equals(curtag)) {

					// Tapping the tab that opened the visible panel hides it; tapping a different
					// tab keeps it open and swaps its content.
					mPanelFilter.setVisibility(View.INVISIBLE);

				} else {

					lastTag = curtag;

					// 出现动画效果
					if (mPanelFilter.getVisibility() != View.VISIBLE) {
						// The drop-down animation plays only when the panel was hidden, not when
						// switching between tabs.
						mPanelFilter.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.dlg_top_down));
					}

					mPanelFilter.setVisibility(View.VISIBLE);

					mPanelFilter.setFilteType(tv, mFilterModel,
							new PanelFilter.PanelFinishListener() {
								@Override
								public void onClosePanel(PanelFilter.FilterModel model) {
									// Closing from inside the panel sets it GONE, so the next tap
									// on any tab reopens it, even the same tab.
									mPanelFilter.setVisibility(View.GONE);
								}
							});
				}
			}
		});

		slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
			@Override
			public void onTouchLetterChange(MotionEvent event, String s) {
				// Looks up the first brand row for the touched letter; -1 means no brand starts
				// with it, and the list then stays where it is.
				int sectionPosition = myBrandAdapter.getPositionForSection(s
						.charAt(0));
				if (sectionPosition != -1) {
					sHeadersListView.setSelection(sectionPosition);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	// 获取品牌数据
	void getDbData() {
		// dbFile is used only to get the cache directory path, which DbUtils opens together with
		// the file name.
		File dbFile = new File(getActivity().getCacheDir(), "db03.sqlite");
		String destDir = dbFile.getParent();
		dbUtils = DbUtils.create(getActivity(), destDir, "db03.sqlite");
		try {
			// On DbException, data keeps its previous value.
			data = dbUtils.findAll(DBBrandModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取车的信息
	 */
	void getCarData() {
		BaseParams params = new BaseParams(getActivity());

		// businesstype is overwritten on every call, so a map received by broadcast cannot set it.
		if (shopTag.equals("0")) {
			fmap.put("businesstype", "0");
		} else {
			fmap.put("businesstype", "1");
		}
		System.out.println("mapjson----" + JsonUtil.objectToJson(fmap));
		try {
			// If the encoding is rejected, the request is still sent, without a body.
			StringEntity jsonEntity = new StringEntity(
					JsonUtil.objectToJson(fmap), "UTF-8");
			params.setBodyEntity(jsonEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.BUYCAR + "car", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println("arg0---" + arg0.getMessage());
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Type objListType = new TypeToken<List<HomeExcellentBean>>() {
						}.getType();
						try {
							// The reply must be a JSON object; optString returns an empty string
							// when "obj" is missing.
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							// 车源
							homeExcellentBeans = JsonUtil.jsonToList(
									jsonObject.optString("obj"), objListType);
							// A new adapter is built on every reply; the cast requires the host
							// activity to be a BaseActivity.
							buyListView.setAdapter(new CarListAdapter(
									(BaseActivity) getActivity(),
									homeExcellentBeans, null, null));

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * @Description: 此方法实现替代fragment传递参数
	 */
	public static Fragment newInstance(String state) {
		// The state is stored under "state", the key onCreate reads back.
		BuyCarListFragment f = new BuyCarListFragment();
		Bundle args = new Bundle();
		args.putString("state", state);
		f.setArguments(args);
		return f;
	}

	/**
	 * 根据省市名从数据库查找 dbProvinceId dbCityId
	 */
	String getDbData(String ps, String cs) {
		try {
			if (ps != null && !"".equals(ps)) {
				// Strips the province suffix, e.g. "广东省" becomes "广东", to match the stored
				// Provincename.
				if (ps.contains("省")) {
					ps = ps.replace("省", "");
				}
				// If no row matches, findFirst gives null, the next line throws, and the catch
				// leaves region at its old value.
				dbProvinceModel = BaseActivity.mToolDb.findFirst(Selector.from(
						DBProvinceModel.class).where("Provincename", "=", ps));
				dbProvinceId = dbProvinceModel.getProvinceid();

			}
			// 市查找id
			if (cs != null) {
				if (cs.contains("市")) {
					cs = cs.replace("市", "");
				}
				dbCityModel = BaseActivity.mToolDb.findFirst(Selector.from(
						DBCityModel.class).where("Cityname", "=", cs));
				dbCityId = dbCityModel.getCityid();
			}
			// Without a province, the city id fills both halves, e.g. city id "12" gives region
			// "12:12".
			if (dbProvinceId == null) {
				dbProvinceId = dbCityId;
			}
			region = dbProvinceId + ":" + dbCityId;
		} catch (Exception e) {
		}
		return region;
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("selcet")) {
				// fmap now refers to the shared map itself, so later puts in getCarData also
				// change buymap.
				fmap = BuycarMainActivity.buymap;
				getCarData();
			}
		}
	};

	/**
	 * Registers on the host activity, so the activity receives "selcet" broadcasts while this view
	 * exists.
	 */
	public void registerBoradcastReceiver() {

		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("selcet");
		// 注册广播
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Must match the registration in onCreateView; each new view registers again, so skipping
		// this would leave duplicate receivers.
		getActivity().unregisterReceiver(mBroadcastReceiver); // 取消广播注册
	}

}
