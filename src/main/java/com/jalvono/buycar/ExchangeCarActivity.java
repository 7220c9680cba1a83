/*
 * Collects a car trade-in request and posts it to the server. The launching Intent supplies the
 * car series id. The user picks a model name from a list screen, a registration date from a date
 * picker that rejects future days, and a province and city from a selection screen. The province
 * and city ids come back through onActivityResult and are kept in fields until submission. On
 * commit, the typed fields are checked and sent as a JSON POST body. A confirmation dialog then
 * closes the screen.
 */
package com.jalvono.buycar;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.db.DBCityModel;
import com.jalvono.db.DBProvinceModel;
import com.jalvono.home.ProvAndCitySelectActivity;
import com.jalvono.salecar.DBCarListActivity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 车辆换购
 */
public class ExchangeCarActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_carType;
	private TextView tv_shangpaiDate;
	private TextView tv_location;
	private EditText et_distance;
	private EditText et_name;
	private EditText et_phone;
	private EditText et_comment;
	private Button btn_commit;

	/**
	 * These strings are snapshots of the view contents taken when commit is clicked, and
	 * getDataCommit reads them to build the request.
	 */
	private String carName;
	private String shangPaiDate;
	private String location;
	private String KM;
	private String userName;
	private String phone;
	private String comment;
	private String provinceName;
	private String CityName;

	private String carId;// 要换车 车系id
	private String provId;//目标城市的省份id
	private String cityId;//目标城市的城市id
	private String city ;//目标城市

	/**
	 * Rebuilt on every submission; its keys become the JSON field names of the request body.
	 */
	private Map<String, String> exchangegeMap;

	private DBCityModel dbCityModel;
	private DBProvinceModel dbProvinceModel;

	@Override
	public void setView() {
		setContentView(R.layout.exchange_car);
		setLeft();
		setMid("车辆换购");
	}

	@Override
	public void initView() {
		// The series id is read only here, under the extra "carid"; picking a model later changes
		// only the displayed name.
		carId = getIntent().getStringExtra("carid");
		tv_carType = (TextView) findViewById(R.id.tv_carType);
		tv_location = (TextView) findViewById(R.id.tv_location);
		tv_shangpaiDate = (TextView) findViewById(R.id.tv_shangpaiDate);
		et_distance = (EditText) findViewById(R.id.et_distance);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_comment = (EditText) findViewById(R.id.et_comment);
		btn_commit = (Button) findViewById(R.id.btn_commit);
	}

	@Override
	public void setListener() {
		btn_commit.setOnClickListener(this);
		tv_carType.setOnClickListener(this);
		tv_shangpaiDate.setOnClickListener(this);
		tv_location.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Request codes 2000 and 1 must match the codes tested in onActivityResult, or the picked
		// values are never shown.
		switch (v.getId()) {
		case R.id.tv_carType:// 车型
			intent.setClass(mActivity, DBCarListActivity.class);
			startActivityForResult(intent, 2000);
			break;
		case R.id.tv_shangpaiDate:// 上牌时间
			showTimeWidget();
			break;
		case R.id.tv_location://选择地区
			intent.setClass(mActivity,ProvAndCitySelectActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.btn_commit:// 提交

			carName = tv_carType.getText().toString();
			shangPaiDate = tv_shangpaiDate.getText().toString();
			KM = et_distance.getText().toString();
			location = tv_location.getText().toString();
			userName = et_name.getText().toString();
			phone = et_phone.getText().toString();
			comment = et_comment.getText().toString();
			// The comment is optional, and the phone is judged only by Utils.isPhoneNum in the
			// next branch. Location is checked by its displayed text, not by provId or cityId.
			if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(KM)
					|| TextUtils.isEmpty(carName)
					|| TextUtils.isEmpty(shangPaiDate)
					|| TextUtils.isEmpty(location)) {
				Toast.makeText(mActivity, "请填写完整所需资料！", Toast.LENGTH_LONG).show();
			} else if (!Utils.isPhoneNum(phone)) {
				Toast.makeText(mActivity, "请输入正确手机号码！", Toast.LENGTH_LONG)
						.show();
			} else {
				
				getDataCommit();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void cleanBitmaptools() {

	}

	private void getDataCommit() {
		// The progress indicator shown here is hidden in both the failure and success callbacks.
		showProcess(mActivity);
		exchangegeMap = new HashMap<String, String>();
		BaseParams baseParams = new BaseParams(mActivity);

		exchangegeMap.put("carname", carName);
		exchangegeMap.put("carid", carId);
		exchangegeMap.put("km", KM);
		exchangegeMap.put("username", userName);
		exchangegeMap.put("tel", phone);
		exchangegeMap.put("provid", provId);
		exchangegeMap.put("cityid", cityId);
		exchangegeMap.put("comment", comment);
		exchangegeMap.put("regdate", shangPaiDate);

		// UTF-8 is a charset every Java platform must support, so this catch is not reached in
		// practice.
		try {
			stringEntity = new StringEntity(
					JsonUtil.objectToJson(exchangegeMap), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		baseParams.setBodyEntity(stringEntity);
		HttpUtils httpUtils = new HttpUtils();
		// The request is asynchronous, so this method returns at once and the callbacks below
		// report the outcome later.
		httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.HAOHCEOKURL
				+ "tradein", baseParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String msg) {
				missProcess(mActivity);
				ToastUtils.show(mActivity, "提交失败,请重试");
				Log.e("errorMessage", "提交失败：" + arg0.getMessage());
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				missProcess(mActivity);
				// The dialog appears only when getResultCode accepts the response; otherwise the
				// progress indicator is simply hidden with no message.
				if (getResultCode(responseInfo)) {
					AlertDialog.Builder aBuilder = new AlertDialog.Builder(
							mActivity);
					aBuilder.setTitle("恭喜您，提交成功");
					aBuilder.setMessage("提交成功，我们车辆专员会根据您留的联系方式联系您");
					aBuilder.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// Closes the trade-in form once the user acknowledges success.
									finish();
								}
							});
					aBuilder.show();
				}
			}
		});
	}

	/**
	 * 时间选择
	 */
	private void showTimeWidget() {
		// Today's instant serves both as the picker's initial selection and as the upper limit
		// checked in onDateSet.
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH);// 获取当前月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity,
				new DatePickerDialog.OnDateSetListener() {

					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// 保留当前时刻，只比较日期，当天可选
						Calendar calendarSet = (Calendar) c.clone();
						// Month is zero-based, as DatePicker supplies it. Because the clone keeps
						// c's time of day, picking today gives exactly c and passes the after
						// test, while picking tomorrow is one day later and is rejected.
						calendarSet.set(year, monthOfYear, dayOfMonth);
						if (calendarSet.after(c)) {
							Toast.makeText(mActivity, "请设置有效的日期",
									Toast.LENGTH_LONG).show();
						} else {
							// MM prints the month one-based, so monthOfYear 0 appears as 01.
							DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
							tv_shangpaiDate.setText(df.format(calendarSet
									.getTime()));
						}

					}
				}, mYear, mMonth, mDay);
		datePickerDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A returned Intent is enough here; the location shows as "provName CityName" joined by
		// one space, and the two ids are stored for getDataCommit.
		if (requestCode == 1 && data != null) {
			city = data.getStringExtra("provName")+" "+data.getStringExtra("CityName");
			tv_location.setText(city);
			provId = data.getStringExtra("provinceId");
			cityId = data.getStringExtra("cityId");
			Log.e("ExchangeCarActivity: provinceId---cityId---city","provinceId: "+provId+"---cityId: "+cityId+"---city: "+ city);
		}
		// Only the model's display name is taken from the list screen's result.
		if (requestCode == 2000 && data != null) {
			tv_carType.setText(data.getStringExtra("name"));
		}

	}
	/**
	 * 根据城市名称查询出该城市的ID
	 */
	private String getCityId(String CityName) {
		// Only one suffix is stripped, and 市 is checked first, so "X市" becomes "X" and is matched
		// with LIKE "%X%". findFirst returns the first matching row.
		if (CityName != null) {
			if (CityName.contains("市")) {
				CityName = CityName.replace("市", "");
			} else if (CityName.contains("县")) {
				CityName = CityName.replace("县", "");
			}
			try {
				dbCityModel = mToolDb.findFirst(Selector.from(DBCityModel.class)
						.where("Cityname", "Like", "%" + CityName + "%"));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		// An empty string is returned when no city row is available.
		String cityId = "";
		if (dbCityModel != null) {
			Log.e("ids", "省市ID：" + dbCityModel.getCityid());
			cityId = dbCityModel.getCityid();
		}
		return cityId;
	}
	/**
	 * 根据省份名称查询出该省份的ID
	 */
	private String getProvId(String ProvinceName) {
		// A null or empty name skips the lookup. Otherwise 省 is removed and the name must equal
		// the stored Provincename exactly, unlike the fuzzy city match.
		if (ProvinceName != null && !"".equals(ProvinceName)) {
			if (ProvinceName.contains("省")) {
				ProvinceName = ProvinceName.replace("省", "");
			}
			try {
				dbProvinceModel = mToolDb.findFirst(Selector.from(
						DBProvinceModel.class).where("Provincename", "=",
						ProvinceName));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		
		String provId = "";
		if (dbProvinceModel != null) {
			Log.e("ids", "省市ID：" + dbProvinceModel.getProvinceid());
			provId = dbProvinceModel.getProvinceid();
		}
		return provId;
	}
}
