/*
 * Shows three loan plans that the server computes from the prices passed in the Intent, lets the
 * user pick one and enter a name and phone number, then posts the request as JSON. setView reads
 * the oldprice and newprice extras, and initView shows the old price and calls getData. The GET
 * response from getData fills the three rows and preselects the first plan. The radio group
 * listener and getData both copy the chosen row's displayed text into qishu, shoufu and yuegong,
 * so those fields carry the 期 and 元 suffixes. The submit button checks the inputs and calls
 * commitLoan, which sends those strings and closes the screen after a successful reply.
 */
package com.jalvono.buycar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.Attribute;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车贷申请
 * 
 */
public class ApplyCarLoanActivity extends BaseActivity {
	private Button btn_submit;// 提交按钮
	private TextView period_one;
	private TextView period_two;
	private TextView period_three;
	private TextView first_one;
	private TextView first_two;
	private TextView first_three;
	private TextView monthly_one;
	private TextView monthly_two;
	private TextView monthly_three;
	private EditText edit_name;
	private EditText edit_phone;
	private String username;
	private String usermob;
	private TextView tv_summary;
	/**
	 * Price from the oldprice extra; it is shown in tv_summary, sent to the calculator as oldprice
	 * and submitted as loanprice.
	 */
	private String oldprcie;
	/**
	 * Used only as the newprice query parameter of the calculation request.
	 */
	private String newprice;
	/**
	 * qishu, shoufu and yuegong hold the displayed text of the selected plan row, not bare
	 * numbers, and stay null until a plan has been set.
	 */
	private String qishu;
	private String shoufu;
	private String yuegong;
	private RadioGroup radiogroup;
	private List<Attribute> attrlist;
	/**
	 * Rebuilt on every submission, so values from an earlier attempt do not carry over.
	 */
	private Map<String, String> loanMap;
	@Override
	public void setView() {
		setContentView(R.layout.applycarloan);
		setLeft();
		setMid("申请车贷分期");
		oldprcie = getIntent().getStringExtra("oldprice");
		newprice = getIntent().getStringExtra("newprice");
	}

	@Override
	public void initView() {
		tv_summary = (TextView) findViewById(R.id.tv_summary);
		period_one = (TextView) findViewById(R.id.period_one);
		period_two = (TextView) findViewById(R.id.period_two);
		period_three = (TextView) findViewById(R.id.period_three);
		first_one = (TextView) findViewById(R.id.first_one);
		first_two = (TextView) findViewById(R.id.first_two);
		first_three = (TextView) findViewById(R.id.first_three);
		monthly_one = (TextView) findViewById(R.id.monthly_one);
		monthly_two = (TextView) findViewById(R.id.monthly_two);
		monthly_three = (TextView) findViewById(R.id.monthly_three);
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);

		// Depends on oldprcie having been read in setView before this runs.
		tv_summary.setText(oldprcie);
		getData();
	}

	@Override
	public void setListener() {
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				username = edit_name.getText().toString();
				usermob = edit_phone.getText().toString();
				// Both fields must be non-empty before the phone format is checked with
				// Utils.isPhoneNumber; either failure shows a toast and nothing is sent.
				if (username != null && !"".equals(username)
						&& usermob != null && !"".equals(usermob)) {
					if (Utils.isPhoneNumber(usermob)) {
						commitLoan();
					} else {
						ToastUtils.show(mActivity, "填写正确的电话号码！");
					}
				} else {
					ToastUtils.show(mActivity, "请检查用户名或手机号是否正确填写");
				}
			}
		});

		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radiogroup, int checkID) {
				switch (checkID) {
				//第一套方案
				case R.id.radion_one:
					// Reading the row text keeps the unit suffix, so a period of 36 is stored as
					// 36期.
					qishu = period_one.getText().toString();
					shoufu = first_one.getText().toString();
					yuegong = monthly_one.getText().toString();
					System.out.println("qishu" + qishu + "shoufu" + shoufu
							+ "yuegong" + yuegong);
					break;
					//第二套方案
				case R.id.radion_two:
					qishu = period_two.getText().toString();
					shoufu = first_two.getText().toString();
					yuegong = monthly_two.getText().toString();
					System.out.println("qishu" + qishu + "shoufu" + shoufu
							+ "yuegong" + yuegong);
					break;
					//第三套方案
				case R.id.radion_three:
					qishu = period_three.getText().toString();
					shoufu = first_three.getText().toString();
					yuegong = monthly_three.getText().toString();
					System.out.println("qishu" + qishu + "shoufu" + shoufu
							+ "yuegong" + yuegong);
					break;

				}

			}
		});
	}

	/**
	 * 获得三套贷款方案
	 */
	public void getData() {
		showProcess(mActivity);
		BaseParams baseParams = new BaseParams(mActivity);
		baseParams.addQueryStringParameter("oldprice", oldprcie);
		baseParams.addQueryStringParameter("newprice", newprice);
		HttpUtils http=new HttpUtils();
		// Cache expiry zero keeps HttpUtils from answering a repeated GET for the same prices from
		// its cache.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, BaseParams.BUYCARLOANCALCULATE, baseParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println("daikuanerror" + arg0.getMessage());
						missProcess(mActivity);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("daikuansuccess---" + arg0.result);
						missProcess(mActivity);
						if (getResultCode(arg0)) {
							Type typeattr = new TypeToken<List<Attribute>>() {
							}.getType();
							// The plans come from the obj field of jsonObject, which is read only
							// after getResultCode accepts the response.
							String objString = jsonObject.optString("obj");
							attrlist = JsonUtil.jsonToList(objString, typeattr);
							// Expects at least three plans in order: indexes 0, 1 and 2 fill rows
							// one to three, and a shorter list throws IndexOutOfBoundsException.
							period_one.setText(attrlist.get(0).getPeriod()
									+ "期");
							first_one.setText(attrlist.get(0).getFirst() + "元");
							monthly_one.setText(attrlist.get(0).getMonthly()
									+ "元");
							period_two.setText(attrlist.get(1).getPeriod()
									+ "期");
							first_two.setText(attrlist.get(1).getFirst() + "元");
							monthly_two.setText(attrlist.get(1).getMonthly()
									+ "元");
							period_three.setText(attrlist.get(2).getPeriod()
									+ "期");
							first_three.setText(attrlist.get(2).getFirst() + "元");
							monthly_three.setText(attrlist.get(2).getMonthly()
									+ "元");
							// Checks the first radio button and then sets the first plan's values
							// directly, so a submit without touching the group sends plan one.
							radiogroup.check(R.id.radion_one);
							qishu = period_one.getText().toString();
							shoufu = first_one.getText().toString();
							yuegong = monthly_one.getText().toString();

						}

					}

				});

	}

	/**
	 * 网络请求提交贷款
	 */
	void commitLoan() {
		loanMap = new HashMap<String, String>();
		showProcess(mActivity);
		BaseParams baseParams = new BaseParams(mActivity);
		loanMap.put("userid", SharePreferenceUtils.getUserId(mActivity));
		loanMap.put("submittype", "0");// 0安卓
		loanMap.put("username", username);// 客户姓名
		loanMap.put("usermob", usermob);// 客户电话
		loanMap.put("loanprice", oldprcie);// 汽车价格
		// Example: with plan one at 36 periods, 20000 down and 3000 monthly, the comment reads
		// 申请贷款，期数：36期,首付：20000元,月供：3000元; if no plan was loaded, each value prints as null.
		loanMap.put("comment", "申请贷款，期数：" + qishu + ",首付：" + shoufu + ",月供：" + yuegong);// 附言
		loanMap.put("loantype", "0");// 车贷
		// The map is serialized to JSON and sent as the request body rather than as query
		// parameters.
		baseParams.setBodyEntity(getEntity(JsonUtil.objectToJson(loanMap)));
		System.out.println("loan----" + JsonUtil.objectToJson(loanMap));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, BaseParams.HAOHCEOKURL + "carloan",
				baseParams, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						missProcess(mActivity);
						ToastUtils.show(mActivity, "提交失败请重试");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						missProcess(mActivity);
						// A reply rejected by getResultCode just closes the progress dialog, with
						// no message to the user.
						if (getResultCode(arg0)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									mActivity);
							builder.setTitle("恭喜您，提交成功");
							builder.setMessage("提交成功，我们金融专员会根据您留的联系方式联系您");
							builder.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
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

}
