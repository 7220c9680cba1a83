/*
 * Order detail screen that fills a header from intent extras and shows the order's history,
 * fetched from orderDetail, as a timeline list. initView calls setorderheader, which fills the
 * header and ends by calling getData with the business id and type read from the extras. On an
 * accepted response the "obj" array becomes merchCarDetailsBeans and a new MyAdapter is attached.
 * The first row gets a green point and green text; the other rows get gray points and the layout's
 * default text colours.
 */
package com.jalvono.my;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.MerchCarDetailsBean;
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

@SuppressLint("ResourceAsColor")
public class OrderInfoActivity extends BaseActivity {
	private ScrollView scrollView;
	private String shopname, money;
	private TextView phone_tv, danhao_tv, price_tv, tv_kmandtime;
	private String paymobileno;
	private String goodorderno;
	private TextView shopname_tv,tv_money;
	private ListView infoListView;
	private List<String> list;
	/**
	 * Read from the extras in setorderheader and sent by getData as the businessid and
	 * businesstype query parameters.
	 */
	private String busid, bustype;
	private String phone;
	private String ordernum;
	private String price;
	private List<MerchCarDetailsBean> merchCarDetailsBeans;
	private TextView tv_carname;

	@Override
	public void setView() {
		setContentView(R.layout.orderinfo);
		setLeft();
		setMid("订单详情");

	}

	@Override
	public void initView() {
		shopname_tv = (TextView) findViewById(R.id.shopname);
		infoListView = (ListView)findViewById(R.id.infolist);
		tv_carname = (TextView) findViewById(R.id.textView2);
		tv_kmandtime = (TextView) findViewById(R.id.textView3);
		phone_tv = (TextView) findViewById(R.id.phone);
		danhao_tv = (TextView) findViewById(R.id.danhao);
		price_tv = (TextView) findViewById(R.id.price_tv);
		setorderheader();

	}

	@Override
	public void setListener() {
	}

	/**
	 * Reads some values with getStringExtra and others from the Bundle returned by getExtras; both
	 * read the same intent extras.
	 */
	public void setorderheader() {
		Bundle bundle = getIntent().getExtras();
		shopname = getIntent().getStringExtra("shopname");
		goodorderno = getIntent().getStringExtra("goodorderno");
		paymobileno = getIntent().getStringExtra("paymobileno");
		phone = getIntent().getStringExtra("phone");
		money = getIntent().getStringExtra("money");
		if (bundle.getString("carname") != null) {
			tv_carname.setText(bundle.getString("carname"));
		}
		
		danhao_tv.setText("订单号:" + goodorderno);
		// The phone extra is shown when present; when it is null, paymobileno is shown instead.
		phone_tv.setText("电话:" + (phone != null ? phone : paymobileno));
		shopname_tv.setText(shopname);// 赋值给订单上的"*店铺"
		
		String km = bundle.getString("km");
		String ccreatetime = bundle.getString("createtime");
		// A slash is appended to km only when km is present, so km 3000 gives "3000/" followed by
		// createtime, and a missing km leaves createtime alone.
		if(km ==null){
			km= "";
		}else{
			km = km + "/";
		}
		// money is shown in units of 万 (ten thousand), so a value of 12.5 is displayed as ￥12.5万.
		price_tv.setText("￥" + money +"万");
		tv_kmandtime.setText(km + ccreatetime);
		busid = bundle.getString("businessid");
		bustype = bundle.getString("businesstype");
		// Called last because it sends busid and bustype, which are read just above.
		getData();
	}

	private void getData() {
		System.out.println("busid--"+busid+"bustype--"+bustype);
		BaseParams baseParams = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		baseParams.addQueryStringParameter("businessid", busid);
		baseParams.addQueryStringParameter("businesstype", bustype);
		// A default cache expiry of 0 asks for the order history again on every request.
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.My+"orderDetail",
				baseParams, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String arg1) {
						// Both callbacks dismiss the progress indicator; only a network failure
						// shows a toast, and a result rejected by getResultCode leaves the list
						// without an adapter.
						missProcess(mActivity);
						ToastUtils.show(mActivity, "网络连接失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						missProcess(mActivity);
						Type typeExcellent = new TypeToken<List<MerchCarDetailsBean>>() {}.getType();
						System.out.println("dingdanxiangqing----"+arg0.result);
						if(getResultCode(arg0)){
						// jsonObject is read only after getResultCode accepts the response; its
						// "obj" field holds the timeline entries.
						merchCarDetailsBeans = (List<MerchCarDetailsBean>)JsonUtil.jsonToList(jsonObject.optString("obj"), typeExcellent);
						infoListView.setAdapter(new MyAdapter());
						}

					}
				});
	}
	
	
	@Override
	public void cleanBitmaptools() {
		if(mToolBitmap != null){
			mToolBitmap.cancel();
		}
	}
	class MyAdapter extends BaseAdapter{
		/**
		 * Text colours of the content view as first inflated, captured before any row is
		 * recoloured, so rows after the first can be reset to them.
		 */
		private ColorStateList defaultContentColors;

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_time_line, null);
				if (defaultContentColors == null) {
					defaultContentColors = ((TextView) convertView.findViewById(R.id.txt_date_content)).getTextColors();
				}
			}
			TextView date = ViewHolder.get(convertView, R.id.txt_date_time);			//时间
			TextView content = ViewHolder.get(convertView, R.id.txt_date_content);		//内容
			ImageView imageView = ViewHolder.get(convertView, R.id.imageView1);			//点
			View line = ViewHolder.get(convertView, R.id.v_line);						//线
			RelativeLayout title = ViewHolder.get(convertView, R.id.rl_title);
			System.out.println(merchCarDetailsBeans.size()+"hahah");
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) line.getLayoutParams();
			title.setVisibility(View.VISIBLE);
			date.setText(merchCarDetailsBeans.get(position).getCreatetime());
			content.setText(merchCarDetailsBeans.get(position).getOperateopinion());
			// Stretches the vertical line from the top of the title block to the bottom of the
			// content text, so it follows each row's height.
			params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_title);
			params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.txt_date_content);
			// A recycled view may have been the green first row, so both branches set the point
			// image and the text colour.
			if (position == 0) {
				imageView.setImageResource(R.drawable.order_point);
				content.setTextColor(Color.GREEN);
			}else{
				imageView.setImageResource(R.drawable.order_point_gray);
				content.setTextColor(defaultContentColors);
			}
			// Setting the params again applies the changed alignment rules to the line.
			line.setLayoutParams(params);
			return convertView;
		}

	}
	
}
