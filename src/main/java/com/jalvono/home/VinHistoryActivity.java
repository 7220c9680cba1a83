/*
 * Shows the user's VIN query history as a paged list loaded from the server. initView requests
 * page 1 at once. Pull-to-refresh reloads page 1 and load-more appends the next page; both go
 * through postData, which shares pageNum and the adapter's backing list. When a load-more request
 * fails or returns a non-success result, pageNum is set back. Tapping a row opens VinResult with
 * that row's VIN.
 */
package com.jalvono.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.VinHistoryBean;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.ViewHolder;
import com.jalvono.view.CustomListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Vin查询记录
 */
public class VinHistoryActivity extends BaseActivity {
	private CustomListView vinHistory_list;
	/**
	 * Backing list handed to the adapter; it is cleared for page 1 and appended to for later
	 * pages.
	 */
	private List<VinHistoryBean> list = new ArrayList<VinHistoryBean>();
	private int pageNum = 1;
	private MyAdapter adapter;

	@Override
	public void setView() {
		setContentView(R.layout.vin_history);

	}

	@Override
	public void initView() {
		setLeft();
		setMid("历史记录");
		vinHistory_list = (CustomListView) this.findViewById(R.id.vinHistory_list);
		adapter = new MyAdapter(mActivity, list);
		vinHistory_list.setAdapter(adapter);
		// The first load uses type 0, so onrefMore ends no pull or load indicator for it.
		postData(pageNum, 0);

	}

	@Override
	public void setListener() {
		vinHistory_list.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageNum = 1;
				postData(pageNum, 1);
			}
		});
		vinHistory_list.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// pageNum is advanced before the request, is reset to 1 by pull-to-refresh,
				// and is stepped back when a load-more request does not succeed.
				pageNum++;
				postData(pageNum, 2);
			}
		});
		vinHistory_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Positions are one ahead of list indices: position 1 reads index 0.
				bundle.putString("vin",list.get(position - 1).getVin());
				startIntent(bundle, VinResult.class);
			}
		});
	}

	private void postData(final int page, final int refreshType) {
		// The progress dialog is shown for every request type, including refresh and load-more.
		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		params.addQueryStringParameter("page", String.valueOf(page));
		params.addQueryStringParameter("pagesize", "20");
		HttpUtils httpUtils = new HttpUtils();
		// An expiry of 0 makes each GET go to the server rather than reuse a cached response.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.VIN + "queryHistoryVIN",
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtils.show(mActivity, "访问服务器失败");
						missProcess(mActivity);
						if (refreshType == 2) {
							// Computed from the requested page rather than decremented: a failed
							// page 3 sets pageNum to 2.
							pageNum = page - 1;
						}
						onrefMore(refreshType);
						System.out.println("vinerr---" + error.getMessage());
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						missProcess(mActivity);
						System.out.println("vinres---" + response.result);
						Type type = new TypeToken<List<VinHistoryBean>>() {
						}.getType();
						if (getResultCode(response)) {
							String str = jsonObject.optString("obj");
							List<VinHistoryBean> beans = (List<VinHistoryBean>) JsonUtil
									.jsonToList(str, type);
							// Page 1 replaces the history and later pages append after the rows
							// already shown.
							if (page == 1) {
								list.clear();
							}
							list.addAll(beans);
							adapter.notifyDataSetChanged();
							// Ends the refresh or load-more indicator 500 ms after the list is
							// redrawn.
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									onrefMore(refreshType);
								}
							}, 500);
						} else {
							if (refreshType == 2) {
								// A non-success result also sets the page back, so the next
								// load-more retries the same page.
								pageNum = page - 1;
							}
							onrefMore(refreshType);
						}
					}
				});

	}

	/**
	 * Type 0 (first load) needs nothing here; only pull-to-refresh and load-more indicators are
	 * ended.
	 */
	private void onrefMore(int refreshType) {
		if (refreshType == 1) {
			vinHistory_list.onRefreshComplete();
		} else if (refreshType == 2) {
			vinHistory_list.onLoadMoreComplete();
		}
	}

	/**
	 * Adapter over the activity's history list, each row showing a car name and its VIN.
	 */
	private class MyAdapter extends BaseAdapter {
		private List<VinHistoryBean> datas;
		private Context context;

		public MyAdapter(Context context, List<VinHistoryBean> datas) {
			this.datas = datas;
			this.context = context;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.vin_history_item, null);
			}
			TextView car_name = ViewHolder.get(convertView, R.id.car_name);
			TextView car_vin = ViewHolder.get(convertView, R.id.car_vin);
			// The car name joins three fields with no separator between them.
			car_name.setText(datas.get(position).getCjmc()
					+ datas.get(position).getPp()
					+ datas.get(position).getXsmc());
			car_vin.setText(datas.get(position).getVin());
			return convertView;
		}
	}

	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}
}
