/*
 * Collects vehicle and seller details for showroom consignment and posts them as JSON to the
 * sell-car endpoint. Brand, registration time, color and city are filled through pickers: two
 * child activities, a date widget and a color dialog. The child activities and the color dialog
 * also store ids or codes in mapData alongside the text they show. commitData checks the visible
 * fields in a fixed order, adds the typed values to the same mapData and sends it. mBaseParams,
 * the request holder, is created in setListener, so a submit relies on that having run. A
 * successful response opens a dialog whose button closes the screen.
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

/** 展厅寄卖
 * 
 */
public class SalecarDiaplayActivity extends BaseActivity implements View.OnClickListener {
	private BaseParams mBaseParams;
	private TextView txtBrandName,txtRegistrationTime,txtCarColor,txtCityName;
	private EditText edtKmnumber,edtPrice,edtSellername,edtSellerTEL;
	/**
	 * Request body built up over the screen's lifetime: picker callbacks put carname, the brand,
	 * series and model ids, province, city and color, and commitData adds the remaining keys just
	 * before sending; keys are only overwritten, so a repeat pick or resubmission replaces earlier
	 * values.
	 */
	private Map<String, String> mapData = new HashMap<String, String>();
	private RadioButton radio0;
	@Override
	public void setView() {
		setContentView(R.layout.salecar_8min);
	}
	@Override
	public void initView() {
			setLeft();
			setMid("申请进入展厅寄卖");
			txtBrandName = (TextView) findViewById(R.id.txtBrandName);
			txtRegistrationTime = (TextView) findViewById(R.id.txtRegistrationTime);
			txtCarColor = (TextView) findViewById(R.id.txtCarColor);
			txtCityName = (TextView) findViewById(R.id.txtCityName);
			edtPrice = (EditText) findViewById(R.id.edt_price);
			radio0 = (RadioButton) findViewById(R.id.radio0);
			edtPrice = (EditText) findViewById(R.id.edt_price);
			edtKmnumber = (EditText) findViewById(R.id.edtKmnumber);
			edtSellername = (EditText) findViewById(R.id.edtSellername);
			edtSellerTEL = (EditText) findViewById(R.id.edtSellerTEL);
			// Submit uses its own listener rather than the activity's onClick, so the
			// keyboard-hiding step there does not run for it.
			findViewById(R.id.btnCommit).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					commitData();
				}
			});
			// These four fields are routed to onClick, which opens the matching picker for each.
			txtBrandName.setOnClickListener(this);
			txtRegistrationTime.setOnClickListener(this);
			txtCarColor.setOnClickListener(this);
			txtCityName.setOnClickListener(this);
	}

	/**
	 * Mileage is parsed first, so a non-numeric entry stops with its own toast before any other
	 * check; an empty entry leaves km at 0 and is caught later by the empty-mileage branch. Only
	 * the first failing check below is shown.
	 */
	private void commitData() {
		double km = 0;
		if (!TextUtils.isEmpty(edtKmnumber.getText().toString())) {
				try {
					km = Double.parseDouble(edtKmnumber.getText().toString());
				} catch (Exception e) {ToastUtils.show(mActivity, "请输入有效的行驶里程");return;	}
		}
		if (TextUtils.isEmpty(txtBrandName.getText().toString())) {
			ToastUtils.show(mActivity, "请选择品牌型号");
		}else if (TextUtils.isEmpty(edtKmnumber.getText().toString())) {
			ToastUtils.show(mActivity, "请输入行程里程");
		}else if (TextUtils.isEmpty(txtRegistrationTime.getText().toString())) {
			ToastUtils.show(mActivity, "请选择上牌时间 ");
		}else if (TextUtils.isEmpty(txtCarColor.getText().toString())) {
			ToastUtils.show(mActivity, "请选择车身颜色");
		}else if (TextUtils.isEmpty(txtCityName.getText().toString())) {
			ToastUtils.show(mActivity, "请选择车身登记所在地");
		}else if (TextUtils.isEmpty(edtSellername.getText().toString())) {
			ToastUtils.show(mActivity, "请输入用户姓名");
		}else if (!Utils.isPhoneNum(edtSellerTEL.getText().toString())) {
			ToastUtils.show(mActivity, "手机号码格式不正确");
		}else if (km>50) {
			ToastUtils.show(mActivity, "里程数不能超过50万公里");
		} else {// 上传
			// Brand, city and color keys are not set here; they were put into mapData when picked.
			mapData.put("sendtype", "2");
			mapData.put("registrationtime", txtRegistrationTime.getText().toString());
			mapData.put("km", edtKmnumber.getText().toString());
			mapData.put("purpose", radio0.isChecked()?"家用":"营运");
			mapData.put("sellername", edtSellername.getText().toString());
			mapData.put("sellertel", edtSellerTEL.getText().toString());
			mapData.put("idealprice", edtPrice.getText().toString());

			// The whole map, including picker-supplied ids, is serialized to JSON and set as the
			// request body.
			mBaseParams.setBodyEntity(getEntity(JsonUtil.objectToJson(mapData)));
			showProcess(mActivity);
			HttpUtils httpUtils = new HttpUtils();
			// The HttpUtils instance is created for each submit, so this 10,000 ms socket timeout
			// applies only to this request.
			httpUtils.configSoTimeout(10000);
			httpUtils.send(HttpRequest.HttpMethod.POST,BaseParams.SELLCAR+"sellCar",
																						mBaseParams,new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
									missProcess(mActivity);
									ToastUtils.show(mActivity, "请求失败");
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
									missProcess(mActivity);
									// On a true result the msg field of the inherited jsonObject
									// is toasted, then a dialog opens whose confirm button
									// finishes the activity; on false nothing more happens here.
									if (getResultCode(arg0)) {
										ToastUtils.show(mActivity, jsonObject.optString("msg"));
										AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
										builder.setTitle("提示");
										builder.setMessage("提交成功,请等待客服人员联系您");
										builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {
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
	public void setListener() {
		mBaseParams=new BaseParams(mActivity);
	}

	@Override
	public void cleanBitmaptools() {
	}

	private void showTimeWidget(TextView txt) {
		Utils.showTimeWidget(mActivity, txt);
	}

	@Override
	public void onClick(View view) {
		// The keyboard is hidden for every tapped view, including ids the switch ignores.
		Utils.setHideInputMethod(mActivity);
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.txtCarColor:
				showDialog("请选择爱车的颜色",	mActivity.getResources().getStringArray(R.array.netsalecar_baseinfo), txtCarColor);
				break;
			case R.id.txtRegistrationTime://登记时间
				showTimeWidget(txtRegistrationTime);
				break;
			case R.id.txtBrandName://品牌型号
				intent.setClass(mActivity, DBCarListActivity.class);
				// Request codes 0 and 1 let onActivityResult tell the brand picker from the city
				// picker.
				startActivityForResult(intent, 0);
				break;
			case R.id.txtCityName: //车辆登记所在地
				intent.setClass(mActivity, DBCityListActivity.class);
				startActivityForResult(intent, 1);
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on the result code: a picker result is handled only when it is 10, and
		// requestCode then selects brand (0) or city (1); any other result code leaves the form
		// unchanged.
		switch (resultCode) {
			case 10://品牌型号
				if (requestCode == 0 && data != null) {
					mapData.put("carname", data.getStringExtra("name"));
					mapData.put("brandid", data.getStringExtra("BrandId"));
					mapData.put("carseriesid", data.getStringExtra("CarSeriesId"));
					mapData.put("carmodelsid", data.getStringExtra("CarModelsId"));
					txtBrandName.setText(data.getStringExtra("name"));
				}
				// 所在地
				else if (requestCode == 1 && data != null) {
					// The city result is skipped only when both the province and city names are
					// empty; otherwise the ids are stored and the label shows province and city
					// separated by a space.
					if (TextUtils.isEmpty(data.getStringExtra("Province")) && TextUtils.isEmpty(data.getStringExtra("City"))) {
						break;
					}
					mapData.put("province", data.getStringExtra("provinceId"));
					mapData.put("city", data.getStringExtra("cityId"));
					txtCityName.setText(data.getStringExtra("Province") + " "+ data.getStringExtra("City"));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Single-choice list that preselects the first item; choosing one writes its text into the
	 * given view and closes the dialog. Whatever view is passed, the choice is always stored under
	 * the key color.
	 */
	private void showDialog(String title, final String[] items,final View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(title);
		builder.setSingleChoiceItems(items, 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int index) {
							// EditText is tested before TextView because EditText is a TextView
							// subclass; both branches set the same text.
							if (view instanceof EditText) {
								((EditText) view).setText(items[index]);
							} else if (view instanceof TextView) {
								((TextView) view).setText(items[index]);
							}
							// The stored color code is the index plus two, e.g. the first item
							// (index 0) is sent as "2" and the third as "4".
							mapData.put("color",index+2+ "");
							dialog.dismiss();
						}
				});
		builder.show();
	}
	
}
