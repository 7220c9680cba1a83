/*
 * Collects a car-sale lead and posts it as JSON to the server's sellCar endpoint. The lead holds
 * the model, mileage, registration date, colour, registration city, seller name and phone, asking
 * price and use. Model and city come back from DBCarListActivity and DBCityListActivity through
 * onActivityResult, and the colour comes from a choice dialog. Each of these stores its ids or
 * code in mapData, which commitData completes with the typed fields before sending. saveMap keeps
 * the chosen model name and registration date so that onActivityResult can put them back into
 * fields it finds empty.
 */
package com.jalvono.salecar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class Salecar8minActivity extends BaseActivity implements View.OnClickListener {
	private TextView txtBrandName, txtRegistrationTime, txtCarColor, txtCityName;
	private EditText edt_price;
	private EditText edtKmnumber;
	private EditText edtSellername, edtSellerTEL;
	private RadioButton radio0;
	private BaseParams mBaseParams;
	/**
	 * Request body built up across picks: brand ids and name, province and city ids and the colour
	 * code are added as they are chosen, and commitData adds the rest.
	 */
	private Map<String, String> mapData = new HashMap<String, String>();
	private Map<String, String> saveMap = new HashMap<String, String>();

	@Override
	public void setView() {
		setContentView(R.layout.salecar_8min);
		setLeft();
		setMid("8分钟卖车");
	}

	@Override
	public void initView() {
		txtBrandName = (TextView) findViewById(R.id.txtBrandName);
		txtRegistrationTime = (TextView) findViewById(R.id.txtRegistrationTime);
		txtCarColor = (TextView) findViewById(R.id.txtCarColor);
		txtCityName = (TextView) findViewById(R.id.txtCityName);
		edt_price = (EditText) findViewById(R.id.edt_price);
		radio0 = (RadioButton) findViewById(R.id.radio0);
		edtKmnumber = (EditText) findViewById(R.id.edtKmnumber);
		edtSellername = (EditText) findViewById(R.id.edtSellername);
		edtSellerTEL = (EditText) findViewById(R.id.edtSellerTEL);
		findViewById(R.id.btnCommit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commitData();
			}
		});
		txtBrandName.setOnClickListener(this);
		txtRegistrationTime.setOnClickListener(this);
		txtCarColor.setOnClickListener(this);
		txtCityName.setOnClickListener(this);
	}

	/**
	 * Validates the form and, when every check passes, adds the typed fields to mapData and posts
	 * it; only the first failing check is reported.
	 */
	private void commitData() {
		double km = 0;
		// A mileage that is present but not a number stops here. An empty one leaves km at 0 and
		// is caught by the empty check below.
		if(!TextUtils.isEmpty(edtKmnumber.getText().toString())){
			try{
			km = Double.parseDouble(edtKmnumber.getText().toString());
			}catch(Exception e){
				ToastUtils.show(mActivity,"请输入有效的行驶里程");
				return;
			}
		}
		if (TextUtils.isEmpty(txtBrandName.getText().toString())) {
			ToastUtils.show(mActivity, "请选择品牌型号");
		} else if (TextUtils.isEmpty(edtKmnumber.getText().toString())){
			ToastUtils.show(mActivity, "请输入行程里程");
		}else if (TextUtils.isEmpty(txtRegistrationTime.getText().toString())) {
			ToastUtils.show(mActivity, "请选择上牌时间 ");
		} else if (TextUtils.isEmpty(txtCarColor.getText().toString())) {
			ToastUtils.show(mActivity, "请选择车身颜色");
		} else if (TextUtils.isEmpty(txtCityName.getText().toString())) {
			ToastUtils.show(mActivity, "请选择车身登记所在地");
		} else if (TextUtils.isEmpty(edtSellername.getText().toString())) {
			ToastUtils.show(mActivity, "请输入用户姓名");
		} else if (!Utils.isPhoneNum(edtSellerTEL.getText().toString())) {
			ToastUtils.show(mActivity, "手机号码格式不正确");
		}else if(km>50){
			ToastUtils.show(mActivity, "里程数不能超过50万公里");
		}
			else {
			mapData.put("sendtype", "1");
			mapData.put("registrationtime", txtRegistrationTime.getText().toString());
			mapData.put("km", edtKmnumber.getText().toString());
			mapData.put("purpose", radio0.isChecked() ? "家用" : "营运");
			mapData.put("sellername", edtSellername.getText().toString());
			mapData.put("sellertel", edtSellerTEL.getText().toString());
			mapData.put("idealprice", edt_price.getText().toString());
			// The body goes onto mBaseParams, which setListener creates, so that object must exist
			// before a commit.
			mBaseParams.setBodyEntity(getEntity(JsonUtil.objectToJson(mapData)));
			showProcess(mActivity);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configSoTimeout(10000);
			httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.SELLCAR + "sellCar", mBaseParams, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					missProcess(mActivity);
					ToastUtils.show(mActivity, "请求失败");
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					missProcess(mActivity);
					// When the result check fails, only the progress indicator is hidden. The
					// confirmation dialog's button closes this screen.
					if (getResultCode(responseInfo)) {
						ToastUtils.show(mActivity, jsonObject.optString("msg"));
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
						builder.setTitle("提示");
						builder.setMessage("提交成功,客服人员8分钟内与您联系");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						});
						builder.create().show();
					}
				}
			});
		}
	}

	@Override
	public void cleanBitmaptools() {
	}

	@Override
	public void setListener() {
		// Creates the request parameters that commitData fills; the click listeners are wired in
		// initView, not here.
		mBaseParams = new BaseParams(mActivity);
	}

	private void showTimeWidget(TextView tv) {
		Utils.showTimeWidget(mActivity, tv);
	}

	/**
	 * Hides the soft keyboard before opening any picker. The model and city screens are started
	 * with request codes 0 and 1, which onActivityResult uses to tell the replies apart. The city
	 * screen gets no "citylist" extra, so it offers no no-limit city row.
	 */
	@Override
	public void onClick(View v) {
		Utils.setHideInputMethod(mActivity);
		switch (v.getId()) {
		case R.id.txtCarColor:
			showDialog("请选择爱车的颜色", mActivity.getResources().getStringArray(R.array.netsalecar_baseinfo), v);
			break;
		case R.id.txtRegistrationTime:
			showTimeWidget(txtRegistrationTime);
			break;
		case R.id.txtBrandName:
			Intent carintent = new Intent();
			carintent.setClass(mActivity, DBCarListActivity.class);
			startActivityForResult(carintent, 0);
			break;
		case R.id.txtCityName:
			// The registration date is saved before leaving, so it can be restored if the field
			// comes back empty.
			saveMap.put("regtime", txtRegistrationTime.getText().toString());
			Intent cityintent = new Intent();
			cityintent.setClass(mActivity, DBCityListActivity.class);
			startActivityForResult(cityintent, 1);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10, the one the list screens set, is handled; any other code, such as
		// that of a cancelled pick, changes nothing.
		switch (resultCode) {
		case 10:
			if (requestCode == 0 && data != null) {
				mapData.put("carname", data.getStringExtra("name"));
				mapData.put("brandid", data.getStringExtra("BrandId"));
				mapData.put("carseriesid", data.getStringExtra("CarSeriesId"));
				mapData.put("carmodelsid", data.getStringExtra("CarModelsId"));
				txtBrandName.setText(data.getStringExtra("name"));
				saveMap.put("name", data.getStringExtra("name"));
			} else if (requestCode == 1 && data != null) {
				// The city screen's top province row returns empty names and id "0"; with both
				// names empty, the previous city is kept.
				if (!TextUtils.isEmpty(data.getStringExtra("Province")) || !TextUtils.isEmpty(data.getStringExtra("City"))) {
					mapData.put("province", data.getStringExtra("provinceId"));
					mapData.put("city", data.getStringExtra("cityId"));
					txtCityName.setText(data.getStringExtra("Province") + " " + data.getStringExtra("City"));
				}
				// Refills empty fields from saved values; the colour field gets mapData's colour
				// entry, which holds the code stored by showDialog.
				if (TextUtils.isEmpty(txtBrandName.getText().toString())) {
					txtBrandName.setText(saveMap.get("name"));
				}
				if (TextUtils.isEmpty(txtRegistrationTime.getText().toString())) {
					txtRegistrationTime.setText(saveMap.get("regtime"));
				}
				if (TextUtils.isEmpty(txtCarColor.getText().toString())) {
					txtCarColor.setText(mapData.get("color"));
				}
			}
			break;
		}
	}

	/**
	 * Shows a single-choice list with item 0 preselected. A pick writes the item text into the
	 * given view, stores its index plus 2 as the colour code (index 0 gives "2", index 3 gives
	 * "5") and closes the dialog.
	 */
	private void showDialog(String title, final String[] arr, final View setTextView) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(title);
		builder.setSingleChoiceItems(arr, 0, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// EditText is tested first because it is a TextView subclass; both branches set
				// the same text.
				if (setTextView instanceof EditText) {
					EditText et = (EditText) setTextView;
					et.setText(arr[which]);
				} else if (setTextView instanceof TextView) {
					TextView tv = (TextView) setTextView;
					tv.setText(arr[which]);
				}
				mapData.put("color", (which + 2) + "");
				dialog.dismiss();
			}
		});
		builder.show();
	}
}
