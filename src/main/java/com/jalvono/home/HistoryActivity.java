/*
 * Shows a paged list of cars fetched over HTTP and lets the user tick rows and delete them on the
 * server; the "Title" extra picks the data set, with "我的收藏" using the favourite endpoints and
 * anything else, including no title, using the browsing-trace endpoints. initView loads page 1
 * into list, which the adapter shares, so changing list and calling notifyDataSetChanged is how
 * rows update. Pull-to-refresh resets pageNum to 1 and load-more increments it, both going through
 * postData, whose mode argument (0 first load, 1 refresh, 2 load-more) decides whether a progress
 * dialog is shown and which list indicator onrefMore closes. The right title button enters delete
 * mode, cancel leaves it, and delete joins the ids in CarListAdapter.deleteList and sends them
 * through deleteData.
 */
package com.jalvono.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.adapter.CarListAdapter;
import com.jalvono.android.R;
import com.jalvono.bean.HomeExcellentBean;
import com.jalvono.buycar.CertifiedCarDetailsActivity;
import com.jalvono.buycar.NormalCarDerailsActivity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.ToastUtils;
import com.jalvono.view.CustomListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的足迹、我的收藏页面
 * */
public class HistoryActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout show_ly;
	private CustomListView hListView;
	private CheckBox all_box;
	private TextView cancel, delete, right_tv;
	/**
	 * Page number of the last request, starting at 1; load-more increments it before requesting
	 * and steps it back if that request fails, and refresh resets it to 1.
	 */
	private int pageNum = 1;
	private CarListAdapter adapter;
	private List<HomeExcellentBean> excellentList;
	/**
	 * Same instance that is handed to the adapter; page 1 replaces its contents and later pages
	 * are appended.
	 */
	private List<HomeExcellentBean> list = new ArrayList<HomeExcellentBean>();
	/**
	 * strDelete holds the comma-joined ids of the rows chosen for deletion; Title decides both the
	 * heading and which server endpoints are used.
	 */
	private String strDelete = "", Title;
	private FrameLayout framelayout;
	/**
	 * Handle of the most recent list request, kept so cleanBitmaptools can cancel it.
	 */
	private HttpHandler<String> httpHandler;
	private String url;
	private ImageView image_null;

	@SuppressWarnings("deprecation")
	@Override
	public void setView() {
		setContentView(R.layout.history);
		setLeft();
		Title = this.getIntent().getStringExtra("Title");
		if (Title != null) {
			setMid(Title);
		} else {
			setMid("我的足迹");
		}
		setRight("", R.drawable.history_delete);
	}

	@Override
	public void initView() {
		right_tv = (TextView) findViewById(R.id.right);
		cancel = (TextView) findViewById(R.id.cancel);
		delete = (TextView) findViewById(R.id.delete);
		all_box = (CheckBox) findViewById(R.id.all_box);
		show_ly = (LinearLayout) findViewById(R.id.show_ly);
		hListView = (CustomListView) findViewById(R.id.history_list);
		image_null = (ImageView) findViewById(R.id.image_null);
		framelayout = (FrameLayout) findViewById(R.id.FrameLayout);
		adapter = new CarListAdapter(mActivity, list, Title, null);
		hListView.setAdapter(adapter);
		// Mode 0 is the first load, the only mode that shows the progress dialog.
		postData(pageNum, 0);
	}

	@Override
	public void setListener() {
		right_tv.setOnClickListener(this);
		cancel.setOnClickListener(this);
		delete.setOnClickListener(this);
		all_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Select-all ticks or unticks every row through the adapter's check map, then
				// redraws so the checkboxes follow.
				if (isChecked) {
					adapter.configCheckMap(true);
					adapter.notifyDataSetChanged();
				} else {
					adapter.configCheckMap(false);
					adapter.notifyDataSetChanged();
				}
			}
		});
		// 下拉刷新
		hListView
				.setOnRefreshListener(new CustomListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// 刷新数据
						pageNum = 1;
						postData(pageNum, 1);
					}
				});
		// 上拉加载
		hListView
				.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						// 下载数据
						pageNum = pageNum + 1;
						postData(pageNum, 2);
					}
				});
		// 列表item点击事件
		hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// Positions from the list view run one ahead of list, so the first car arrives as
				// position 1 and is read as list.get(0).
				bundle.putString("carId", list.get(position - 1).getCarid());
				// Business type "2" or "3" opens the normal car details; null or any other value
				// opens the certified details with shopTag "0".
				if (list.get(position - 1).getBusinesstype() != null
						&& (list.get(position - 1).getBusinesstype()
								.equals("2")
						|| list.get(position - 1).getBusinesstype()
								.equals("3"))) {
					startIntent(bundle, NormalCarDerailsActivity.class);
				} else {
					bundle.putString("shopTag", "0");
					startIntent(bundle, CertifiedCarDetailsActivity.class);
				}
			}
		});
	}

	/**
	 * 获取网络数据
	 * 
	 * @param page
	 */
	private void postData(final int page, final int i) {
		// Only mode 0 shows a dialog; modes 1 and 2 rely on the list's own refresh and load-more
		// indicators.
		if (i == 0) {
			showProcess(mActivity);
		}
		BaseParams params = new BaseParams(mActivity);
		params.addQueryStringParameter("page", String.valueOf(page));
		// Page size is fixed at 20, the same figure the load-more check in onSuccess compares
		// against.
		params.addQueryStringParameter("pagesize", "20");
		if (Title != null && Title.equals("我的收藏")) {
			params.addQueryStringParameter("businesstype", "0");
			url = BaseParams.MyCOLLECT + "findFavorite";
		} else {
			url = BaseParams.HOME + "traces";
		}
		HttpUtils bit = new HttpUtils();
		// Cache expiry 0 keeps xUtils from answering a repeated GET of the same page from its
		// cache.
		bit.configCurrentHttpCacheExpiry(0);
		httpHandler = bit.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException errr, String msg) {
						missProcess(mActivity);
						ToastUtils.show(mActivity, "网络连接失败");
						// Closes the active indicator; for load-more the page is stepped back, so
						// a failed request for page 3 leaves pageNum at 2 and the next load-more
						// asks for page 3 again.
						onrefMore(i);
						if (i == 2) {
							pageNum--;
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> t) {
						missProcess(mActivity);
						Type typeExcellent = new TypeToken<List<HomeExcellentBean>>() {
						}.getType();
						if (getResultCode(t)) {
							// Reads "obj" from jsonObject, which is read here only after
							// getResultCode has accepted the response.
							String object = jsonObject.optString("obj");
							if (object != null) {
								excellentList = JsonUtil.jsonToList(object,
										typeExcellent);
								System.out.println("page" + page + "i:" + i
										+ "sizeshi" + excellentList.size());
								// Page 1, from either the first load or a refresh, replaces the
								// rows; any later page is appended.
								if (page == 1) {
									list.clear();
								}
								list.addAll(excellentList);
								// Load-more is enabled only while more than 15 rows are held and the
								// last page was full, with pages of 20. For example, a first page of
								// 12 rows leaves load-more off.
								if (list.size() > 15 && excellentList.size() >= 20) {
									hListView.setCanLoadMore(true);
								} else {
									hListView.setCanLoadMore(false);
								}
								adapter.notifyDataSetChanged();
								// The empty placeholder is shown when no rows are held and hidden otherwise.
								if (list == null || list.size() == 0) {
									framelayout.setVisibility(View.VISIBLE);
								} else {
									framelayout.setVisibility(View.GONE);
								}
								// The refresh or load-more indicator is closed 500 ms after the
								// rows are updated, through mHandler.
								mHandler.postDelayed(new Runnable() {
									public void run() {
										onrefMore(i);
									}
								}, 500);
							}
						} else {
							// A rejected response closes the indicator and rolls back the page
							// number the same way a network failure does, but without a toast.
							onrefMore(i);
							if (i == 2) {
								pageNum--;
							}
						}
					}
				});

	}

	/**
	 * 下拉刷新,上拉加载，收起
	 * 
	 * @param i
	 *            1:刷新 2:加载
	 */
	private void onrefMore(int i) {
		// Mode 0 has no list indicator to close, so it falls through both branches.
		if (i == 1) {
			hListView.onRefreshComplete();
		} else if (i == 2) {
			hListView.onLoadMoreComplete();
		}
	}

	/**
	 * After a deletion, hides the delete bar once the adapter has no rows left.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (adapter.getCount() == 0) {
				show_ly.setVisibility(View.GONE);
			}
		};
	};

	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
		// Cancels the most recent list request started by postData.
		httpHandler.cancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right:
			// Delete mode shows the action bar and sets showTag so the adapter draws checkboxes;
			// with no rows a toast is shown instead.
			if (adapter != null && adapter.getCount() > 0) {
				show_ly.setVisibility(View.VISIBLE);
				adapter.showTag = true;
				adapter.notifyDataSetChanged();
			} else {
				ToastUtils.show(mActivity, "没有可删除的记录");
			}
			break;
		case R.id.delete:
			if (CarListAdapter.deleteList.size() > 0) {
				strDelete = "";
				// Every id gets a leading comma and substring(1) then drops the first one, so ids
				// 7 and 9 become ",7,9" and then "7,9".
				for (int i = 0; i < CarListAdapter.deleteList.size(); i++) {
					strDelete = strDelete + "," + CarListAdapter.deleteList.get(i);
				}
				strDelete = strDelete.substring(1, strDelete.length());
				deleteData(strDelete);
			}
			break;
		case R.id.cancel:
			// Cancel unticks everything, hides the bar and checkboxes, and leaves the rows in
			// place.
			all_box.setChecked(false);
			adapter.configCheckMap(false);
			show_ly.setVisibility(View.GONE);
			adapter.showTag = false;
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	private void deleteData(final String deleteData) {
		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		String deleteUrl;
		// Favourites send the joined ids as the "ids" query parameter, while traces put them in
		// the path as trace/<ids>.
		if (Title != null && Title.equals("我的收藏")) {
			params.addQueryStringParameter("ids", deleteData);
			deleteUrl = BaseParams.MyCOLLECT + "deleteFavorite";
		} else {
			deleteUrl = BaseParams.HOME + "trace/" + deleteData;
		}

		System.out.println("DELETE-------" + deleteUrl);
		HttpUtils zhttp = new HttpUtils();
		// Socket timeout of 10 seconds for the delete request.
		zhttp.configSoTimeout(10000);
		zhttp.send(HttpRequest.HttpMethod.DELETE, deleteUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						missProcess(mActivity);
						System.out.println("delete---" + arg0.result);
						if (getResultCode(arg0)) {
							Map<Integer, Boolean> map = adapter.getCheckMap();
							int count = adapter.getCount();
							// Walks the original positions while rows are being removed, and
							// subtracts the number already removed to index the shrinking adapter;
							// with 5 rows and rows 1 and 3 ticked, row 1 is removed at position 1,
							// then i = 3 gives 3 - (5 - 4) = 2.
							for (int i = 0; i < count; i++) {
								int position = i
										- (count - adapter.getCount());
								if (map.get(i) != null && map.get(i)) {
									adapter.getCheckMap().remove(i);
									adapter.remove(position);
								}
							}
							// Clears the static selection list shared through CarListAdapter so
							// the next delete starts empty.
							CarListAdapter.deleteList.clear();
							strDelete = "";
							adapter.notifyDataSetChanged();
							handler.sendEmptyMessage(0);
							// Shows the empty placeholder when no rows remain after the removal.
							if (list == null || list.size() == 0) {
								framelayout.setVisibility(View.VISIBLE);
							}
						}
					}

					@Override
					public void onFailure(HttpException err, String msg) {
						missProcess(mActivity);
						ToastUtils.show(mActivity, "网络连接失败");
						System.out.println("deleteerr---" + err.getMessage());
					}
				});
	}
}
