/*
 * Shows the vehicle records returned for one VIN. initView reads the "vin" extra and calls
 * postData, which shows a progress indicator and sends a GET request with the VIN appended to
 * BaseParams.VIN. On success the body is parsed as a JSON array of VinBean and bound to the list
 * through MyAdapter, one card per record. On failure a toast is shown and no adapter is set, so
 * the list stays empty. Both callbacks hide the progress indicator.
 */
package com.jalvono.home;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.VinBean;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.ViewHolder;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.List;

public class VinResult extends BaseActivity {
	private ListView vinCar_list;
	private List<VinBean> listData;
	private MyAdapter adapter;
	private String strVin;

	@Override
	public void setView() {
		setContentView(R.layout.vin_result);
		setLeft();
		setMid("VIN查询结果");
	}

	@Override
	public void initView() {
		vinCar_list = (ListView) findViewById(R.id.vinCar_list);
		// The activity must be started with extras holding "vin", as VinQueryActivity provides.
		strVin = getIntent().getExtras().getString("vin");
		postData();
	}

	@Override
	public void setListener() {

	}

	private void postData() {
		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.VIN + strVin,
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(VinResult.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
						missProcess(mActivity);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("vin--" + responseInfo.result);
						missProcess(mActivity);
						// The anonymous TypeToken subclass keeps the generic argument
						// List<VinBean> at runtime, which a plain class literal cannot carry, so
						// the elements can be built as VinBean.
						Type type = new TypeToken<List<VinBean>>() {
						}.getType();
						listData = (List<VinBean>) JsonUtil.jsonToList(responseInfo.result,
								type);
						// A new adapter is made for each response. The VIN is passed separately
						// because each row prints the queried code, not a field of the record.
						adapter = new MyAdapter(VinResult.this, listData,
								strVin);
						vinCar_list.setAdapter(adapter);
					}
				});
	}

	/**
	 * Wraps text in an HTML font tag for Html.fromHtml, e.g. "12.5" becomes <font
	 * color='#F29640'>12.5</font>. The text is inserted into the markup as given, without
	 * escaping.
	 */
	private String getColorText(String str) {
		String text = "<font color='#F29640'>" + str + "</font>";
		return text;
	}

	/**
	 * Backs the list with the parsed records, and each row reads its record straight from datas.
	 * The position doubles as the item id.
	 */
	private class MyAdapter extends BaseAdapter {
		private Context context;
		private List<VinBean> datas;
		private String vin;

		public MyAdapter(Context context, List<VinBean> datas, String vin) {
			super();
			this.datas = datas;
			this.context = context;
			this.vin = vin;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A row is inflated only when the list offers no recycled view. A reused view has
			// every field overwritten below, so no text from its previous record remains.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.information_vin, null);
			}

			TextView car_photo = ViewHolder.get(convertView, R.id.car_photo);
			TextView car_name = ViewHolder.get(convertView, R.id.car_name);
			TextView car_vin = ViewHolder.get(convertView, R.id.car_vin);
			TextView txt_factory = ViewHolder.get(convertView, R.id.txt_factory);
			TextView txt_models = ViewHolder.get(convertView, R.id.txt_models);
			TextView txt_listed = ViewHolder.get(convertView, R.id.txt_listed);
			TextView txt_status = ViewHolder.get(convertView, R.id.txt_status);
			TextView txt_brand = ViewHolder.get(convertView, R.id.txt_brand);
			TextView txt_vin = ViewHolder.get(convertView, R.id.txt_vin);
			TextView txt_product = ViewHolder.get(convertView, R.id.txt_product);
			TextView txt_stop = ViewHolder.get(convertView, R.id.txt_stop);
			TextView txt_price = ViewHolder.get(convertView, R.id.txt_price);

			// The title joins three record fields with no separator between them.
			car_name.setText(datas.get(position).getCX()
					+ datas.get(position).getPP()
					+ datas.get(position).getXSMC());
			car_vin.setText("VIN: " + vin);

			txt_factory.setText(datas.get(position).getCJMC());
			txt_models.setText(datas.get(position).getCX());
			txt_listed.setText(datas.get(position).getSSYF());
			txt_status.setText(datas.get(position).getSCZT());
			txt_brand.setText(datas.get(position).getPP());
			txt_vin.setText(datas.get(position).getVINNF());
			txt_product.setText(datas.get(position).getSCNF());
			txt_stop.setText(datas.get(position).getTCNF());

			// The price shows as the colored value followed by the unit 万元. For example, "12.5"
			// renders as 12.5万元 with only the number in orange.
			txt_price.setText(Html.fromHtml(getColorText(datas.get(position)
					.getZDJG()) + "万元"));
			return convertView;
		}

	}

	/**
	 * Cancels mToolBitmap only when it has been set.
	 */
	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}

}
