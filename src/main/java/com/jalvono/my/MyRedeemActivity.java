/*
 * Shows the user's point total and a list of redeemable items fetched from the server, and greys
 * out the exchange button of any item that costs more than that total. getRedeemData sends one GET
 * request. On an accepted result it fills myInfoBeans from the response's "obj" field and
 * totleScore from its "attributes" field, and only then attaches MyAdapter. Each row parses its
 * item's points and totleScore as integers to choose the button background and to decide whether a
 * tap shows the shortage toast.
 */
package com.jalvono.my;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.List;

public class MyRedeemActivity extends BaseActivity {

	private ListView radeem_lv;
	private TextView points;
	/**
	 * Filled only by an accepted response; MyAdapter reads it for the count and for every row.
	 */
	private List<MyInfoBean> myInfoBeans;
	private int[] img = { R.drawable.radeem1, R.drawable.radeem2,
			R.drawable.radeem3, R.drawable.radeem4, R.drawable.radeem5,
			R.drawable.radeem6 };
	private String[] name = { "手机话费充值卡", "手机话费充值卡", "手机话费充值卡", "苹果 ipad",
			"苹果 mac笔记本", "苹果 手机6" };
	private String[] num = { "500积分", "1000积分", "2000积分", "25000积分",
			"90000积分", "50000积分" };
	/**
	 * Total points kept as text as received; each comparison in MyAdapter parses it with
	 * Integer.parseInt.
	 */
	private String totleScore;

	@Override
	public void setView() {
		setContentView(R.layout.my_radeem_activity);
		setLeft();
		setMid("积分兑换");
	}

	@Override
	public void initView() {
		radeem_lv = (ListView) findViewById(R.id.radeem_lv);
		points = (TextView) findViewById(R.id.points);
		getRedeemData();
	}

	@Override
	public void setListener() {

	}

	/**
	 * Shows the progress indicator and requests pointsExchangeHome with a cache expiry of 0; both
	 * callbacks dismiss the indicator, and the view is updated only when getResultCode accepts the
	 * response.
	 */
	void getRedeemData() {
		this.showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.My + "pointsExchangeHome",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						missProcess(mActivity);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						missProcess(mActivity);
						Type typeExcellent = new TypeToken<List<MyInfoBean>>() {
						}.getType();
						if (getResultCode(responseInfo)) {
							// The jsonObject field is read only after getResultCode returns true;
							// "obj" holds the item list.
							myInfoBeans = (List<MyInfoBean>) JsonUtil
									.jsonToList(jsonObject.optString("obj"),
											typeExcellent);
							MyInfoBean myInfoBean = JsonUtil
									.jsonToBean(
											jsonObject.optString("attributes"),
											MyInfoBean.class);
							// The header appends 分 to the total, so 1500 is shown as 1500分.
							points.setText(myInfoBean.getTotalScore() + "分");
							totleScore = myInfoBean.getTotalScore();
							// The adapter is attached after both fields are assigned, so its first
							// getCount and getView calls see data.
							radeem_lv.setAdapter(new MyAdapter());
						}
					}
				});
	}

	private class MyAdapter extends BaseAdapter {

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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// On first inflation the exchange view's original background is stored as a
			// ConstantState in a tag keyed by its own id, so a recycled row that was set to gray
			// can later get a fresh copy of that background.
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.myradeem_item, null);
				View exchange = convertView.findViewById(R.id.radeem_item_exchange);
				Drawable initialBg = exchange.getBackground();
				exchange.setTag(R.id.radeem_item_exchange,
						initialBg == null ? null : initialBg.getConstantState());
			}
			ImageView radeem_item_iv = ViewHolder.get(convertView,
					R.id.radeem_item_iv);
			TextView radeem_item_name = ViewHolder.get(convertView,
					R.id.radeem_item_name);
			TextView radeem_item_num = ViewHolder.get(convertView,
					R.id.radeem_item_num);
			TextView radeem_item_exchange = ViewHolder.get(convertView,
					R.id.radeem_item_exchange);
			mToolBitmap.display(radeem_item_iv, myInfoBeans.get(position).getPic());
			radeem_item_name.setText(myInfoBeans.get(position).getName());
			radeem_item_num.setText(myInfoBeans.get(position).getPoints() + "积分");
			// With a total of 1500, an item costing 2000 gets the gray background and one costing
			// 500 gets the saved original back; restoring matters because the recycled row may
			// have been gray for an earlier item.
			if (Integer.parseInt(myInfoBeans.get(position).getPoints()) > Integer
					.parseInt(totleScore)) {
				radeem_item_exchange.setBackgroundColor(getResources()
						.getColor(R.color.gray));
			} else {
				Drawable.ConstantState bg = (Drawable.ConstantState) radeem_item_exchange
						.getTag(R.id.radeem_item_exchange);
				radeem_item_exchange.setBackgroundDrawable(bg == null ? null : bg.newDrawable());
			}
			// The listener captures this row's final position, so a tap compares that same item's
			// cost with the total.
			radeem_item_exchange.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (Integer.parseInt(myInfoBeans.get(position).getPoints()) > Integer
							.parseInt(totleScore)) {
						ToastUtils.show(mActivity, "积分不够，不可兑换");
					}
				}
			});
			return convertView;
		}

	}

	@Override
	public void cleanBitmaptools() {
		if(mToolBitmap != null){
			mToolBitmap.cancel();
		}
	}
}
