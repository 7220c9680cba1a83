/*
 * Shows one of four filter sub-panels (brand, city, price, sort), picked by the tag text of the
 * TextView passed to setFilteType. The caller's FilterModel is cloned into a working copy. List
 * click handlers update that copy, hand it to the PanelFinishListener once a choice is final, and
 * write a label for the choice into the same TextView. City and brand choices drill down through
 * lists loaded from the activity's mToolDb (province → city, brand → series → model), and each
 * lower list starts with a "不限" row whose id is "0". City, brand and price choices are also
 * written through SharePreferenceUtils.setName, and setFilteType must run before any click because
 * every handler uses the state it sets.
 */
package com.jalvono.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.jalvono.activity.BaseActivity;
import com.jalvono.adapter.MyBrandAdapter;
import com.jalvono.android.R;
import com.jalvono.db.DBBrandModel;
import com.jalvono.db.DBCarModelModel;
import com.jalvono.db.DBCarSeriesModel;
import com.jalvono.db.DBCityModel;
import com.jalvono.db.DBPriceModel;
import com.jalvono.db.DBProvinceModel;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.view.SlideBar;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One inflated layout holds all four sub-panels, and each process method hides the other three
 * before wiring its own lists.
 */
public class PanelFilter2 extends LinearLayout
{
	/**
	 * These values are compared with txt.getTag().toString() in setFilteType; "4" routes to
	 * processSort.
	 */
	public static final String FILTER_TYPE_CITY = "1";
	public static final String FILTER_TYPE_BRANDE = "2";
	public static final String FILTER_TYPE_PRICE = "3";
	public static final String FILTER_TYPE_LENGTH = "4";

	/**
	 * These hold the last clicked province, city, brand and series, and later click handlers read
	 * them to build label text; they start as empty instances.
	 */
	DBProvinceModel dbProvinceModel = new DBProvinceModel();
	DBCityModel dbCityModel = new DBCityModel();
	DBBrandModel brandModel = new DBBrandModel();
	DBCarSeriesModel carSeriesModel = new DBCarSeriesModel();
	private Context mContext;
	private BaseActivity mMainActivity;
	private View mPanelBrand;
	private View mPanelCity;
	private View mPanelPrice;
	private View mPanelSort;
	Double minPrice;
	Double maxPrice;
	/**
	 * This is the tab label passed to setFilteType; final choices overwrite its text, and the city
	 * and brand handlers read it back to save the chosen name.
	 */
	private TextView textView;
	/**
	 * A bag of string filter values where "0" on the range and brand/region fields means no limit.
	 * Every field is a String, so the shallow Object.clone copy can be edited without touching the
	 * original.
	 */
	public static class FilterModel implements Cloneable
	{
		/**
		 * These four ids are the fields this panel writes for brand, series, model and price;
		 * toString omits them and reset leaves them as they are.
		 */
		public String BrandId = "0";
		public String CarSeriesId = "0";
		public String CarModelsId = "0";
		public String Pricenumber = "0";

		public String brand = "0";// 品牌 "0表示不限"
		public String region = "0";// 城市

		public String pricemin = "0";// 价格
		public String pricemax = "0";// 价格

		public String milemin = "0";// 里程
		public String milemax = "0";// 里程

		public String caragemin = "0";// 车龄
		public String caragemax = "0";// 车龄

		public String carlevel = "1";// 车型
		public String gearbox = "1";// 变速器类型
		public String color = "1";// 车辆颜色
		public String displacement = "1";// 排放量
		public String country = "1";// 国别
		public String devproperty = "1";// 使用性质
		public String drive = "1";// 驱动方式
		public String structure = "1";// 结构
		public String origin = "1";// 产地
		public String qatype = "1";// 平台认证
		public String other = "1";// 其他

		public String sort = "0"; // 列表的顺序（默认0：默认，1:价格-，2：价格+，3：最新发布，4：车龄-，5：里程-，6：资料全）

		@Override
		public String toString()
		{
			return "FilterModel [brand=" + brand + ", region=" + region + ", pricemin=" + pricemin + ", pricemax=" + pricemax + ", milemin="
					+ milemin + ", milemax=" + milemax + ", caragemin=" + caragemin + ", caragemax=" + caragemax + ", carlevel=" + carlevel
					+ ", gearbox=" + gearbox + ", color=" + color + ", displacement=" + displacement + ", country=" + country
					+ ", devproperty=" + devproperty + ", drive=" + drive + ", structure=" + structure + ", origin=" + origin + ", qatype="
					+ qatype + ", other=" + other + ", sort=" + sort + "]";
		}

		/**
		 * Restores the defaults of the fields declared from brand onward ("0" for ranges, brand
		 * and region, "1" for the option fields, "0" for sort); BrandId, CarSeriesId, CarModelsId
		 * and Pricenumber are not touched.
		 */
		public void reset()
		{
			brand = "0";
			region = "0";
			pricemin = "0";// 价格
			pricemax = "0";// 价格
			milemin = "0";// 里程
			milemax = "0";// 里程
			caragemin = "0";// 车龄
			caragemax = "0";// 车龄
			carlevel = "1";// 车型
			gearbox = "1";// 变速器类型
			color = "1";// 车辆颜色
			displacement = "1";// 排放量
			country = "1";// 国别
			devproperty = "1";// 使用性质
			drive = "1";// 驱动方式
			structure = "1";// 结构
			origin = "1";// 产地
			qatype = "1";// 平台认证
			other = "1";// 其他
			sort = "0";

		}

		/**
		 * Overridden so setFilteType can take a field-by-field copy of the caller's model.
		 */
		@Override
		protected Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/**
	 * Receives mOutFilterModel itself, not a copy, each time a selection is final, so every call
	 * on one panel session passes the same instance.
	 */
	public interface PanelFinishListener
	{
		void onClosePanel(FilterModel outFilterModel);
	}

	public PanelFinishListener mPanelFinishListener;
	/**
	 * This is the working copy edited by the click handlers; setFilteType replaces it on each
	 * call.
	 */
	private FilterModel mOutFilterModel;

	/**
	 * The context must be a BaseActivity, because the cast fails otherwise and every panel reads
	 * mMainActivity.mToolDb. The layout is inflated without a parent and then added filling this
	 * view in both directions.
	 */
	public PanelFilter2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.mContext = context;
		mMainActivity = (BaseActivity) mContext;
		View child = LayoutInflater.from(context).inflate(R.layout.layout_panelfilter, null);
		addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		initView(child);

	}

	/**
	 * The tag on txt must be set, because getTag().toString() needs a non-null tag. A tag matching
	 * no constant still replaces the working copy and listener but changes no panel. Each call
	 * rebuilds the chosen panel's adapters and listeners, replacing those from earlier calls.
	 */
	public void setFilteType(TextView txt, FilterModel inFilterModel, PanelFinishListener panelFInishListener)
	{
		String type = txt.getTag().toString();
		textView = txt;
		this.mPanelFinishListener = panelFInishListener;
		try
		{
			// If cloning fails, the fallback is a default FilterModel, so the caller's current
			// choices are dropped rather than carried over.
			this.mOutFilterModel = (FilterModel) inFilterModel.clone();
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
			this.mOutFilterModel = new FilterModel();
		}

		if (type.equals(FILTER_TYPE_BRANDE))
		{
			processBrand();
		}
		else if (type.equals(FILTER_TYPE_CITY))
		{
			processCity();
		}
		else if (type.equals(FILTER_TYPE_PRICE))
		{
			processPrice();
		}
		else if (type.equals(FILTER_TYPE_LENGTH))
		{
			processSort();
		}
	}

	/**
	 * Only the four container views are cached here; their inner lists share ids across panels, so
	 * each process method looks them up within its own container.
	 */
	private void initView(View view)
	{

		mPanelBrand = view.findViewById(R.id.framelayoutBrand);
		mPanelCity = view.findViewById(R.id.framelayoutCity);
		mPanelPrice = view.findViewById(R.id.framelayouPrice);
		mPanelSort = view.findViewById(R.id.framelayouSort);
	}

	/**
	 * CARIDS2 holds "brandId:seriesId:modelId" for saving under panelFilterBrand2, and Pid keeps
	 * the last clicked province id so the city handler can prefix it.
	 */
	private String CARIDS2;
	private List<DBProvinceModel> listProvince;
	private String Pid;
	private String brand;
	private String region;

	/**
	 * Two-level province → city picker. Picking a province with no cities closes at once;
	 * otherwise the city list opens and the close happens on a city click.
	 */
	private void processCity()
	{
		mPanelBrand.setVisibility(View.GONE);
		mPanelCity.setVisibility(View.VISIBLE);
		mPanelPrice.setVisibility(View.GONE);
		mPanelSort.setVisibility(View.GONE);

		final ListView mListView1 = (ListView) mPanelCity.findViewById(R.id.listView1);
		final ListView mListView2 = (ListView) mPanelCity.findViewById(R.id.listView2);
		final SlideBar slideBar = (SlideBar) mPanelCity.findViewById(R.id.slideBar);
		// The city list stays hidden until a province that has cities is clicked.
		mListView2.setVisibility(View.GONE);

		try
		{
			listProvince = mMainActivity.mToolDb.findAll(DBProvinceModel.class);
			Collections.sort(listProvince, new Comparator<DBProvinceModel>()
			{

				// Orders only by the first character of Provinceletters; if either side's letters
				// are empty the pair counts as equal. For example "A" against "B" gives 'A' - 'B'
				// = -1, so the result is -1. Collections.sort is stable, so provinces sharing a
				// first letter keep their database order.
				@Override
				public int compare(DBProvinceModel lhs, DBProvinceModel rhs)
				{
					int comp = 0;
					if (!TextUtils.isEmpty(lhs.getProvinceletters()) && !TextUtils.isEmpty(rhs.getProvinceletters()))
					{
						int index = lhs.getProvinceletters().charAt(0) - rhs.getProvinceletters().charAt(0);

						if (index < 0)
						{
							comp = -1;
						}
						else if (index > 0)
						{
							comp = 1;
						}
					}
					return comp;
				}
			});
		}
		catch (DbException e)
		{
			// On failure the exception is only printed, and listProvince keeps whatever it held
			// before.
			e.printStackTrace();
		}
		final MyProvlistAdapter myAdapterProvince = new MyProvlistAdapter(listProvince);
		mListView1.setAdapter(myAdapterProvince);

		slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner()
		{
			@Override
			public void onTouchLetterChange(MotionEvent event, String s)
			{
				try
				{
					// This is a linear scan for the first province whose uppercased first letter
					// equals the touched letter, and the list jumps there. It relies on the sort
					// above grouping provinces by letter. Exceptions are swallowed, so a bad row
					// stops the scan and leaves the position unchanged.
					for (int i = 0; i < listProvince.size(); i++)
					{
						String firstchar = listProvince.get(i).getProvinceletters().toUpperCase();
						if (firstchar.charAt(0) == s.charAt(0))
						{
							mListView1.setSelection(i);
							return;
						}
					}
				}
				catch (Exception e)
				{

				}
			}
		});

		mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{

				final DBProvinceModel m = (DBProvinceModel) arg0.getItemAtPosition(arg2);
				dbProvinceModel = m;
				// The province alone is encoded with city part 0, e.g. province id "12" gives
				// "12:0", and this value stands if the province has no cities.
				mOutFilterModel.region = m.Provinceid + ":" + 0;
				Pid = m.Provinceid;

				region = dbProvinceModel.getProvinceid();
				try
				{
					List<DBCityModel> listCity = mMainActivity.mToolDb.findAll(Selector.from(DBCityModel.class).where("ProvinceId", "=",
							m.Provinceid));

					if (listCity != null && listCity.size() > 0)
					{
						DBCityModel dbCityModel = new DBCityModel();
						dbCityModel.Cityid = "0";
						dbCityModel.Cityname = "不限";
						// The "不限" row with Cityid "0" goes first, so a city click on it yields
						// "Pid:0", the same region as the province alone.
						listCity.add(0, dbCityModel);

						mListView2.setVisibility(View.VISIBLE);
						MyCityAdapter myCityAdapter = new MyCityAdapter(listCity);

						mListView2.setAdapter(myCityAdapter);
						myAdapterProvince.notifyDataSetChanged();

					}
					else
					{
						// With no cities the choice is final: the listener gets the province-only
						// region and the label shows the province name.
						mPanelFinishListener.onClosePanel(mOutFilterModel);
						textView.setText(dbProvinceModel.getProvincename());
						mListView2.setVisibility(View.GONE);
					}

				}
				catch (DbException e)
				{
					e.printStackTrace();
				}
				// 保存城市
				SharePreferenceUtils.setName(mContext, "merchoiccity", textView.getText().toString());
				// 保存城市id
				SharePreferenceUtils.setName(mContext, "panelFilterRegion2", mOutFilterModel.region);

			}
		});

		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{

				DBCityModel m = (DBCityModel) arg0.getItemAtPosition(arg2);
				dbCityModel = m;
				// Combines the remembered province id with the city id, e.g. "12:305", or "12:0"
				// for the "不限" row.
				mOutFilterModel.region = Pid + ":" + m.Cityid;
				mPanelFinishListener.onClosePanel(mOutFilterModel);

				// The label is the province name alone for the "不限" row; otherwise the province
				// and city names are joined with no separator.
				if (dbCityModel.getCityname().contains("不限"))
				{
					textView.setText(dbProvinceModel.getProvincename());
				}
				else
				{
					textView.setText(dbProvinceModel.getProvincename() + dbCityModel.getCityname());
				}
				region = dbProvinceModel.getProvinceid() + "" + dbCityModel.getCityid();
				// 保存城市
				SharePreferenceUtils.setName(mContext, "merchoiccity", textView.getText().toString());
				// 保存城市id
				SharePreferenceUtils.setName(mContext, "panelFilterRegion2", mOutFilterModel.region);

			}
		});

		mListView1.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView arg0, int scrollState)
			{
				// A fling on the province list hides the city list so it is not shown next to a
				// different province.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
				{
					mListView2.setVisibility(View.GONE);
				}

			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3)
			{
			}
		});
	}

	/**
	 * Three-level brand → series → model picker. Each level closes the panel only when the next
	 * level has no rows, and every click saves the label and CARIDS2.
	 */
	private void processBrand()
	{
		mPanelBrand.setVisibility(View.VISIBLE);
		mPanelCity.setVisibility(View.GONE);
		mPanelPrice.setVisibility(View.GONE);
		mPanelSort.setVisibility(View.GONE);

		final ListView mListView1 = (ListView) mPanelBrand.findViewById(R.id.listView1);
		final ListView mListView2 = (ListView) mPanelBrand.findViewById(R.id.listView2);
		final ListView mListView3 = (ListView) mPanelBrand.findViewById(R.id.listView3);
		final SlideBar slideBar = (SlideBar) mPanelBrand.findViewById(R.id.slideBar);

		mListView2.setVisibility(View.GONE);
		mListView3.setVisibility(View.GONE);

		try
		{
			List<DBBrandModel> data = mMainActivity.mToolDb.findAll(DBBrandModel.class);

			// A "不限" brand with id "0" and letter "#" is put first in the list.
			DBBrandModel dbBrandModel = new DBBrandModel();
			dbBrandModel.setBrandid("0");
			dbBrandModel.Brandletters = "#";
			dbBrandModel.Brandname = "不限";
			data.add(0, dbBrandModel);

			final MyBrandAdapter mMyBrandAdapter = new MyBrandAdapter(mContext, data);
			// The adapter gets the currently chosen brand id before any click; each brand click
			// updates it.
			mMyBrandAdapter.selectedBrandId = mOutFilterModel.BrandId;

			slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner()
			{
				@Override
				public void onTouchLetterChange(MotionEvent event, String s)
				{
					// The index of the first matching entry in the adapter's starting-letter array
					// is used directly as the list position.
					Character[] characters = mMyBrandAdapter.getStartingLetters();
					try
					{
						for (int i = 0; i < characters.length; i++)
						{
							if (s.charAt(0) == characters[i])
							{
								mListView1.setSelection(i);
								return;
							}
						}
					}
					catch (Exception e)
					{
					}
				}
			});
			mListView1.setAdapter(mMyBrandAdapter);
			mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{
					final DBBrandModel m = (DBBrandModel) arg0.getItemAtPosition(arg2);
					// A brand click resets series and model to "0", so brand "7" gives CARIDS2
					// "7:0:0", and it hides any model list left from an earlier series.
					brandModel = m;
					mOutFilterModel.BrandId = m.Brandid;
					mMyBrandAdapter.selectedBrandId = m.Brandid;
					mOutFilterModel.CarSeriesId = "0";
					mOutFilterModel.CarModelsId = "0";
					CARIDS2 = mOutFilterModel.BrandId + ":" + "0" + ":" + "0";
					mListView3.setVisibility(View.GONE);
					try
					{
						List<DBCarSeriesModel> listsub = mMainActivity.mToolDb.findAll(Selector.from(DBCarSeriesModel.class).where("BrandId", "=",
								m.Brandid));
						if (listsub != null && listsub.size() > 0)
						{
							DBCarSeriesModel dbCarSeriesModel = new DBCarSeriesModel();
							dbCarSeriesModel.CarSeriesId = "0";
							dbCarSeriesModel.CarSeriesname = "不限";
							listsub.add(0, dbCarSeriesModel);

							mListView2.setVisibility(View.VISIBLE);
							MyBrandCarSeriesAdapter myBrandCarSeriesAdapter = new MyBrandCarSeriesAdapter(listsub);

							mListView2.setAdapter(myBrandCarSeriesAdapter);
						}
						else
						{
							// With no series, the brand-only ids are handed back and the label
							// shows the brand name.
							mPanelFinishListener.onClosePanel(mOutFilterModel);
							mListView2.setVisibility(View.GONE);
							textView.setText(m.getBrandname());

						}
					}
					catch (DbException e)
					{
						e.printStackTrace();
					}
					// The brand list redraws so the adapter reflects the new selectedBrandId.
					mMyBrandAdapter.notifyDataSetChanged();
					// 保存品牌
					SharePreferenceUtils.setName(mContext, "merchoicbrand", textView.getText().toString());
					Log.e("choicbrand", "SharePreferenceUtils--merchoicbrand:" + textView.getText().toString());
					// 保存carids
					SharePreferenceUtils.setName(mContext, "panelFilterBrand2", CARIDS2);
					Log.e("CARIDS", "SharePreferenceUtils--CARIDS:" + CARIDS2);

				}
			});
			mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{

					DBCarSeriesModel model = (DBCarSeriesModel) arg0.getItemAtPosition(arg2);
					// The series is remembered so the model handler can build its label.
					carSeriesModel = model;

					mOutFilterModel.CarSeriesId = model.CarSeriesId;
					mOutFilterModel.CarModelsId = "0";
					// The model resets to "0", e.g. brand "7" and series "15" give "7:15:0".
					CARIDS2 = mOutFilterModel.BrandId + ":" + mOutFilterModel.CarSeriesId + ":" + "0";
					try
					{
						List<DBCarModelModel> listSub = mMainActivity.mToolDb.findAll(Selector.from(DBCarModelModel.class).where("CarSeriesId",
								"=", model.CarSeriesId));
						// When models exist, a "不限" row with id "0" is put first and the model
						// list opens without closing the panel.
						if (listSub != null && listSub.size() > 0)
						{
							DBCarModelModel dbCarModelModel = new DBCarModelModel();
							dbCarModelModel.CarModelsId = "0";
							dbCarModelModel.CarModelsname = "不限";
							listSub.add(0, dbCarModelModel);

							MyBrandModelAdapter myBrandModelAdapter = new MyBrandModelAdapter(listSub);

							mListView3.setAdapter(myBrandModelAdapter);
							mListView3.setVisibility(View.VISIBLE);
						}
						else
						{
							mPanelFinishListener.onClosePanel(mOutFilterModel);
							mListView3.setVisibility(View.GONE);
							// With no models the choice is final. The label is the brand name
							// alone for the "不限" series, otherwise brand and series joined with no
							// separator.
							if (carSeriesModel.getCarSeriesname().contains("不限"))
							{
								textView.setText(brandModel.getBrandname());
							}
							else
							{
								textView.setText(brandModel.getBrandname() + carSeriesModel.getCarSeriesname());
							}
						}

					}
					catch (DbException e)
					{
						e.printStackTrace();
					}

					// 保存品牌
					SharePreferenceUtils.setName(mContext, "merchoicbrand", textView.getText().toString());
					Log.e("choicbrand", "SharePreferenceUtils--merchoicbrand:" + textView.getText().toString());
					// 保存carids
					SharePreferenceUtils.setName(mContext, "panelFilterBrand2", CARIDS2);
					Log.e("CARIDS", "SharePreferenceUtils--CARIDS:" + CARIDS2);
				}
			});
			mListView3.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{

					DBCarModelModel model = (DBCarModelModel) arg0.getItemAtPosition(arg2);

					mOutFilterModel.CarModelsId = model.CarModelsId;

					// The full triple is built here, e.g. "7:15:230", or "7:15:0" for the "不限"
					// model row.
					CARIDS2 = mOutFilterModel.BrandId + ":" + mOutFilterModel.CarSeriesId + ":" + mOutFilterModel.CarModelsId;
					mPanelFinishListener.onClosePanel(mOutFilterModel);

					// For the "不限" model the label is the series name alone, without the brand;
					// otherwise brand, series and model are joined with no separator.
					if (model.getCarModelsname().contains("不限"))
					{
						textView.setText(carSeriesModel.getCarSeriesname());

					}
					else
					{
						textView.setText(brandModel.getBrandname() + carSeriesModel.getCarSeriesname() + model.getCarModelsname());
					}
					// 保存品牌
					SharePreferenceUtils.setName(mContext, "merchoicbrand", textView.getText().toString());
					Log.e("choicbrand", "SharePreferenceUtils--merchoicbrand:" + textView.getText().toString());
					// 保存carids
					SharePreferenceUtils.setName(mContext, "panelFilterBrand2", CARIDS2);
					Log.e("CARIDS", "SharePreferenceUtils--CARIDS:" + CARIDS2);

				}
			});

			// A fling on the brand list hides both deeper lists; a fling on the series list hides
			// only the model list.
			mListView1.setOnScrollListener(new AbsListView.OnScrollListener()
			{

				@Override
				public void onScrollStateChanged(AbsListView arg0, int scrollState)
				{
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
					{
						mListView2.setVisibility(View.GONE);
						mListView3.setVisibility(View.GONE);
					}

				}

				@Override
				public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3)
				{
				}
			});

			mListView2.setOnScrollListener(new AbsListView.OnScrollListener()
			{
				@Override
				public void onScrollStateChanged(AbsListView arg0, int scrollState)
				{
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
					{
						mListView3.setVisibility(View.GONE);

					}
				}

				@Override
				public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3)
				{
				}
			});
		}
		catch (DbException e)
		{
			// If loading brands fails, none of the adapters or listeners above are installed on
			// this call, so any from an earlier call stay in place.
			e.printStackTrace();
		}
	}

	/**
	 * Single-level price picker built from the price table; one click closes the panel.
	 */
	private void processPrice()
	{
		mPanelBrand.setVisibility(View.GONE);
		mPanelPrice.setVisibility(View.VISIBLE);
		mPanelSort.setVisibility(View.GONE);
		mPanelCity.setVisibility(View.GONE);

		ListView mListView1 = (ListView) mPanelPrice.findViewById(R.id.listView1);

		try
		{
			final List<DBPriceModel> data = mMainActivity.mToolDb.findAll(DBPriceModel.class);

			// The row whose Pricenumber equals the working copy's gets the selected background,
			// and every other row resets to the normal selector because views are reused.
			class MyAdapter extends BaseAdapter
			{
				@Override
				public int getCount()
				{
					return data == null ? 0 : data.size();
				}

				@Override
				public Object getItem(int position)
				{
					return data.get(position);
				}

				@Override
				public long getItemId(int position)
				{
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					if (convertView == null)
					{
						convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_istview, null);
					}
					TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
					if (data.get(position).Pricenumber.equals(mOutFilterModel.Pricenumber))
					{
						convertView.setBackgroundResource(R.drawable.bg_filter_selected);
					}
					else
					{
						convertView.setBackgroundResource(R.drawable.btn_transfer_selector);
					}
					textView1.setText(data.get(position).getPricename());
					return convertView;
				}
			}

			mListView1.setAdapter(new MyAdapter());
			mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{
					DBPriceModel m = (DBPriceModel) arg0.getItemAtPosition(arg2);
					mOutFilterModel.Pricenumber = m.Pricenumber;
					// Two Pricenumber values are mapped explicitly: "0" saves min "0" and max
					// "100", and "100-100000" saves min "100" and max "100".
					if ("0".equals(m.Pricenumber))
					{
						SharePreferenceUtils.setName(mContext, "priceMin2", "0");
						SharePreferenceUtils.setName(mContext, "priceMax2", "100");
					}
					else if ("100-100000".equals(m.Pricenumber))
					{
						SharePreferenceUtils.setName(mContext, "priceMin2", "100");
						SharePreferenceUtils.setName(mContext, "priceMax2", "100");
					}
					else
					{
						// Other values split at the first '-', so "10-20" saves min "10" and max
						// "20".
						int i = m.Pricenumber.indexOf("-");
						SharePreferenceUtils.setName(mContext, "priceMin2", m.Pricenumber.substring(0, i));
						SharePreferenceUtils.setName(mContext, "priceMax2", m.Pricenumber.substring(i + 1, m.Pricenumber.length()));

					}
					// The listener is called only after both price keys are written.
					mPanelFinishListener.onClosePanel(mOutFilterModel);
					textView.setText(m.getPricename());
				}
			});
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * A row's position is the code stored in FilterModel.sort, matching the order documented on
	 * that field, so this order must not change independently.
	 */
	private String[] sortSelect = {"默认排序", "价格最低", "价格最高", "最新发布", "车龄最短", "里程最少", "资料最全"};

	/**
	 * Single-level sort picker over sortSelect; unlike the other panels it writes no preferences.
	 */
	private void processSort()
	{
		mPanelBrand.setVisibility(View.GONE);
		mPanelPrice.setVisibility(View.GONE);
		mPanelSort.setVisibility(View.VISIBLE);
		mPanelCity.setVisibility(View.GONE);

		ListView mListView1 = (ListView) mPanelSort.findViewById(R.id.listView1);

		class MyAdapter extends BaseAdapter
		{
			@Override
			public int getCount()
			{
				return sortSelect.length;
			}

			@Override
			public Object getItem(int position)
			{
				return sortSelect[position];
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				if (convertView == null)
				{
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_istview, null);
				}
				TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
				// the selected sort is stored as its position in sortSelect
				if (String.valueOf(position).equals(mOutFilterModel.sort))
				{
					convertView.setBackgroundResource(R.drawable.bg_filter_selected);
				}
				else
				{
					convertView.setBackgroundResource(R.drawable.btn_transfer_selector);
				}
				textView1.setText(sortSelect[position]);
				return convertView;
			}
		}

		mListView1.setAdapter(new MyAdapter());
		mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// The clicked position becomes the sort code, e.g. the third row stores "2".
				mOutFilterModel.sort = "" + arg2;
				mPanelFinishListener.onClosePanel(mOutFilterModel);
				textView.setText(sortSelect[arg2]);
			}
		});
	}

	/**
	 * Province adapter with sticky headers keyed on the first letter of Provinceletters. For
	 * SectionIndexer every row is its own section, and the constructor precomputes both arrays
	 * from the list it is given.
	 */
	private class MyProvlistAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer
	{

		private List<DBProvinceModel> mData;
		private Character[] sectionsLetters;
		private int[] sectionIndices;

		/**
		 * Identity mapping [0, 1, …, n-1], so section i starts at position i.
		 */
		private int[] getSectionIndices()
		{
			int[] sections = new int[mData.size()];
			for (int i = 0; i < mData.size(); i++)
			{
				sections[i] = i;
			}
			return sections;
		}

		/**
		 * Gives one letter per row, so the sections array repeats letters shared by several
		 * provinces.
		 */
		private Character[] getStartingLetters()
		{
			Character[] letters = new Character[sectionIndices.length];
			for (int i = 0; i < sectionIndices.length; i++)
			{
				letters[i] = mData.get(i).getProvinceletters().charAt(0);
			}
			return letters;
		}

		public MyProvlistAdapter(List<DBProvinceModel> listProvince)
		{
			mData = listProvince;

			sectionIndices = getSectionIndices();
			sectionsLetters = getStartingLetters();
		}

		@Override
		public int getCount()
		{
			return mData.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mData.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_istview, null);
			}

			TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
			textView1.setText(mData.get(position).getProvincename());
			return convertView;
		}

		@Override
		public int getPositionForSection(int section)
		{
			// Out-of-range sections are clamped. With 10 rows, section 15 maps to position 9 and
			// section -2 to position 0.
			if (section >= sectionIndices.length)
			{
				section = sectionIndices.length - 1;
			}
			else if (section < 0)
			{
				section = 0;
			}
			return sectionIndices[section];
		}

		@Override
		public int getSectionForPosition(int position)
		{
			// With identity indices the first i where position < i is position + 1, so the result
			// equals the position, e.g. 3 → 3; positions past the end return n - 1.
			for (int i = 0; i < sectionIndices.length; i++)
			{
				if (position < sectionIndices[i])
				{
					return i - 1;
				}
			}
			return sectionIndices.length - 1;
		}

		@Override
		public Object[] getSections()
		{
			return sectionsLetters;
		}

		@Override
		public long getHeaderId(int position)
		{
			// The char code of the first letter, e.g. 'A' → 65, so rows sharing a letter share one
			// header. Unlike the slide bar lookup, this is case-sensitive.
			return mData.get(position).getProvinceletters().charAt(0);
		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.header, parent, false);
			}
			TextView txt = (TextView) convertView.findViewById(R.id.text1);
			char headerChar = '#';
			headerChar = mData.get(position).getProvinceletters().charAt(0);
			txt.setText(String.valueOf(headerChar));
			return convertView;
		}
	}

	/**
	 * Plain list of city names; the first row is the "不限" entry added by the province click
	 * handler.
	 */
	private class MyCityAdapter extends BaseAdapter
	{

		private List<DBCityModel> mData;

		public MyCityAdapter(List<DBCityModel> listCity)
		{
			mData = listCity;
		}

		@Override
		public int getCount()
		{
			return mData.size();
		}

		@Override
		public Object getItem(int arg0)
		{
			return mData.get(arg0);
		}

		@Override
		public long getItemId(int arg0)
		{
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2)
		{
			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_istview, null);
			}

			TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
			textView1.setText(mData.get(position).getCityname());
			return convertView;
		}
	}

	/**
	 * Series adapter with sticky headers keyed on the first pinyin letter. Its section arrays are
	 * not filled by the constructor, while count and row access tolerate a null list.
	 */
	private class MyBrandCarSeriesAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer
	{
		private List<DBCarSeriesModel> mData;
		private Character[] sectionsLetters;
		private int[] sectionIndices;

		/**
		 * Identity mapping as in the province adapter, and an empty array when there is no data.
		 */
		private int[] getSectionIndices()
		{
			int[] sections;
			if (mData == null)
			{
				sections = new int[] {};
			}
			else
			{
				sections = new int[mData.size()];
				for (int i = 0; i < mData.size(); i++)
				{
					sections[i] = i;
				}
			}
			return sections;
		}

		private Character[] getStartingLetters()
		{
			Character[] letters = new Character[sectionIndices.length];
			for (int i = 0; i < sectionIndices.length; i++)
			{
				try
				{
					// A row with missing or empty pinyin throws here, and the catch substitutes
					// '#'.
					letters[i] = mData.get(i).getCarSeriespinyin().charAt(0);
				}
				catch (Exception e)
				{
					letters[i] = '#';
				}

			}
			return letters;
		}

		public MyBrandCarSeriesAdapter(List<DBCarSeriesModel> data)
		{
			mData = data;
		}

		@Override
		public int getCount()
		{
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mData.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_istview, null);
			}
			TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
			textView1.setText(mData.get(position).getCarSeriesname());
			return convertView;
		}

		@Override
		public int getPositionForSection(int section)
		{
			if (section >= sectionIndices.length)
			{
				section = sectionIndices.length - 1;
			}
			else if (section < 0)
			{
				section = 0;
			}
			return sectionIndices[section];
		}

		@Override
		public int getSectionForPosition(int position)
		{
			for (int i = 0; i < sectionIndices.length; i++)
			{
				if (position < sectionIndices[i])
				{
					return i - 1;
				}
			}
			return sectionIndices.length - 1;
		}

		@Override
		public Object[] getSections()
		{
			return sectionsLetters;
		}

		@Override
		public long getHeaderId(int position)
		{

			// When pinyin lookup fails the id stays 0, so all such rows share one header group.
			long h = 0;
			try
			{
				h = mData.get(position).getCarSeriespinyin().charAt(0);
			}
			catch (Exception e)
			{
			}

			return h;
		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.header, parent, false);
			}
			TextView txt = (TextView) convertView.findViewById(R.id.text1);
			char headerChar = '#';

			try
			{
				// The header text is uppercased while getHeaderId is not, so 'a' and 'A' rows get
				// separate headers showing the same letter.
				headerChar = mData.get(position).getCarSeriespinyin().toUpperCase().charAt(0);
			}
			catch (Exception e)
			{
				headerChar = '#';
			}

			txt.setText(String.valueOf(headerChar));
			return convertView;
		}
	}

	/**
	 * Plain list of model names; the first row is the "不限" entry added by the series click
	 * handler, and count is 0 for a null list.
	 */
	private class MyBrandModelAdapter extends BaseAdapter
	{

		private List<DBCarModelModel> mData;

		public MyBrandModelAdapter(List<DBCarModelModel> mData)
		{
			this.mData = mData;
		}

		@Override
		public int getCount()
		{
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mData.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_istview, null);
			}
			TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
			textView1.setText(mData.get(position).getCarModelsname());
			return convertView;
		}

	}

}
