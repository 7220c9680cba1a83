/*
 * Runs a car search screen. Each edit of the search box that passes the special-character check
 * runs a LIKE query on the local series table, and the matches are shown in listView; before any
 * typing, listView holds the saved search history. A search starts from the keyboard's search key
 * or a tap on a suggestion. It sends a paged POST to the search service, fills excellentBeans, and
 * swaps listView for the pull-to-refresh customListView. searchName and pageNum carry the current
 * keyword and page to later refresh and load-more calls. Back leaves the results for the
 * suggestions before it closes the screen.
 */
package com.jalvono.home;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.adapter.CarListAdapter;
import com.jalvono.android.R;
import com.jalvono.bean.CarModelName;
import com.jalvono.bean.HomeExcellentBean;
import com.jalvono.buycar.CertifiedCarDetailsActivity;
import com.jalvono.buycar.NormalCarDerailsActivity;
import com.jalvono.db.DBCarSeriesModel;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.CacheDbUtils;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.ViewHolder;
import com.jalvono.view.CustomListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索车辆页面
 */
public class SearchCarActivity extends BaseActivity {

	private EditText search_et;
	private TextView cancel_tv;
	private TextView clean_tv;
	/**
	 * Suggestion list, backed by a MyAdapter over either saved history names or local series
	 * matches; the handlers below show it while customListView is hidden and the other way round.
	 */
	private ListView listView;
	private CustomListView customListView;
	private MyAdapter myAdapter;
	/**
	 * Filled by getCarName on a background thread, then replaced by findByTitle on each edit that
	 * passes isCarName.
	 */
	private List<DBCarSeriesModel> carSeriesLists;
	/**
	 * History loaded once in initView; it may be null when the cache holds nothing.
	 */
	private List<CarModelName> carSeriesListshistory;
	/**
	 * Backing list handed to carListAdapter in initView; it is changed in place and then
	 * notifyDataSetChanged is called, never reassigned.
	 */
	private List<HomeExcellentBean> excellentBeans = new ArrayList<HomeExcellentBean>();
	private List<HomeExcellentBean> homeExcellentBeans;
	/**
	 * One reused bean: its name is overwritten before each saveBeanCache call, so each save stores
	 * the latest keyword.
	 */
	private CarModelName CarModle;
	private DbUtils dbUtils;
	/**
	 * Last trimmed text that passed isCarName; a later edit that fails the check leaves the
	 * previous value in place for the search key.
	 */
	private String inputTxt;
	private CarListAdapter carListAdapter;
	private String businesstype;
	private Cursor cursor;
	private SQLiteDatabase db;
	/**
	 * Keyword last sent to the server, reused by pull-to-refresh and load-more; null until the
	 * first search.
	 */
	private String searchName;
	/**
	 * Page of the results list; reset to 1 by every new search and refresh, raised by load-more.
	 */
	private int pageNum = 1;

	@Override
	public void setView() {
		setContentView(R.layout.search);
	}

	@Override
	public void initView() {
		cancel_tv = (TextView) findViewById(R.id.cancel);
		search_et = (EditText) findViewById(R.id.search_et);
		listView = (ListView) findViewById(R.id.history_lv);
		customListView = (CustomListView) findViewById(R.id.car_lv);
		clean_tv = (TextView) findViewById(R.id.clean);
		CarModle = new CarModelName();
		dbUtils = DbUtils.create(mActivity);
		getCarName();
		// Cached history from earlier searches, saved by the search key and by taps on series
		// matches.
		carSeriesListshistory = (List<CarModelName>) CacheDbUtils.getCache(
				dbUtils, CarModelName.class);
		if (carSeriesListshistory != null && carSeriesListshistory.size() > 0) {
			clean_tv.setVisibility(View.VISIBLE);
			// Passing null for the series list makes MyAdapter show the history names.
			myAdapter = new MyAdapter(null, carSeriesListshistory);
			listView.setAdapter(myAdapter);
		}
		carListAdapter = new CarListAdapter(mActivity, excellentBeans, null,
				null);
		customListView.setAdapter(carListAdapter);
	}

	@Override
	public void setListener() {
		search_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit returns to the suggestion list, even while results are showing.
				customListView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// The check uses trimmed text but the query uses the raw text, so "A6 " searches
				// LIKE '%A6 %'. Empty text passes the check and '%%' matches every row.
				if (isCarName(s.toString().trim())) {
					carSeriesLists = findByTitle(s.toString());
					inputTxt = s.toString().trim();
					myAdapter = new MyAdapter(carSeriesLists, null);
					listView.setAdapter(myAdapter);
				} else {
					// Shown on each keystroke while the text holds a rejected character; the
					// suggestions stay as they were.
					ToastUtils.show(mActivity, "关键字错误，请重新输入");
				}
			}
		});

		search_et
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean isAction = false;
						// Only the search action is consumed; for any other action false is
						// returned, so default editor handling still applies.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							InputMethodManager imm = (InputMethodManager) search_et
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(mActivity
									.getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
							if (!TextUtils.isEmpty(inputTxt)) {
								// The inline assignment resets pageNum to 1, and refresh type 0
								// shows the progress dialog.
								searchCarDate(pageNum = 1, 0, inputTxt);
								searchName = inputTxt;
								CarModle.setCarSeriesname(inputTxt);
								CacheDbUtils.saveBeanCache(dbUtils, CarModle);
							} else {
								ToastUtils.show(mActivity, "请输入关键字");
							}
							isAction = true;
						}
						return isAction;
					}
				});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("aaaaaa" + position);
				// The position indexes the rows the adapter shows, history names or series
				// matches. Only picking a match is saved to history.
				Object item = parent.getItemAtPosition(position);
				if (item instanceof CarModelName) {
					if (((CarModelName) item).getCarSeriesname() != null) {
						searchCarDate(pageNum = 1, 0, ((CarModelName) item)
								.getCarSeriesname());
						// searchName is what pull-to-refresh and load-more send.
						searchName = ((CarModelName) item).getCarSeriesname();
					}
				} else {
					if (item instanceof DBCarSeriesModel
							&& ((DBCarSeriesModel) item).getCarSeriesname() != null) {
						String name = ((DBCarSeriesModel) item).getCarSeriesname();
						searchCarDate(pageNum = 1, 0, name);
						searchName = name;
						// Saves the tapped series name to history; tapping a history row searches
						// without saving it again.
						CarModle.setCarSeriesname(name);
						CacheDbUtils.saveBeanCache(dbUtils, CarModle);
					}
				}

			}
		});

		customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// Click positions are one ahead of excellentBeans indices: position 1 reads index
				// 0.
				businesstype = excellentBeans.get(position - 1)
						.getBusinesstype();
				bundle.putString("carId", excellentBeans.get(position - 1)
						.getCarid());
				// Business type "2" or "3" opens the normal detail screen. Any other value opens
				// the certified detail screen with shopTag "0".
				if (businesstype.equals("2") || businesstype.equals("3")) {
					startIntent(bundle, NormalCarDerailsActivity.class);
				} else {
					bundle.putString("shopTag", "0");
					startIntent(bundle, CertifiedCarDetailsActivity.class);
				}
			}
		});

		cancel_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		clean_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empties the history in memory and in the cache table, then redraws whatever list
				// myAdapter currently holds.
				carSeriesListshistory.clear();
				CacheDbUtils.deleteCache(dbUtils, CarModelName.class);
				myAdapter.notifyDataSetChanged();
				clean_tv.setVisibility(View.GONE);
			}
		});

		customListView
				.setOnRefreshListener(new CustomListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Refresh reloads page 1 of the current keyword with type 1, so no
						// progress dialog is shown.
						pageNum = 1;
						searchCarDate(pageNum, 1, searchName);
					}
				});

		customListView
				.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

					@Override
					public void onLoadMore() {
						// The page is raised before the request; onFailure lowers it again so the
						// next load-more asks for the same page.
						pageNum++;
						searchCarDate(pageNum, 2, searchName);
					}
				});
	}

	/**
	 * Shows one of two lists: the series matches if that list is non-null, otherwise the history
	 * names, otherwise no rows.
	 */
	class MyAdapter extends BaseAdapter {

		public MyAdapter(List<DBCarSeriesModel> carSeriesLists,
				List<CarModelName> carModels) {
			this.carSeriesLists = carSeriesLists;
			this.carModels = carModels;
		}

		private List<DBCarSeriesModel> carSeriesLists;
		private List<CarModelName> carModels;

		@Override
		public int getCount() {
			// Example: with series null and five history names, the count is 5; with both null it
			// is 0.
			return carSeriesLists != null ? carSeriesLists.size()
					: (carModels != null ? carModels.size() : 0);
		}

		@Override
		public Object getItem(int position) {
			return carSeriesLists != null ? carSeriesLists.get(position)
					: (carModels != null ? carModels.get(position) : null);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.item_istview, null);
			}
			TextView textView = ViewHolder.get(convertView, R.id.textView1);
			if (carSeriesLists != null) {
				textView.setText(carSeriesLists.get(position).getCarSeriesname());
			} else {
				textView.setText(carModels.get(position).getCarSeriesname());
			}
			return convertView;
		}
	}

	/**
	 * 关键字是否含有特殊字符
	 */
	private boolean isCarName(String str) {
		// A character class of ASCII and full-width punctuation. One such character anywhere
		// rejects the text, so "A6L" passes and "A6." fails. Hyphens, underscores and spaces are
		// not in the class.
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return !m.find();
	}

	// 按车系名称模糊查询本地数据库
	public List<DBCarSeriesModel> findByTitle(String... title) {

		// Stays empty if the database is closed or the query throws SQLiteException. Only title[0]
		// is read, so at least one argument is needed.
		List<DBCarSeriesModel> menus = new ArrayList<DBCarSeriesModel>();

		db = mToolDb.getDatabase();
		try {
			if (db.isOpen()) {
				String current_sql_sel = "SELECT  * FROM SeriesTable where CarSeriesname like ?";
				// The previous query's cursor is closed here, and the latest one is kept in the
				// field so onDestroy can close it.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				// The typed text is bound as a parameter, wrapped in % on both sides for a
				// substring match.
				cursor = db.rawQuery(current_sql_sel, new String[] { "%"
						+ title[0] + "%" });
				while (cursor.moveToNext()) {
					DBCarSeriesModel menu = new DBCarSeriesModel();
					// Columns are read by position (1 id, 2 series id, 3 name), so this depends on
					// SeriesTable's column order; column 0 is skipped.
					menu.setId(cursor.getInt(1));
					menu.setCarSeriesId(cursor.getString(2));
					menu.setCarSeriesname(cursor.getString(3));
					menus.add(menu);
				}
			}

		} catch (SQLiteException e) {
			ToastUtils.show(mActivity, "关键字错误，请重新输入");
			e.printStackTrace();
		}

		return menus;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the cursor left open by the last findByTitle call.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	/**
	 * 后台搜索服务,刷新方式 0:默认刷新 1:下拉刷新 2:上拉加载
	 */
	void searchCarDate(final int page, final int refreshType, String name) {
		// Only type 0 shows the progress dialog; both callbacks call missProcess for every type.
		if (refreshType == 0) {
			showProcess(mActivity);
		}
		BaseParams params = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		Map<String, String> map = new HashMap<String, String>();
		// Paging goes in the query string, with a fixed size of 20, while the keyword goes in a
		// JSON body built from the map.
		params.addQueryStringParameter("page", String.valueOf(page));
		params.addQueryStringParameter("pagesize", "20");
		map.put("keywords", name);
		params.setBodyEntity(getEntity(JsonUtil.objectToJson(map)));
		httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.SEARCH + "search", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						missProcess(mActivity);
						if (refreshType == 2) {
							// Only a failed load-more lowers pageNum; a non-success result in
							// onSuccess leaves it raised.
							pageNum--;
						}
						onrefMore(refreshType);
						ToastUtils.show(mActivity, "网络异常");
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						missProcess(mActivity);
						Type typeExcellent = new TypeToken<List<HomeExcellentBean>>() {
						}.getType();
						// The result array is read from the "obj" field of the inherited
						// jsonObject.
						if (getResultCode(response)) {
							homeExcellentBeans = (List<HomeExcellentBean>) JsonUtil
									.jsonToList(
											jsonObject.optString("obj"),
											typeExcellent);
							listView.setVisibility(View.GONE);
							customListView.setVisibility(View.VISIBLE);
							clean_tv.setVisibility(View.GONE);
							// Page 1 replaces the results and later pages append, e.g. page 2 adds
							// up to 20 rows to the first 20.
							if (page == 1) {
								excellentBeans.clear();
							}
							// && binds tighter than ||, so the toast appears only for a load-more
							// that returns null or no rows. Any other case re-enables load-more,
							// including an empty page-1 result.
							if (refreshType == 2 && homeExcellentBeans == null
									|| refreshType == 2
									&& homeExcellentBeans.size() == 0) {
								ToastUtils.show(mActivity, "没有更多的数据");
							} else {
								customListView.setCanLoadMore(true);

							}
							if (homeExcellentBeans != null) {
								excellentBeans.addAll(homeExcellentBeans);
							}
							carListAdapter.notifyDataSetChanged();
							// Ends the refresh or load-more indicator 500 ms after the list is
							// redrawn.
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									onrefMore(refreshType);
								}
							}, 500);
						} else {
							// A non-success result still ends the refresh or load-more indicator.
							onrefMore(refreshType);
						}
					}
				});
	}

	/**
	 * Type 0 needs nothing here because its indicator is the progress dialog.
	 */
	private void onrefMore(int refreshType) {
		if (refreshType == 1) {
			customListView.onRefreshComplete();
		} else if (refreshType == 2) {
			customListView.onLoadMoreComplete();
		}
	}

	// 获取车系
	void getCarName() {
		// Runs the full table read off the UI thread; a DbException leaves carSeriesLists
		// unchanged.
		new Thread() {

			@Override
			public void run() {
				try {
					carSeriesLists = mToolDb.findAll(DBCarSeriesModel.class);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}

	@Override
	public void onBackPressed() {
		// While results show and suggestions are hidden, back returns to the suggestions instead
		// of closing the screen.
		if (customListView.getVisibility() == View.VISIBLE
				&& listView.getVisibility() != View.VISIBLE) {
			customListView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

}
