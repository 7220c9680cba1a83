/*
 * Shows a paged list of the user's transaction records. initView binds an adapter to a shared list
 * and requests page 1. The refresh and load-more listeners reset or advance pageNum and call
 * getPayInfo, which fetches records from the consumeDetail endpoint, replaces or appends them,
 * toggles load-more and then ends the list's refresh or load indicator. MyAdapter renders each
 * record's status, amount, type icon, car details and time.
 */
package com.jalvono.my;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.MerchCarDetailsBean;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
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
 * @name 此类描述的是：交易明细
 */
public class PayInfoActivity extends BaseActivity {
	private CustomListView customListView;
	private List<MerchCarDetailsBean> merchCarDetailsBeans;
	/**
	 * Backing list shared by reference with MyAdapter; it is cleared and filled in place so
	 * notifyDataSetChanged picks up the new rows.
	 */
	private List<MerchCarDetailsBean> carDetailsBeans = new ArrayList<MerchCarDetailsBean>();
	/**
	 * Next page to request, starting at 1; refresh sets it back to 1 and load-more increments it
	 * before the request goes out.
	 */
	private int pageNum=1;
	private MyAdapter myAdapter;

	@Override
	public void setView() {
		setContentView(R.layout.merchantpublic);
		setLeft();
		setMid("交易明细");
	}

	@Override
	public void initView() {
		customListView = (CustomListView) findViewById(R.id.customListView1);
		myAdapter = new MyAdapter(carDetailsBeans);
		customListView.setAdapter(myAdapter);
		// The initial fetch uses mode 0, so the progress dialog shows and no list indicator has to
		// be completed afterwards.
		getPayInfo(pageNum,0);
	}

	@Override
	public void setListener() {
		// These listeners use customListView, which initView assigns.
		customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				pageNum=1;
				getPayInfo(pageNum,1);
			}
		});
		customListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				pageNum++;
				getPayInfo(pageNum,2);
			}
		});
	}

	/**
	 * mode: 0 = first load (shows progress), 1 = pull to refresh, 2 = load more
	 */
	void getPayInfo(final int page, final int mode) {
		if (mode == 0) {
			showProcess(mActivity);
		}
		BaseParams params = new BaseParams(mActivity);
		// The page number and a fixed page size of 20 are sent in the query string.
		params.addQueryStringParameter("page", String.valueOf(page));
		params.addQueryStringParameter("pagesize", "20");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.My + "consumeDetail",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						missProcess(mActivity);
						// A failed load-more rolls back the page counter so the next attempt asks
						// for the same page, e.g. pageNum 3 fails and returns to 2. The equality
						// check leaves it alone if a refresh has already reset it.
						if (mode == 2 && pageNum == page) {
							pageNum = page - 1;
						}
						onrefMore(mode);
						System.out.println("err--" + error.getMessage());
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("res--" + arg0.result);
						missProcess(mActivity);
						Type listType = new TypeToken<List<MerchCarDetailsBean>>() {
						}.getType();
						if (getResultCode(arg0)) {
							merchCarDetailsBeans = JsonUtil.jsonToList(jsonObject
									.optString("obj"), listType);
							// Page 1 replaces the whole list; later pages append to it.
							if (page == 1) {
								carDetailsBeans.clear();
							}
							carDetailsBeans.addAll(merchCarDetailsBeans);
							// Load-more is enabled only once the accumulated list holds more than
							// 15 rows, so a first page of 12 records disables it while a full page
							// of 20 enables it.
							if (carDetailsBeans.size() > 15) {
								customListView.setCanLoadMore(true);
							} else {
								customListView.setCanLoadMore(false);
							}
							myAdapter.notifyDataSetChanged();
							// The indicator is ended half a second after the data change rather
							// than at once.
							mHandler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									onrefMore(mode);
								}
							}, 500);

						} else {
							// Same page rollback as in onFailure, here when the server reports an
							// unsuccessful result code.
							if (mode == 2 && pageNum == page) {
								pageNum = page - 1;
							}
							onrefMore(mode);
						}
					}
				});
	}

	/**
	 * Ends whichever indicator started the request; mode 0 has none to end.
	 */
	private void onrefMore(final int mode) {
		if (mode == 1) {
			customListView.onRefreshComplete();
		} else if (mode == 2) {
			customListView.onLoadMoreComplete();
		}
	}

	/**
	 * Reads the same list instance the activity fills and keeps no copy of its own.
	 */
	class MyAdapter extends BaseAdapter {

		private List<MerchCarDetailsBean> merchCarDetailsBeans;

		public MyAdapter(List<MerchCarDetailsBean> merchCarDetailsBeans) {
			this.merchCarDetailsBeans = merchCarDetailsBeans;
		}

		@Override
		public int getCount() {
			return merchCarDetailsBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return merchCarDetailsBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row layout is inflated only when no recycled view is passed in; the child views
			// are then fetched by id through ViewHolder.get.
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.mingxi_item, null);
			}
			ImageView carpic = (ImageView) ViewHolder.get(convertView,
					R.id.imageView1);
			TextView payinfo = (TextView) ViewHolder.get(convertView,
					R.id.payinfo);
			TextView carname = (TextView) ViewHolder.get(convertView,
					R.id.carname);
			TextView time = (TextView) ViewHolder.get(convertView,
					R.id.time);
			TextView price = (TextView) ViewHolder.get(convertView,
					R.id.price);
			TextView state = (TextView) ViewHolder.get(convertView,
					R.id.state);
			// Only a status of "0" counts as success. A null, empty or any other value is shown in
			// red as failed.
			if (merchCarDetailsBeans.get(position).getPaystatus()!=null&&!"".equals(merchCarDetailsBeans.get(position).getPaystatus())) {
				if (merchCarDetailsBeans.get(position).getPaystatus().equals("0")) {
					state.setTextColor(getResources().getColor(R.color.txtcolor));
					state.setText("交易成功");
					price.setTextColor(getResources().getColor(R.color.txtcolor));
				}else {
					state.setTextColor(getResources().getColor(R.color.red));
					state.setText("交易失败");
					price.setTextColor(getResources().getColor(R.color.red));
				}
			}else {
				state.setTextColor(getResources().getColor(R.color.red));
				state.setText("交易失败");
				price.setTextColor(getResources().getColor(R.color.red));
			}
			
			price.setText(merchCarDetailsBeans.get(position).getMoney()+"元");
			// Type "2" rows hide the car name and take their label and icon from payflag values
			// "0", "1" and "4". Any other payflag value leaves both unchanged.
			if (merchCarDetailsBeans.get(position).getOrdertype()!=null&&merchCarDetailsBeans.get(position).getOrdertype().equals("2")) {
				carname.setVisibility(View.INVISIBLE);
				if (merchCarDetailsBeans.get(position).getPayflag()!=null&&!"".equals(merchCarDetailsBeans.get(position).getPayflag())) {
					if (merchCarDetailsBeans.get(position).getPayflag().equals("0")) {
						payinfo.setText("银联充值");
						carpic.setImageResource(R.drawable.wy);
					}else if (merchCarDetailsBeans.get(position).getPayflag().equals("1")) {
						payinfo.setText("支付宝充值");
						carpic.setImageResource(R.drawable.zfb);
					}else if (merchCarDetailsBeans.get(position).getPayflag().equals("4")) {
						payinfo.setText("账户余额");
						carpic.setImageResource(R.drawable.yuebuy_bg);
					}
					
				}
			}else if ("1".equals(merchCarDetailsBeans.get(position).getOrdertype())) {
				carpic.setImageResource(R.drawable.yuebuy_bg);
				payinfo.setText("预定金订单");
			}else if ("0".equals(merchCarDetailsBeans.get(position).getOrdertype())) {
				carpic.setImageResource(R.drawable.yuebuy_bg);
				payinfo.setText("车商区购买电话");
			}
			
			// A non-null car name shows the name again and loads the car picture into the icon,
			// replacing whatever icon the type branch set above.
			if (merchCarDetailsBeans.get(position).getCarname()!=null) {
				carname.setVisibility(View.VISIBLE);
				carname.setText(merchCarDetailsBeans.get(position).getCarname());
				mToolBitmap.display(carpic, merchCarDetailsBeans.get(position)
						.getCarpic());
			}
			
			time.setText(merchCarDetailsBeans.get(position)
					.getCreatetime());
			return convertView;
		}

	}

	@Override
	public void cleanBitmaptools() {
		// Stops pending image loads if the loader exists.
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}

}
