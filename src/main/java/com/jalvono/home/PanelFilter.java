/*
 * A LinearLayout that holds four filter panels (brand, city, price and sort) and shows one of them
 * at a time, picked by the tag of the tab TextView given to setFilteType. That call must come
 * before any panel is used: it stores the tab, the PanelFinishListener and a cloned FilterModel,
 * then runs one process method. The process method loads rows from BaseActivity.mToolDb, binds
 * list adapters and sets click listeners on them. A final pick writes into the clone, passes it to
 * onClosePanel, puts a readable label on the tab and saves label and ids through
 * SharePreferenceUtils. Brand and city picks drill down through dependent columns, and fields such
 * as Pid and brandModel carry each earlier pick to the later click handlers.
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

public class PanelFilter extends LinearLayout {

	private Context mContext;
	private BaseActivity mMainActivity;
	private View mPanelBrand;
	private View mPanelCity;
	private View mPanelPrice;
	private View mPanelSort;

	/**
	 * Tag strings that setFilteType compares with the tab's tag; a tag of "4" opens the sort
	 * panel, and a tag matching none of them leaves the panels as they were.
	 */
	public final static String FILTER_TYPE_CITY = "1";
	public final static String FILTER_TYPE_BRANDE = "2";
	public final static String FILTER_TYPE_PRICE = "3";
	public final static String FILTER_TYPE_LENGTH = "4";

	/**
	 * Working copy cloned in setFilteType. Click handlers only reassign its String fields, so the
	 * caller's own FilterModel changes only if the caller copies from the object it gets in
	 * onClosePanel.
	 */
	private FilterModel mOutFilterModel;
	public PanelFinishListener mPanelFinishListener;
	/**
	 * Tab label passed to setFilteType; every panel writes the chosen name here, and the city and
	 * brand panels then save this same text to preferences.
	 */
	private TextView textView;
	/**
	 * Last province, city, brand and series rows clicked; later-level handlers read them to build
	 * labels, e.g. province name followed by city name.
	 */
	DBProvinceModel dbProvinceModel = new DBProvinceModel();
	DBCityModel dbCityModel = new DBCityModel();
	DBBrandModel brandModel = new DBBrandModel();
	DBCarSeriesModel carSeriesModel = new DBCarSeriesModel();
	/**
	 * Sort labels; a row's index becomes FilterModel.sort as a string, so the third entry is
	 * stored as "2".
	 */
	private String[] sortSelect = { "默认排序", "价格最低", "价格最高", "最新发布", "车龄最短", "里程最少",
			"资料最全" };
	/**
	 * Brand selection as "brand:series:model", with "0" for any level not chosen, e.g. "12:0:0"
	 * after only a brand pick; saved under "panelFilterBrand".
	 */
	private String CARIDS;
	private String brand;
	private String region;
	/**
	 * Province id from the last province click. The city column's handler prefixes region with it,
	 * which works because city rows are only shown after a province click has set it.
	 */
	private String Pid ;
	/**
	 * Shared by the province adapter and the SlideBar handler, so both index the same sorted
	 * order.
	 */
	private List<DBProvinceModel> listProvince;
	Double priceMin ;
	Double priceMax;

	/**
	 * The cast means the view only works inside a BaseActivity; any other Context throws
	 * ClassCastException here.
	 */
	public PanelFilter(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mMainActivity = (BaseActivity) mContext;

		// Inflated with a null parent, so the layout's own root params are not applied; addView
		// supplies MATCH_PARENT in both directions instead.
		View child = LayoutInflater.from(context).inflate(
				R.layout.layout_panelfilter, null);
		this.addView(child, new  LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		initView(child);
	}

	public interface PanelFinishListener {
		void onClosePanel(FilterModel filterModel);
	}

	// 根据标签类型显示对应的筛选面板
	public void setFilteType(final TextView txt, FilterModel model,
			PanelFinishListener panelFinishListener) {
		// The tab must carry a non-null tag, and its toString() is what gets matched against the
		// FILTER_TYPE constants.
		String type = txt.getTag().toString();
		textView = txt;
		mPanelFinishListener = panelFinishListener;
		try {
			// Object.clone gives a field-by-field copy; if it ever failed, a default FilterModel
			// replaces it and every earlier pick would be lost.
			mOutFilterModel = (FilterModel) model.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			mOutFilterModel = new FilterModel();
		}
		if (type.equals(FILTER_TYPE_BRANDE)) {
			processBrand();
		} else if (type.equals(FILTER_TYPE_CITY)) {
			processCity();
		} else if (type.equals(FILTER_TYPE_PRICE)) {
			processPrice();
		} else if (type.equals(FILTER_TYPE_LENGTH)) {
			processSort();
		}
	}

	/**
	 * The four panel containers are found once here; each process method then toggles their
	 * visibility and searches inside them for its own lists.
	 */
	private void initView(View view) {
		mPanelBrand = view.findViewById(R.id.framelayoutBrand);
		mPanelCity = view.findViewById(R.id.framelayoutCity);
		mPanelPrice = view.findViewById(R.id.framelayouPrice);
		mPanelSort = view.findViewById(R.id.framelayouSort);
	}

	private void processCity() {

		// Exactly one panel is visible after each process method; the other three do the same
		// four-way switch.
		mPanelBrand.setVisibility(View.GONE);
		mPanelCity.setVisibility(View.VISIBLE);
		mPanelPrice.setVisibility(View.GONE);
		mPanelSort.setVisibility(View.GONE);

		final ListView mListView1 = (ListView) mPanelCity
				.findViewById(R.id.listView1);
		final ListView mListView2 = (ListView) mPanelCity
				.findViewById(R.id.listView2);
		SlideBar slideBar = (SlideBar) mPanelCity.findViewById(R.id.slideBar);
		// City column stays hidden until a province is clicked.
		mListView2.setVisibility(View.GONE);
		try {
			listProvince = BaseActivity.mToolDb
					.findAll(DBProvinceModel.class);
			// Orders provinces by the first char of their letters only, e.g. "B…" versus "A…"
			// gives 'B'-'A'=1>0, so A comes first. An empty value on either side compares equal,
			// and Collections.sort is stable, so ties keep database order. Grouping equal first
			// letters together is what lets the sticky headers and the SlideBar jump work.
			Collections.sort(listProvince, new Comparator<DBProvinceModel>() {

				@Override
				public int compare(DBProvinceModel lhs, DBProvinceModel rhs) {
					int returnVal = 0;
					if (!TextUtils.isEmpty(lhs.getProvinceletters())
							&& !TextUtils
									.isEmpty(rhs.getProvinceletters())) {
						int t= lhs.getProvinceletters()
						.charAt(0)
						- rhs.getProvinceletters().charAt(
								0);
						if (t < 0) {
							returnVal = -1;
						} else if (t > 0) {
							returnVal = 1;
						}
					}
					return returnVal;
				}
			});
		} catch (DbException e) {
			e.printStackTrace();
		}
		final MyProvlistAdapter myAdapterProvince = new MyProvlistAdapter(
				listProvince);

		mListView1.setAdapter(myAdapterProvince);
		slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {

					@Override
					public void onTouchLetterChange(MotionEvent event,
							String s) {
						// Selects the first province whose upper-cased first letter equals the
						// touched letter; with no match the list stays put. A null or empty letter
						// throws, which ends the scan silently.
						try {
							for (int i = 0; i < listProvince.size(); i++) {
								if (listProvince.get(i)
										.getProvinceletters().toUpperCase().charAt(0) == s
										.charAt(0)) {
									mListView1.setSelection(i);
									break;
								}
							}
						} catch (Exception e) {

						}
					}
				});

		mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				DBProvinceModel m1 = (DBProvinceModel) parent
						.getItemAtPosition(position);
				dbProvinceModel =(DBProvinceModel) parent
				.getItemAtPosition(position);
				// Province-level region is "provinceId:0", e.g. id "5" gives "5:0", meaning the
				// whole province; a later city click overwrites it.
				mOutFilterModel.region = m1.Provinceid + ":" +"0";
				Pid = m1.Provinceid;
				region = dbProvinceModel.getProvinceid();
				try {
					List<DBCityModel> listCity = BaseActivity.mToolDb
							.findAll(Selector
									.from(DBCityModel.class)
									.where("ProvinceId",
											"=",
											m1.Provinceid));
					// When the province has cities, a "不限" row with Cityid "0" is put first and
					// the city column opens, so the panel stays open. With no cities the pick is
					// final: the listener gets the province-level region at once and the tab shows
					// the province name, or "不限" when the name contains it.
					if (listCity != null && listCity.size() > 0) {
						DBCityModel dbCityModel = new DBCityModel() ;
						dbCityModel.Cityid = "0";
						dbCityModel.Cityname = "不限";
						listCity.add(0,dbCityModel);
						mListView2.setVisibility(View.VISIBLE);
						List<DBCityModel> list = listCity;

						MyCityAdapter adapter = new MyCityAdapter(list);

						mListView2.setAdapter(adapter);
						myAdapterProvince.notifyDataSetChanged();

					} else {
						mPanelFinishListener
								.onClosePanel(mOutFilterModel);
						if (dbProvinceModel.getProvincename()
								.contains("不限")){
							textView.setText("不限");
						} else {
							textView.setText(dbProvinceModel
									.getProvincename());

							}
						mListView2.setVisibility(View.GONE);

					}
				} catch (DbException e) {
					e.printStackTrace();
				}
				// Runs after both branches. In the branch that opens the city column, the tab text
				// has not been changed yet, so "choiccity" receives the label that was already
				// there.
				SharePreferenceUtils.setName(
						mContext,
						"choiccity",
						textView.getText().toString());
				SharePreferenceUtils.setName(
						mContext,
						"panelFilterRegion",
						mOutFilterModel.region);

			}

		});

		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DBCityModel m1 = (DBCityModel) parent
						.getItemAtPosition(position);
				dbCityModel =(DBCityModel) parent
				.getItemAtPosition(position);
				// Region becomes "Pid:Cityid", e.g. "5:12"; the "不限" row gives "5:0", which is the
				// same whole-province value a province click produces.
				mOutFilterModel.region = Pid + ":"
						+ m1.Cityid;
				mPanelFinishListener.onClosePanel(mOutFilterModel);
				// The "不限" row labels the tab with the province name alone; any other city is
				// appended straight after the province name with no separator.
				if (dbCityModel.getCityname().contains("不限")) {
					textView.setText(dbProvinceModel
							.getProvincename());
				} else {
					textView.setText(dbProvinceModel
							.getProvincename()
							+ dbCityModel.getCityname());
				}
				region = dbProvinceModel.getProvinceid() +dbCityModel.getCityid();
				SharePreferenceUtils.setName(
						mContext,
						"choiccity",
						textView.getText().toString());
				SharePreferenceUtils.setName(
						mContext,
						"panelFilterRegion",
						mOutFilterModel.region);
			}
		});

		mListView1
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(
							AbsListView view, int scrollState) {
						// Flinging the province list hides the city column so it no longer sits
						// beside a province it doesn't belong to.
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
							mListView2.setVisibility(View.GONE);
						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
					}
				});

	}

	private void processBrand() {

		mPanelBrand.setVisibility(View.VISIBLE);
		mPanelCity.setVisibility(View.GONE);
		mPanelPrice.setVisibility(View.GONE);
		mPanelSort.setVisibility(View.GONE);
		final ListView mListView1 = (ListView) mPanelBrand
				.findViewById(R.id.listView1);
		final ListView mListView2 = (ListView) mPanelBrand
				.findViewById(R.id.listView2);

		final ListView mListView3 = (ListView) mPanelBrand
				.findViewById(R.id.listView3);
		SlideBar slideBar = (SlideBar) mPanelBrand.findViewById(R.id.slideBar);
		// Series and model columns start hidden; each appears only after a pick in the column to
		// its left.
		mListView2.setVisibility(View.GONE);
		mListView3.setVisibility(View.GONE);

		try {
			List<DBBrandModel> data = BaseActivity.mToolDb
					.findAll(DBBrandModel.class);
			// Synthetic first row "不限" with id "0" and letter "#", so an all-brands choice is
			// always at position 0.
			DBBrandModel dbBrandModel = new DBBrandModel();
			dbBrandModel.setBrandid("0");
			dbBrandModel.Brandletters = "#";
			dbBrandModel.Brandname = "不限";
			data.add(0, dbBrandModel);
			final MyBrandAdapter mMyBrandAdapter = new MyBrandAdapter(mContext, data);
			mMyBrandAdapter.selectedBrandId = mOutFilterModel.BrandId;

			// The index of the first letter in getStartingLetters that equals the touched letter
			// is used directly as the list position; no match leaves the list where it is, and any
			// exception is swallowed.
			slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {

				@Override
				public void onTouchLetterChange(MotionEvent event, String s) {
					Character[] characters=mMyBrandAdapter.getStartingLetters();
					try {
						for (int i = 0; i < characters.length; i++) {
							if (s.charAt(0) == characters[i]) {
								mListView1.setSelection(i);
								break;
							}
						}
					} catch (Exception e) {

					}
				}
			});
			mListView1.setAdapter(mMyBrandAdapter);
			mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					DBBrandModel m1 = (DBBrandModel) parent
							.getItemAtPosition(position);
					brandModel = m1;
					// Picking a brand resets series and model to "0", so a series chosen under a
					// previous brand cannot survive into the new selection; CARIDS becomes e.g.
					// "12:0:0".
					mOutFilterModel.BrandId = m1.Brandid;
					mMyBrandAdapter.selectedBrandId = m1.Brandid;
					mOutFilterModel.CarSeriesId = "0";
					mOutFilterModel.CarModelsId = "0";
					CARIDS = mOutFilterModel.BrandId + ":" + "0" + ":" + "0";

					// The model column is hidden because its rows belonged to the previously
					// chosen series.
					mListView3.setVisibility(View.GONE);
					try {
						List<DBCarSeriesModel> listsub = BaseActivity.mToolDb
								.findAll(Selector
										.from(DBCarSeriesModel.class)
										.where("BrandId",
												"=",
												m1.Brandid));

						// A brand with series opens the series column headed by a "不限" row with id
						// "0"; a brand with none ends the pick right away with a brand-only
						// selection and the brand name on the tab.
						if (listsub != null && listsub.size() > 0) {
							DBCarSeriesModel dbCarSeriesModel = new DBCarSeriesModel();
							dbCarSeriesModel.CarSeriesId = "0";
							dbCarSeriesModel.CarSeriesname = "不限";
							listsub.add(0, dbCarSeriesModel);
							mListView2.setVisibility(View.VISIBLE);
							final MyBrandCarSeriesAdapter myBrandCarSeriesAdapter = new MyBrandCarSeriesAdapter(
									listsub);
							mListView2.setAdapter(myBrandCarSeriesAdapter);

						} else {
							mPanelFinishListener
									.onClosePanel(mOutFilterModel);
							mListView2.setVisibility(View.GONE);
							textView.setText(m1.getBrandname());

						}
					} catch (DbException e) {
						e.printStackTrace();
					}
					// Redraws the brand list so the adapter can reflect the new selectedBrandId.
					mMyBrandAdapter.notifyDataSetChanged();
					// Saved on every brand click, even when the series column opens and the tab
					// text is still the previous label.
					SharePreferenceUtils
							.setName(
									mContext,
									"choicbrand",
									textView
											.getText()
											.toString());
					Log.e("choicbrand", "SharePreferenceUtils--choicbrand:"
							+ textView.getText()
									.toString());
					SharePreferenceUtils
							.setName(
									mContext,
									"panelFilterBrand",
									CARIDS);
					Log.e("CARIDS", "SharePreferenceUtils--CARIDS:" + CARIDS);
				}
			});

			mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					DBCarSeriesModel m2 = (DBCarSeriesModel) parent
							.getItemAtPosition(position);
					carSeriesModel = m2;
					// A new series resets the model to "0", giving CARIDS like "12:34:0".
					mOutFilterModel.CarSeriesId = m2.CarSeriesId;
					mOutFilterModel.CarModelsId = "0";
					CARIDS = mOutFilterModel.BrandId + ":"
							+ mOutFilterModel.CarSeriesId + ":" + "0";
					try {
						List<DBCarModelModel> listSub = BaseActivity.mToolDb
								.findAll(Selector
										.from(DBCarModelModel.class)
										.where("CarSeriesId",
												"=",
												m2.CarSeriesId));
						// Same drill-down rule as brands: models open a third column headed by
						// "不限", otherwise the panel closes. The label is the brand name alone for
						// the series "不限" row, or brand name plus series name.
						if (listSub != null && listSub.size() > 0) {
							DBCarModelModel dbCarModelModel = new DBCarModelModel();
							dbCarModelModel.CarModelsId = "0";
							dbCarModelModel.CarModelsname = "不限";
							listSub.add(0, dbCarModelModel);
							mListView3
									.setAdapter(new MyBrandModelAdapter(
											listSub));
							mListView3.setVisibility(View.VISIBLE);
						} else {
							mPanelFinishListener
									.onClosePanel(mOutFilterModel);
							mListView3.setVisibility(View.GONE);
							if (carSeriesModel.getCarSeriesname()
									.contains("不限")) {
								textView.setText(brandModel
										.getBrandname());
							} else {
								textView.setText(brandModel
										.getBrandname()
										+ carSeriesModel
												.getCarSeriesname());
							}
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
					SharePreferenceUtils
							.setName(
									mContext,
									"choicbrand",
									textView
											.getText()
											.toString());
					Log.e("choicbrand", "SharePreferenceUtils--choicbrand:"
							+ textView.getText()
									.toString());
					SharePreferenceUtils
							.setName(
									mContext,
									"panelFilterBrand",
									CARIDS);
					Log.e("CARIDS", "SharePreferenceUtils--CARIDS:" + CARIDS);
				}
			});
			mListView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					DBCarModelModel m3=(DBCarModelModel) parent.getItemAtPosition(position) ;
					// Model click always finishes the pick; CARIDS holds all three ids, e.g.
					// "12:34:56".
					mOutFilterModel.CarModelsId = m3.CarModelsId;
					CARIDS = mOutFilterModel.BrandId
							+ ":"
							+ mOutFilterModel.CarSeriesId
							+ ":"
							+ mOutFilterModel.CarModelsId;
					mPanelFinishListener.onClosePanel(mOutFilterModel);
					// For the model "不限" row the tab shows only the series name, without the
					// brand; any other model gives brand + series + model names joined without
					// separators.
					if (m3.getCarModelsname().contains("不限")) {
						textView.setText(carSeriesModel
								.getCarSeriesname());
					} else {
						textView.setText(brandModel
								.getBrandname()
								+ carSeriesModel
										.getCarSeriesname()
								+ m3.getCarModelsname());
					}
					SharePreferenceUtils
							.setName(
									mContext,
									"choicbrand",
									textView
											.getText()
											.toString());
					Log.e("choicbrand", "SharePreferenceUtils--choicbrand:"
							+ textView.getText()
									.toString());
					SharePreferenceUtils
							.setName(
									mContext,
									"panelFilterBrand",
									CARIDS);
					Log.e("CARIDS", "SharePreferenceUtils--CARIDS:" + CARIDS);

				}
			});
			mListView1
					.setOnScrollListener(new AbsListView.OnScrollListener() {
						@Override
						public void onScrollStateChanged(
								AbsListView view, int scrollState) {
							// A fling on the brand list hides both dependent columns, since they
							// describe a brand that may scroll away.
							if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
								mListView2.setVisibility(View.GONE);
								mListView3.setVisibility(View.GONE);
							}
						}

						@Override
						public void onScroll(AbsListView view,
								int firstVisibleItem,
								int visibleItemCount, int totalItemCount) {
						}
					});

			mListView2.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					// A fling on the series list hides only the model column.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
						mListView3.setVisibility(View.GONE);
					}
				}

				@Override
				public void onScroll(AbsListView view,
						int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
				}
			});

		} catch (DbException e1) {
			e1.printStackTrace();
		}

	}

	private void processPrice() {

		mPanelBrand.setVisibility(View.GONE);
		mPanelPrice.setVisibility(View.VISIBLE);
		mPanelSort.setVisibility(View.GONE);
		mPanelCity.setVisibility(View.GONE);
		ListView mListView1 = (ListView) mPanelPrice
				.findViewById(R.id.listView1);
		try {
			// Price rows come straight from the database; the local adapter below reads this same
			// list and treats null as zero rows.
			final List<DBPriceModel> data = BaseActivity.mToolDb
					.findAll(DBPriceModel.class);
			class MyAdapter extends BaseAdapter {
				@Override
				public int getCount() {
					int count = data == null ? 0 : data.size();
					return count;
				}

				@Override
				public Object getItem(int position) {
					return data.get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					convertView = convertView == null ? LayoutInflater
							.from(getContext()).inflate(
									R.layout.item_istview, null)
							: convertView;
					TextView textView1 = (TextView) convertView
							.findViewById(R.id.textView1);
					// A row is highlighted when its Pricenumber equals the one in the working
					// model, so the current choice shows when the panel opens.
					if (data.get(position).Pricenumber
							.equals(mOutFilterModel.Pricenumber)) {
						convertView
								.setBackgroundResource(R.drawable.bg_filter_selected);
					} else {
						convertView
								.setBackgroundResource(R.drawable.btn_transfer_selector);
					}
					textView1.setText(data.get(position).getPricename());
					return convertView;
				}
			}

			mListView1.setAdapter(new MyAdapter());
			mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					DBPriceModel dbPriceModel = (DBPriceModel) parent
							.getItemAtPosition(position);
					mOutFilterModel.Pricenumber = dbPriceModel.Pricenumber;
					// The price bounds go only to preferences; the model passed to onClosePanel
					// carries the choice only as Pricenumber. Pricenumber "0" stores the fixed
					// bounds "0" and "100".
					if ("0".equals(dbPriceModel.Pricenumber)) {
						SharePreferenceUtils.setName(
								mContext,
								"priceMin","0");
						SharePreferenceUtils.setName(
								mContext,
								"priceMax","100");	
					} else if ("100-100000".equals(dbPriceModel.Pricenumber)){
						SharePreferenceUtils.setName(
								mContext,
								"priceMin","100");
						SharePreferenceUtils.setName(
								mContext,
								"priceMax","100");
					} else {
						// 价格区间格式为 "最低-最高"
						int i = dbPriceModel.Pricenumber.indexOf("-");
						SharePreferenceUtils.setName(
								mContext,
								"priceMin",dbPriceModel.Pricenumber.substring(0, i));
						SharePreferenceUtils.setName(
								mContext,
								"priceMax",dbPriceModel.Pricenumber.substring(i+1, dbPriceModel.Pricenumber.length()));
					}
					// Any price click closes the panel, since prices have no second level.
					mPanelFinishListener.onClosePanel(mOutFilterModel);
					textView.setText(dbPriceModel.getPricename());
					
					System.out.println("---------"+SharePreferenceUtils.getNameValue(
							mContext,
							"priceMin")+"------------"+SharePreferenceUtils.getNameValue(
									mContext,
									"priceMax"));
				}
			});
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void processSort() {

		mPanelBrand.setVisibility(View.GONE);
		mPanelPrice.setVisibility(View.GONE);
		mPanelSort.setVisibility(View.VISIBLE);
		mPanelCity.setVisibility(View.GONE);

		ListView mListView1 = (ListView) mPanelSort
				.findViewById(R.id.listView1);
		// Adapter over the fixed sortSelect array; no database read is involved.
		class MyAdapter extends BaseAdapter {
			@Override
			public int getCount() {
				return sortSelect.length;
			}

			@Override
			public Object getItem(int position) {
				return sortSelect[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				convertView = convertView == null ? LayoutInflater.from(
						getContext()).inflate(R.layout.item_istview, null)
						: convertView;
				TextView textView1 = (TextView) convertView
						.findViewById(R.id.textView1);
				// The highlight compares the row index, as a string, with the stored sort value,
				// e.g. row 2 is marked when sort is "2".
				if (String.valueOf(position).equals(mOutFilterModel.sort)) {
					convertView
							.setBackgroundResource(R.drawable.bg_filter_selected);
				} else {
					convertView
							.setBackgroundResource(R.drawable.btn_transfer_selector);
				}
				textView1.setText(sortSelect[position]);
				return convertView;
			}
		}

		mListView1.setAdapter(new MyAdapter());
		mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the index as text, matching the comparison used by the highlight above.
				mOutFilterModel.sort = position + "";
				mPanelFinishListener.onClosePanel(mOutFilterModel);
				textView.setText(sortSelect[position]);

			}
		});

	}

	/**
	 * Filter state shared with the caller. Every field is a String, so a shallow clone is enough
	 * for an independent copy. Id and range fields default to "0"; the option fields from carlevel
	 * through other default to "1".
	 */
	public static class FilterModel implements Cloneable {


		
		public String BrandId = "0";
		public String CarSeriesId = "0";
		public String CarModelsId = "0";
		public String Pricenumber="0";

		public String brand = "0";
		public String region = "0";
		public String pricemin = "0";
		public String pricemax = "0";
		public String milemin = "0";
		public String milemax = "0";
		public String caragemin = "0";
		public String caragemax = "0";
		public String carlevel = "1";
		public String gearbox = "1";
		public String color = "1";
		public String displacement = "1";
		public String country = "1";
		public String devproperty = "1";
		public String drive = "1";
		public String structure = "1";
		public String origin = "1";
		public String qatype = "1";
		public String other = "1";
		public String sort = "0";

		@Override
		public String toString() {
			// Lists the general filter fields only; BrandId, CarSeriesId, CarModelsId and
			// Pricenumber do not appear.
			return "FilterModel [brand=" + brand + ", region=" + region
					+ ", pricemin=" + pricemin + ", pricemax=" + pricemax
					+ ", milemin=" + milemin + ", milemax=" + milemax
					+ ", caragemin=" + caragemin + ", caragemax=" + caragemax
					+ ", carlevel=" + carlevel + ", gearbox=" + gearbox
					+ ", color=" + color + ", displacement=" + displacement
					+ ", country=" + country + ", devproperty=" + devproperty
					+ ", drive=" + drive + ", structure=" + structure
					+ ", origin=" + origin + ", qatype=" + qatype + ", other="
					+ other + ", sort=" + sort + "]";
		}

		/**
		 * Restores the defaults of the fields that toString lists; the four selection ids above
		 * keep their current values.
		 */
		public void reset() {
			brand = "0";
			region = "0";
			pricemin = "0";
			pricemax = "0";
			milemin = "0";
			milemax = "0";
			caragemin = "0";
			caragemax = "0";
			carlevel = "1";
			gearbox = "1";
			color = "1";
			displacement = "1";
			country = "1";
			devproperty = "1";
			drive = "1";
			structure = "1";
			origin = "1";
			qatype = "1";
			other = "1";
			sort = "0";
		}

		/**
		 * Kept as Object.clone; because the class implements Cloneable, the call in setFilteType
		 * gets a copy rather than the exception.
		 */
		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}

	}

	/**
	 * Series list adapter. mData has the synthetic "不限" row first, and headers are keyed by the
	 * first pinyin letter of each series.
	 */
	private class MyBrandCarSeriesAdapter extends BaseAdapter implements
			StickyListHeadersAdapter, SectionIndexer {
		private int[] sectionIndices;
		private Character[] sectionsLetters;

		private List<DBCarSeriesModel> mData;

		/**
		 * One section per row, mapping section i to row i; a null list yields no sections.
		 */
		private int[] getSectionIndices() {
			int[] sections;
			if (mData == null) {
				sections = new int[0];
			} else {
				sections = new int[mData.size()];
				for (int i = 0; i < mData.size(); i++) {
					sections[i] = i;
				}
			}
			return sections;
		}

		/**
		 * First pinyin char of each row; a row whose pinyin is missing or empty gets '#' instead
		 * of failing.
		 */
		private Character[] getStartingLetters() {
			Character[] letters = new Character[sectionIndices.length];
			for (int i = 0; i < sectionIndices.length; i++) {
				try {
					letters[i] = mData.get(i).getCarSeriespinyin()
							.charAt(0);
				} catch (Exception e) {
					letters[i] = '#';
				}
			}
			return letters;
		}

		public MyBrandCarSeriesAdapter(List<DBCarSeriesModel> data) {
			this.mData = data;
		}

		@Override
		public int getCount() {
			if (this.mData == null) {
				return 0;
			}
			return this.mData.size();
		}

		@Override
		public Object getItem(int position) {
			return this.mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = convertView == null ? LayoutInflater
					.from(getContext()).inflate(R.layout.item_istview, null)
					: convertView;
			TextView textView1 = (TextView) convertView
					.findViewById(R.id.textView1);
			textView1.setText(mData.get(position).getCarSeriesname());
			return convertView;
		}

		@Override
		public int getPositionForSection(int section) {
			// Clamps the section into range, e.g. section 9 with 5 sections maps to section 4, and
			// -1 maps to 0.
			if (section >= sectionIndices.length) {
				section = sectionIndices.length - 1;
			} else if (section < 0) {
				section = 0;
			}
			return sectionIndices[section];
		}

		@Override
		public int getSectionForPosition(int position) {
			// With indices 0..n-1 this returns the position itself, e.g. position 2 of [0,1,2,3]
			// stops at i=3 and returns 2; positions past the end return n-1.
			for (int i = 0; i < sectionIndices.length; i++) {
				if (position < sectionIndices[i]) {
					return i - 1;
				}
			}
			return sectionIndices.length - 1;
		}

		@Override
		public Object[] getSections() {
			return sectionsLetters;
		}

		@Override
		public long getHeaderId(int position) {
			long headerId = 0;
			try {
				headerId = mData.get(position).getCarSeriespinyin()
						.charAt(0);
			} catch (Exception e) {
			}
			return headerId;
		}

		@Override
		public View getHeaderView(int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.header, parent, false);
			}
			TextView txt = (TextView) convertView.findViewById(R.id.text1);
			// The header text is upper-cased while getHeaderId uses the raw char, so 'a' and 'A'
			// form different groups that show the same letter; '#' is shown when the pinyin is
			// missing.
			char headerChar = '#';
			try {
				headerChar = mData.get(position).getCarSeriespinyin()
						.toUpperCase().charAt(0);
			} catch (Exception e) {

			}
			txt.setText(String.valueOf(headerChar));
			return convertView;
		}

	}

	/**
	 * Plain adapter for the model column; a null list counts as zero rows.
	 */
	private class MyBrandModelAdapter extends BaseAdapter {
		private List<DBCarModelModel> mData;

		public MyBrandModelAdapter(List<DBCarModelModel> data) {
			this.mData = data;
		}

		@Override
		public int getCount() {
			if (this.mData == null) {
				return 0;
			}
			return this.mData.size();
		}

		@Override
		public Object getItem(int position) {
			return this.mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = convertView == null ? LayoutInflater
					.from(getContext()).inflate(R.layout.item_istview, null)
					: convertView;
			TextView textView1 = (TextView) convertView
					.findViewById(R.id.textView1);
			textView1.setText(mData.get(position).getCarModelsname());
			return convertView;
		}
	}

	// 获取指定地区的城市
	private class MyCityAdapter extends BaseAdapter {
		/**
		 * Requires a non-null list; processCity builds this adapter only from a non-empty city
		 * list.
		 */
		private List<DBCityModel> mData;

		public MyCityAdapter(List<DBCityModel> listCity) {
			mData = listCity;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = convertView == null ? LayoutInflater.from(mContext)
					.inflate(R.layout.item_istview, null) : convertView;
			TextView textView1 = (TextView) convertView
					.findViewById(R.id.textView1);

			textView1.setText(mData.get(position).getCityname());

			return convertView;
		}
	}

	/**
	 * Province adapter. Its header ids and section letters depend on processCity having sorted the
	 * list by first letter, so that equal letters sit next to each other.
	 */
	private class MyProvlistAdapter extends BaseAdapter implements
			StickyListHeadersAdapter, SectionIndexer {
		private int[] sectionIndices;
		private Character[] sectionsLetters;

		private List<DBProvinceModel> mData;

		private int[] getSectionIndices() {
			int[] sections = new int[mData.size()];
			for (int i = 0; i < mData.size(); i++) {
				sections[i] = i;
			}
			return sections;
		}

		private Character[] getStartingLetters() {
			Character[] letters = new Character[sectionIndices.length];
			for (int i = 0; i < sectionIndices.length; i++) {
				letters[i] = mData.get(i).getProvinceletters().charAt(0);
			}

			return letters;
		}

		/**
		 * Sections and letters are computed once here, so later changes to the list are not
		 * reflected in them. Every province needs a non-empty letters value, or the constructor
		 * throws.
		 */
		public MyProvlistAdapter(List<DBProvinceModel> listProvince) {
			this.mData = listProvince;
			sectionIndices = getSectionIndices();
			sectionsLetters = getStartingLetters();
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = convertView == null ? LayoutInflater.from(mContext)
					.inflate(R.layout.item_istview, null) : convertView;
			TextView textView1 = (TextView) convertView
					.findViewById(R.id.textView1);

			textView1.setText(mData.get(position).getProvincename());

			return convertView;
		}

		@Override
		public int getPositionForSection(int section) {
			if (section >= sectionIndices.length) {
				section = sectionIndices.length - 1;
			} else if (section < 0) {
				section = 0;
			}
			return sectionIndices[section];
		}

		@Override
		public int getSectionForPosition(int position) {
			for (int i = 0; i < sectionIndices.length; i++) {
				if (position < sectionIndices[i]) {
					return i - 1;
				}
			}
			return sectionIndices.length - 1;
		}

		@Override
		public Object[] getSections() {
			return sectionsLetters;
		}

		@Override
		public long getHeaderId(int position) {
			// The header id is the first letter's char code, e.g. 'G' is 71, so consecutive
			// provinces with the same initial share one sticky header.
			return mData.get(position).getProvinceletters().charAt(0);
		}

		@Override
		public View getHeaderView(int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.header, parent, false);
			}
			TextView txt = (TextView) convertView.findViewById(R.id.text1);
			char headerChar = mData.get(position).getProvinceletters()
					.charAt(0);
			txt.setText(String.valueOf(headerChar));
			return convertView;
		}

	}
}
