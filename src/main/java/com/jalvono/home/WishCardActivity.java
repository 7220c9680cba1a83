/*
 * Lists wish cards 20 per page in a list with pull-to-refresh and load-more, and opens
 * WishCarInfoActivity for a tapped card. postData's mode records who asked: 0 is the first load
 * with a progress dialog, 1 is refresh and 2 is load more. onrefMore ends the matching list
 * animation. Page 1 replaces the rows and later pages append to them.
 */
package com.jalvono.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.adapter.WishCardAdapter;
import com.jalvono.android.R;
import com.jalvono.bean.WishCardListBean;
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

/**
 * 心愿卡
 */
public class WishCardActivity extends BaseActivity {
	private CustomListView wishListView;
	private WishCardAdapter adapter;
	/**
	 * Backing list of the adapter, changed in place and then announced with notifyDataSetChanged;
	 * wishList holds only the last response.
	 */
	private List<WishCardListBean> wishCarList = new ArrayList<WishCardListBean>();
	private List<WishCardListBean> wishList;
	private HttpHandler<String> httpHandler;
	private TextView right;
	private int pageNum = 1;

	@Override
	public void setView() {
		setContentView(R.layout.wish);
		setLeft();
		setMid("心愿卡");
		setRight("定制", 0);
	}

	@Override
	public void initView() {
		wishListView = (CustomListView) findViewById(R.id.customListView1);
		right = (TextView) findViewById(R.id.right);
		adapter = new WishCardAdapter(mActivity, wishCarList);
		wishListView.setAdapter(adapter);
		postData(pageNum, 0);
	}

	@Override
	public void setListener() {
		wishListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// Row positions run one ahead of list indexes, so tapping position 1 opens
				// wishCarList.get(0).
				bundle.putString("wishcarId", wishCarList.get(position - 1).getId());
				startIntent(bundle, WishCarInfoActivity.class);
			}
		});

		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startIntent(CustomizeListActivity.class);

			}
		});
		wishListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts at page 1, which clears the rows once data arrives.
				pageNum = 1;
				postData(pageNum, 1);
			}
		});
		wishListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// pageNum grows even if the request returns nothing, so the next load asks for
				// the page after it; a failed request steps it back.
				pageNum += 1;
				postData(pageNum, 2);
			}
		});
	}

	/**
	 * 车卡列表数据
	 */
	private void postData(final int page, final int mode) {
		if (mode == 0) {
			showProcess(mActivity);
		}
		BaseParams baseParams = new BaseParams(mActivity);
		baseParams.addQueryStringParameter("page", String.valueOf(page));
		baseParams.addQueryStringParameter("pagesize", "20");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configSoTimeout(10000);
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpHandler = httpUtils.send(HttpRequest.HttpMethod.GET,
				BaseParams.WISHCARD, baseParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						missProcess(mActivity);
						onrefMore(mode);
						// Rolls back only if no later load has moved pageNum; for example a failed
						// load of page 4 sets pageNum back to 3.
						if (mode == 2 && pageNum == page) {
							pageNum = page - 1;
						}
						System.out.println("wish----err" + arg0.getMessage());
						ToastUtils.show(mActivity, "网络连接失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						missProcess(mActivity);
						System.out.println("wishres----" + arg0.result);

						// 解析数据列表
						Type typeExcellent = new TypeToken<List<WishCardListBean>>() {
						}.getType();

						if (getResultCode(arg0)) {
							String object = jsonObject.optString("obj");
							wishList = JsonUtil.jsonToList(object,typeExcellent);
							if (wishList != null && wishList.size() > 0) {
								// Old rows are cleared only when page 1 returns data, so an empty
								// refresh keeps the current rows.
								if (page == 1) {
									wishCarList.clear();
								}
								wishCarList.addAll(wishList);
							}

							adapter.notifyDataSetChanged();
							// The list is updated first, and the refresh or load animation ends
							// 500 ms later.
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									onrefMore(mode);
								}
							}, 500);
						} else {
							// A rejected result code ends the animation without touching the rows
							// or pageNum.
							onrefMore(mode);
						}

					}

				});
	}

	/**
	 * 刷新和加载完成
	 * 
	 * @param mode
	 */
	private void onrefMore(int mode) {
		// Mode 0 started no list animation, so it needs no completion call.
		if (mode == 1) {
			wishListView.onRefreshComplete();
		} else if (mode == 2) {
			wishListView.onLoadMoreComplete();
		}
	}

	@Override
	public void cleanBitmaptools() {
		// Cancels the request started most recently by postData.
		httpHandler.cancel();
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}

}
