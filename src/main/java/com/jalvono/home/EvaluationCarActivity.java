/*
 * Collects a car model, a city, a registration date and a mileage, then sends a price-evaluation
 * HTTP GET and opens EvaluationResultActivity with the returned JSON. The model arrives through a
 * listener registered on CarModelListActivity's shared MyListener before that screen starts. The
 * city arrives through onActivityResult with request code 1. Both store ids in fields that the
 * submit branch joins into the query string, and the date comes from a picker that refuses future
 * days.
 */
package com.jalvono.home;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.CarSanBairesult;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class EvaluationCarActivity extends BaseActivity implements View.OnClickListener {

	private TextView txtCarInfo;
	private TextView txtCity;
	private TextView txtTime;

	/**
	 * Brand, series and model ids, set by the car-list listener; MID is also set by request code
	 * 0. They stay null until a selection returns and are sent as bid, sid and mid.
	 */
	private String BID, SID, MID;
	/**
	 * City and province ids from the city list result, sent as cid and pid.
	 */
	private String CityId, provId;
	/** 请求评估车辆返回的结果 */
	private String json;
	/** 里程数 */
	private EditText inputKm;
	private Button startBtn;

	private Context mContext = this;

	@Override
	public void setView() {
		setContentView(R.layout.evaluation);
	}

	@Override
	public void initView() {
		txtCarInfo = (TextView) findViewById(R.id.txtCarInfo);
		txtCity = (TextView) findViewById(R.id.txtCity);
		txtTime = (TextView) findViewById(R.id.txtTime);
		inputKm = (EditText) findViewById(R.id.edit_licheng);
		startBtn = (Button) findViewById(R.id.btnOk);
		setLeft();
		setMid("我要估价");
	}

	@Override
	public void setListener() {
		txtCarInfo.setOnClickListener(this);
		txtCity.setOnClickListener(this);
		txtTime.setOnClickListener(this);
		startBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btnOk:
			// 输入检查，合格则提交数据
			if (TextUtils.isEmpty(txtCarInfo.getText().toString())) {
				Toast.makeText(mActivity, "请选择车辆类型", Toast.LENGTH_LONG).show();
				break;
			}
			// 上牌日期
			if (txtTime.getText().toString().equals("")) {
				Toast.makeText(mActivity, "请设置上牌日期", Toast.LENGTH_LONG).show();
				break;
			}

			String objLiCheng = inputKm.getText().toString();
			try {
				// Mileage is entered in units of ten thousand km, so 50 means 500,000 km. Empty or
				// non-numeric text makes Double.valueOf throw, which lands in the catch.
				if (Double.valueOf(objLiCheng.toString()) > 50) {
					Toast.makeText(mActivity, "里程数不能超过50万公里", Toast.LENGTH_LONG).show();
					break;
				}
			} catch (Exception e) {
				Toast.makeText(mActivity, "请输入有效的行驶里程", Toast.LENGTH_LONG).show();
				break;
			}

			if (TextUtils.isEmpty(txtCity.getText().toString())) {
				Toast.makeText(mActivity, "请选择城市", Toast.LENGTH_LONG).show();
				break;
			}

			// The picker writes yyyy-MM-dd, so the first seven characters keep only year and
			// month, e.g. "yyyy-MM-dd" becomes "yyyy-MM".
			String time2 = txtTime.getText().toString().substring(0, 7);
			System.out.println("time2:" + time2);
			// Both callbacks call missProcess, so the progress shown here is dismissed on success
			// and on failure.
			showProcess(mContext);
			final BaseParams params = new BaseParams(mContext);
			HttpUtils httpUtils = new HttpUtils();
			String url = BaseParams.PINGGU
					+ "carprice?pid="
					+ provId
					+ "&cid="
					+ CityId
					+ "&bid="
					+ BID
					+ "&sid="
					+ SID
					+ "&mid="
					+ MID
					+ "&regDate="
					+ time2
					+ "&mile="
					+ inputKm.getText()
							.toString();

			httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							ToastUtils.show(mContext, "访问服务器失败");
							missProcess(mContext);
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							// Drops one leading and one trailing character before parsing, so a
							// body "(X)" becomes "X". This stripped text is also what is forwarded
							// as the json extra.
							json = arg0.result.substring(1,
									arg0.result.length() - 1);
							Log.e("", json);
							CarSanBairesult result = JsonUtil
									.jsonToBean(json, CarSanBairesult.class);
							missProcess(mContext);
							// Status "1" opens the result screen; any other status shows the
							// server's error_msg.
							if ("1".equals(result.getStatus())) {
								Intent intent = new Intent(
										EvaluationCarActivity.this,
										EvaluationResultActivity.class);
								intent.putExtra("json", json);
								intent.putExtra("time", txtTime.getText()
										.toString());
								// The unit is appended here, so an entry of "8" reaches the result
								// screen as "8万公里".
								intent.putExtra("mile",
										inputKm.getText().toString() + "万公里");
								startActivity(intent);
							} else {
								ToastUtils.show(mContext,
										result.getError_msg());
							}
						}
					});
			break;

		case R.id.txtCarInfo:
			// 选择车辆回调
			CarModelListActivity.MyListener.getInstance().setOnselectedCarListener(
					new CarModelListActivity.SelectedCarListListener() {
						@Override
						public void onSelectedListener(String bid, String sid, String modelId, String name) {
							BID = bid;
							SID = sid;
							MID = modelId;

							System.out.println("BID===" + BID + "SID--" + SID
									+ "modelId--" + MID);
							txtCarInfo.setText(name);
						}
					});
			intent.setClass(mContext, CarModelListActivity.class);
			startActivity(intent);
			break;
		case R.id.txtTime:
			showTimeWidget();
			break;
		case R.id.txtCity:
			intent.setClass(mContext, CarCityListActivity.class);
			startActivityForResult(intent, 1);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Null data, as when a list closes without a choice, is ignored so earlier selections
		// stay.
		if (requestCode == 0 && data != null) {
			MID = data.getStringExtra("ModelId");
			txtCarInfo.setText(data.getStringExtra("ModelName"));
		} else if (requestCode == 1 && data != null) {
			CityId = data.getStringExtra("CityId");
			provId = data.getStringExtra("provId");
			txtCity.setText(data.getStringExtra("provName") + " "
					+ data.getStringExtra("CityName"));
		}
	}

	private void showTimeWidget() {
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog alertDialog = new DatePickerDialog(mActivity,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// The clone keeps the current time of day on the chosen date. Picking
						// today therefore compares equal and is accepted, while any later day is
						// rejected.
						Calendar calendarSet = (Calendar) c.clone();

						calendarSet.set(year, monthOfYear, dayOfMonth);
						if (calendarSet.after(c)) {
							Toast.makeText(mActivity, "请设置有效的日期",
									Toast.LENGTH_LONG).show();
						} else {
							DateFormat format2 = new SimpleDateFormat(
									"yyyy-MM-dd");
							txtTime.setText(format2
									.format(calendarSet.getTime()));
						}

					}
				}, mYear, mMonth, mDay);
		alertDialog.show();
	}

	@Override
	public void cleanBitmaptools() {
		if (null != mToolBitmap) {
			mToolBitmap.cancel();
		}
	}

	/**
	 * Depth-first search through nested ViewGroups that returns the first DatePicker found, or
	 * null when group is null or holds none.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}
}
