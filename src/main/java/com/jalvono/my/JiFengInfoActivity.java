/*
 * Shows the user's points history as a paged list with pull-down refresh and pull-up load-more.
 * getData fetches one page of 20 entries plus the point totals. Page 1 replaces the contents of
 * InfoBeans and later pages append, while MyAdapter renders that same list, so
 * notifyDataSetChanged is enough to show changes. pageNum tracks the last requested page: the
 * header listener resets it to 1, the footer listener advances it, and a failed load-more moves it
 * back. The right title button opens the rules page in SetingWebViewActicity.
 */
package com.jalvono.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.MyInfoBean;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.ViewHolder;
import com.jalvono.view.PullToRefreshView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JiFengInfoActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView mPullToRefreshView;
	private ListView listView;
	private List<MyInfoBean> myInfoBeans;
	private MyAdapter myAdapter;
	/**
	 * Created once and never replaced, because the adapter keeps this reference; it is only
	 * cleared or appended to.
	 */
	private List<MyInfoBean> InfoBeans = new ArrayList<MyInfoBean>();
	private int pageNum = 1;
	private TextView numcount;
	private TextView rigth;

	@Override
	public void setView() {
		setContentView(R.layout.jifenmingxi);
		setLeft();
		setMid("积分明细");
		setRight("规则", 0);
	}

	@Override
	public void initView() {
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pullto);
		listView = (ListView) findViewById(R.id.customListView1);
		numcount = (TextView) findViewById(R.id.numcount);
		rigth = (TextView) findViewById(R.id.right);
		myAdapter = new MyAdapter(InfoBeans);
		listView.setAdapter(myAdapter);
		getData(pageNum, 0);

	}

	@Override
	public void setListener() {
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		rigth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b1=new Bundle();
				b1.putString("tag","jifenrule");
				startIntent(b1,SetingWebViewActicity.class);

			}
		});
	}

	/**
	 * refreshType: 0 首次加载，1 下拉刷新，2 上拉加载
	 */
	void getData(final int page, final int refreshType) {
		if (refreshType == 0) {
			// Only the first load shows the blocking progress; refreshes rely on the pull
			// indicator.
			showProcess(mActivity);
		}
		BaseParams params = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		params.addQueryStringParameter("page", String.valueOf(page));
		params.addQueryStringParameter("pagesize","20");
		// A cache expiry of 0 keeps xUtils from serving a cached copy, so each pull fetches fresh
		// data.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.My + "scoreDetail", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				missProcess(mActivity);
				onrefMore(refreshType);
				// A failed load-more steps back so the same page is requested again next time.
				if (refreshType == 2 && pageNum == page) {
					pageNum = page - 1;
				}
				ToastUtils.show(mActivity, "网络异常");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				missProcess(mActivity);
				Type typeExcellent = new TypeToken<List<MyInfoBean>>() {
				}.getType();
				if (getResultCode(arg0)) {
					myInfoBeans = JsonUtil.jsonToList(jsonObject.optString("obj"), typeExcellent);
					MyInfoBean infoBean = JsonUtil.jsonToBean(jsonObject.optString("attributes"), MyInfoBean.class);
					// The totals line is rewritten on every successful page, not just the first.
					numcount.setText("您今天获得" + infoBean.getTodaySum() + "个积分" + "  您累计获得" + infoBean.getTotalSum()
							+ "个积分");
					if (page == 1) {
						InfoBeans.clear();
					}
					InfoBeans.addAll(myInfoBeans);
					myAdapter.notifyDataSetChanged();
					// On success the pull indicator is closed after a 500 ms delay on mHandler,
					// while the failure paths close it at once.
					mHandler.postDelayed(new Runnable() {
						public void run() {
							onrefMore(refreshType);
						}
					}, 500);
				} else {
					missProcess(mActivity);
					onrefMore(refreshType);
					if (refreshType == 2 && pageNum == page) {
						pageNum = page - 1;
					}
				}
			}
		});
	}

	/**
	 * Type 0 has no pull gesture in progress, so it closes nothing.
	 */
	private void onrefMore(int refreshType) {
		if (refreshType == 1) {
			mPullToRefreshView.onHeaderRefreshComplete();
		} else if (refreshType == 2) {
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}

	class MyAdapter extends BaseAdapter {
		private List<MyInfoBean> myInfoBeans;

		public MyAdapter(List<MyInfoBean> myInfoBeans) {
			this.myInfoBeans = myInfoBeans;
		}

		@Override
		public int getCount() {
			return myInfoBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return myInfoBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Every field is set on each call, so recycled rows never show stale text.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.jifenmingxi_item, null);
			}
			TextView jifen = ViewHolder.get(convertView, R.id.jifen);
			TextView content = ViewHolder.get(convertView, R.id.content);
			TextView time = ViewHolder.get(convertView, R.id.time);
			jifen.setText(myInfoBeans.get(position).getActionscore());
			content.setText(myInfoBeans.get(position).getActionname());
			time.setText(myInfoBeans.get(position).getCreatetime());
			return convertView;
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page number is advanced before fetching, so onFailure can compare pageNum with the
		// page it asked for.
		pageNum = pageNum + 1;
		getData(pageNum, 2);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Page 1 also clears InfoBeans on success, so the list restarts from the top.
		pageNum = 1;
		getData(pageNum, 1);
	}

}
