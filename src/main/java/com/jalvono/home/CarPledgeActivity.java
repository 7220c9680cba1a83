/*
 * Collects a car-mortgage request and posts it to the server. The car type comes back from
 * DBCarListActivity (request 2000), the region and its province and city ids come back from
 * ProvAndCitySelectActivity (request 1), and the registration date comes from a date dialog.
 * Mileage, name, phone and comment are typed in. On submit the visible values are copied into
 * fields, checked, and sent from those fields as a JSON POST to the "mortgage" endpoint. When
 * getResultCode accepts the reply, a dialog is shown whose button closes the screen.
 */
package com.jalvono.home;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.db.DBCityModel;
import com.jalvono.db.DBProvinceModel;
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
 * 车抵押
 */
public class CarPledgeActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_name,et_phone,et_comment,et_distance;
	private Button btn_commit;
	/**
	 * Snapshots of the form taken in onClick at submit time, which getDataCommit reads instead of
	 * the views; provId and cityId are set only by the region picker result and stay null until
	 * one arrives.
	 */
	private String carType,shangPaiDate,distance,location,name,phone,comment,city,provId,cityId;
	private TextView tv_carType,tv_location,tv_shangpaiDate;
	private DBCityModel dbCityModel;
	private DBProvinceModel dbProvinceModel;
	/**
	 * Rebuilt on every submit, so no keys carry over from an earlier attempt.
	 */
	private Map<String, String> pledgeMap;
	private String CityName,provinceName;
	private ImageView iv_imageview1,iv_imageview2;
	private LinearLayout ll_phone;

	@Override
	public void setView() {
		setContentView(R.layout.activity_carpledge);
		setLeft();
		setMid("车抵押");
	}

	@Override
	public void initView() {
		tv_carType = (TextView) findViewById(R.id.tv_carType);
		tv_location = (TextView) findViewById(R.id.tv_location);
		tv_shangpaiDate = (TextView) findViewById(R.id.tv_shangpaiDate);
		et_distance = (EditText) findViewById(R.id.et_distance);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_comment = (EditText) findViewById(R.id.et_comment);
		iv_imageview1 = (ImageView) findViewById(R.id.iv_imageview1);
		iv_imageview2 = (ImageView) findViewById(R.id.iv_imageview2);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
	}

	@Override
	public void setListener() {
		btn_commit.setOnClickListener(this);
		ll_phone.setOnClickListener(this);
		tv_carType.setOnClickListener(this);
		tv_shangpaiDate.setOnClickListener(this);
		tv_location.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Created on every click but used only by the two picker cases.
		Intent intent = new Intent();
		switch (v.getId()) {
		//车辆种类
		case R.id.tv_carType:
			intent.setClass(mActivity, DBCarListActivity.class);
			// Request code 2000 is matched in onActivityResult, which copies the "name" extra into
			// tv_carType.
			startActivityForResult(intent, 2000);
			break;
		//上牌日期
		case R.id.tv_shangpaiDate:
			showTimeWidget();
			break;
		//所在地区 
		case R.id.tv_location:
			intent.setClass(mActivity, ProvAndCitySelectActivity.class);
			// Request code 1 is matched in onActivityResult, which fills tv_location and stores
			// provId and cityId for the submit.
			startActivityForResult(intent, 1);
			break;
		case R.id.btn_commit:
			// The values are copied into fields here because getDataCommit builds the request body
			// from the fields, not from the views.
			carType = tv_carType.getText().toString();
			shangPaiDate = tv_shangpaiDate.getText().toString();
			distance = et_distance.getText().toString();
			location = tv_location.getText().toString();
			name = et_name.getText().toString();
			phone = et_phone.getText().toString();
			comment = et_comment.getText().toString();
			// Phone and comment are left out of the emptiness check, so a missing field is
			// reported before any phone-format message, and the comment may be sent empty.
			if (!TextUtils.isEmpty(name) && 
					!TextUtils.isEmpty(distance) && 
					!TextUtils.isEmpty(carType) && 
					!TextUtils.isEmpty(shangPaiDate) && 
					!TextUtils.isEmpty(location)) {
				if (Utils.isPhoneNum(phone)) {
					getDataCommit();
				} else {
					Toast.makeText(mActivity, "请输入正确手机号码！", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(mActivity, "请填写完整所需资料！", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.ll_phone:
			Utils.callPhone(mActivity, "400-000-0000");
			break;
		}
	}
	
	/**
	 * Holds the JSON body of the latest submit, set in getDataCommit just before the request is
	 * sent.
	 */
	StringEntity stringEntity;
	/**
	 * Opens the picker on today; a chosen day later than the day the dialog opened is rejected.
	 */
	private void showTimeWidget() {
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH);// 获取当前月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

		DatePickerDialog dp = new DatePickerDialog(mActivity,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						Calendar calendarSet = (Calendar) c.clone();
						// Calendar and DatePicker both count months from 0, so monthOfYear is
						// passed through unchanged. calendarSet keeps c's time of day, so today
						// is accepted.
						calendarSet.set(year, monthOfYear, dayOfMonth);
						// The bound c is the moment the dialog opened; picking the next day gives
						// a calendarSet one day after c, which is rejected.
						if (calendarSet.after(c)) {
							Toast.makeText(mActivity, "请设置有效的日期", Toast.LENGTH_LONG)
									.show();
						} else {
							// MM counts months from 1, so a Calendar month index of 2 prints as
							// 03.
							DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
							tv_shangpaiDate.setText(f.format(calendarSet.getTime()));
						}

					}
				}, mYear, mMonth, mDay);
		dp.show();
	}
	/**
	 * Shows the progress indicator, serializes the eight form values under the server's keys, and
	 * POSTs them; both callbacks dismiss the indicator before anything else.
	 */
	private void getDataCommit() {
		showProcess(mActivity);
		pledgeMap = new HashMap<String, String>();
		BaseParams params = new BaseParams(mActivity);
		pledgeMap.put("carname", carType);
		pledgeMap.put("regdate", shangPaiDate);
		pledgeMap.put("km", distance);
		pledgeMap.put("username", name);
		pledgeMap.put("tel", phone);
		pledgeMap.put("provid", provId);
		pledgeMap.put("cityid", cityId);
		pledgeMap.put("comment", comment);
		try {
			// The map becomes a JSON string encoded as UTF-8; comment may be an empty string.
			stringEntity = new StringEntity(JsonUtil.objectToJson(pledgeMap), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The JSON entity is set as the request body on the BaseParams built for this activity.
		params.setBodyEntity(stringEntity);
		final HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.HAOHCEOKURL +"mortgage",
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {	
						missProcess(mActivity);
						ToastUtils.show(mActivity, "提交失败请重试");
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						missProcess(mActivity);
						// A reply that getResultCode does not accept shows no dialog here and
						// leaves the form open.
						if (getResultCode(arg0)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
							builder.setTitle("恭喜您，提交成功");
							builder.setMessage("提交成功，我们金融专员会根据您留的联系方式联系您");
							builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Closing the activity after the confirmation returns the user
									// to the previous screen.
									finish();
								}
							});
							builder.show();
						}
					}
		});
	}
	@Override
	public void cleanBitmaptools() {
		
	}
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data Intent (no result from the picker) leaves the stored region and ids
		// unchanged.
		if (requestCode == 1 && data != null) {
			// The shown region joins the two names with a space, for example province "A" and city
			// "B" become "A B".
			city = data.getStringExtra("provName") + " " + data.getStringExtra("CityName");
			tv_location.setText(city);
			provId = data.getStringExtra("provinceId");
			cityId = data.getStringExtra("cityId");
			Log.e("CarPledgeActivity: provinceId---cityId---city", "provinceId: "+ provId +"---cityId: "+cityId+"---city: "+city);
		}
		// Only the car name extra is used; no id is kept for the car type.
		if (requestCode == 2000 && data != null) {
			tv_carType.setText(data.getStringExtra("name"));
		}
	}

	/**
	 * 根据城市名（去掉“市”或“县”）在本地库中模糊查找城市ID，找不到时返回空串
	 */
	private String getCityId(String CityName) {
		if (CityName != null) {
			// The 市 check runs first, so a name containing both 市 and 县 loses only 市.
			if (CityName.contains("市")) {
				CityName = CityName.replace("市", "");
			} else if (CityName.contains("县")) {
				CityName = CityName.replace("县", "");
			}
			try {
				dbCityModel = mToolDb.findFirst(Selector.from(
						DBCityModel.class).where("Cityname", "like", "%" + CityName
								+ "%"));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		String s = "";
		if (dbCityModel != null) {
			Log.e("ids", "省市ID：" + dbCityModel.getCityid());
			s = dbCityModel.getCityid();
		}
		return s;
	}

	/**
	 * 根据省名（去掉“省”）在本地库中查找省份ID，找不到时返回空串
	 */
	private String getProvId(String ProvinceName) {
		String s = "";
		if (ProvinceName != null && !"".equals(ProvinceName)) {
			if (ProvinceName.contains("省")) {
				ProvinceName = ProvinceName.replace("省", "");
			}
			try {
				dbProvinceModel = mToolDb.findFirst(Selector.from(
						DBProvinceModel.class).where("Provincename", "=", ProvinceName));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		if (dbProvinceModel != null) {
			Log.e("ids", "省市ID：" + dbProvinceModel.getProvinceid());
			s = dbProvinceModel.getProvinceid();
		}
		return s;
	}
	
}
