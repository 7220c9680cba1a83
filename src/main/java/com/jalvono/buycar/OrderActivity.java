/*
 * Lets the user book a viewing of one car. The car id arrives in the launching intent, and the
 * form collects a name, a phone number, a date and a message. A tap on the submit button checks
 * these in order, then posts them as JSON. The date comes only from a date picker that refuses
 * past days and fills the text field as yyyy-MM-dd. initView must run before setListener, because
 * the listeners attach to the views it looks up. The request shows a progress indicator that both
 * outcomes hide, and success closes the screen once the user confirms.
 */
package com.jalvono.buycar;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 预约看车
 * 
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {

	private EditText userName;// 姓名
	private EditText tel;// 联系电话
	private TextView orderTime;// 预约时间
	private EditText comment;// 留言
	private Button btn_commit;// 提交按钮

	/**
	 * Rebuilt on each submission in commitLoan and serialised into the request body.
	 */
	private Map<String, String> loanMap;// params

	/**
	 * Read from the intent extra "carid"; when it is null or empty, a form that passes every check
	 * is still not sent.
	 */
	private String carId;// 车型id

	@Override
	public void setView() {
		setContentView(R.layout.activity_order);
		setLeft();
		setMid("预约看车");
	}

	@Override
	public void cleanBitmaptools() {
	}

	@Override
	public void initView() {
		carId = getIntent().getStringExtra("carid");
		userName = (EditText) findViewById(R.id.userName);
		tel = (EditText) findViewById(R.id.tel);
		orderTime = (TextView) findViewById(R.id.orderTime);
		comment = (EditText) findViewById(R.id.comment);
		btn_commit = (Button) findViewById(R.id.btn_commit);
	}

	@Override
	public void setListener() {
		orderTime.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.orderTime:
			showTimeWidget();// 时间选择
			break;
		case R.id.btn_commit:
			// The fields are read once up front. The checks then stop at the first failure, so
			// each tap shows at most one toast: missing name first, then phone format via
			// Utils.isPhoneNumber, then missing date.
			String username = userName.getText().toString();// 用户名
			String Comment = comment.getText().toString();// 留言
			String Tel = tel.getText().toString();// 手机号码
			String ordertime = orderTime.getText().toString();//预约时间
			if (TextUtils.isEmpty(username)) {
				Toast.makeText(mActivity, "请输入姓名", Toast.LENGTH_LONG).show();
				return;
			}
			if (!Utils.isPhoneNumber(Tel)) {
				Toast.makeText(mActivity, "请输入正确手机号码", Toast.LENGTH_LONG)
						.show();
				return;
			}
			// orderTime is only ever filled by the date picker, so an empty value means no date
			// has been chosen yet.
			if (TextUtils.isEmpty(ordertime)) {
				Toast.makeText(mActivity, "请选择时间", Toast.LENGTH_LONG).show();
				return;
			}
			if (carId != null && !"".equals(carId)) {// 提交预约信息
				commitLoan(username, ordertime, Comment, Tel);
			}
			break;
		default:
			break;
		}
	}

	private void showTimeWidget() {// 设置时间
		// c holds the moment the picker opens; it seeds the dialog with today and is also the
		// cut-off that rejects earlier days.
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH);// 获取当前月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// The new Calendar keeps the current time of day and only has its date replaced.
				// Choosing today therefore gives a moment slightly after c and passes, while any
				// earlier day falls before c and is rejected.
				Calendar calendarSet = Calendar.getInstance();
				calendarSet.set(year, monthOfYear, dayOfMonth);
				if (calendarSet.before(c)) {
					Toast.makeText(mActivity, "请设置有效的日期", Toast.LENGTH_LONG)
							.show();
				} else {
					// monthOfYear is zero-based like Calendar's month, and MM prints it one-based,
					// so monthOfYear 2 becomes "03".
					DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
					orderTime.setText(format2.format(calendarSet.getTime()));
				}
			}
		}, mYear, mMonth, mDay).show();
	}

	/**
	 * 提交预约信息
	 * 
	 * @param username
	 * @param ordertime
	 * @param Comment
	 * @param Tel
	 */
	private void commitLoan(String username, String ordertime, String Comment,
			String Tel) {
		// The indicator shown here is hidden in both callbacks below, so each way the request ends
		// clears it.
		showProcess(mActivity);
		loanMap = new HashMap<String, String>();
		BaseParams baseParams = new BaseParams(getApplicationContext());
		loanMap.put("carid", carId);// 车型ID
		loanMap.put("ordertime", ordertime);// 预约时间
		loanMap.put("comment", Comment);// 留言
		loanMap.put("username", username);// 用户名
		loanMap.put("tel", Tel);// 手机
		// The whole form travels as one JSON object in the body with keys carid, ordertime,
		// comment, username and tel; comment may be an empty string.
		baseParams.setBodyEntity(getEntity(JsonUtil.objectToJson(loanMap)));
		System.out.println("-------loan----" + JsonUtil.objectToJson(loanMap));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.HAOHCEOKURL
				+ "orderseecar", baseParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				missProcess(getApplicationContext());
				ToastUtils.show(getApplicationContext(), "提交失败请重试");
				System.out.println("-----sssss------" + arg0.getMessage());
			}

			// Any response that reaches onSuccess counts as accepted; the body is only printed,
			// not inspected.
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("******aaaaaa*****" + arg0.result);
				missProcess(getApplicationContext());
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setTitle("恭喜您，提交成功");
				builder.setMessage("提交成功，我们会根据您留的联系方式联系您");
				builder.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								// Confirming the dialog finishes this activity.
								finish();
							}
						});
				builder.show();
			}
		});
	}

}
