/*
 * Collects a car-loan request (name, phone, optional amount and message, loan type) and posts it
 * as a JSON body to the server's "carloan" endpoint. If started with a "json" extra, it parses
 * that into a CarSanBairesult, shows a loan range of half the low and good prices, and adds the
 * car's price fields to the request. initView must run before setListener, because the listeners
 * are attached to the spinner and button it looks up. A click validates the name and phone, then
 * commitLoan sends the request and shows a dialog that closes the screen on success.
 */
package com.jalvono.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.CarSanBairesult;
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

import java.util.HashMap;
import java.util.Map;

public class LoanCarActivity extends BaseActivity {


	private TextView txtMinPriceMaxPrice;
	private EditText edtName;
	private EditText edtPhone;
	private Button btnCommit;
	private String name;
	private String phone;
	private Context mContext = this;
	private String json;
	private String newPrice;
	private String minLoan;
	private String maxLoan;
	private Map<String, String> loanMap;
	private CarSanBairesult result;
	private String taxPrice;
	private EditText edtmoney;
	private EditText edtly;
	private Spinner spinner;
	/**
	 * The order matters: the spinner is built from this array, and the listener maps the first
	 * label to "0" and any other to "1".
	 */
	private String[] TYPE={"买车贷款","车抵押贷款"};
	/**
	 * Defaults to "0" to match the spinner's first item, and is sent as "loantype" even if the
	 * user never changes the selection.
	 */
	private String SelectType="0";
	private TextView txtinfo;
	private LinearLayout loaninfo;
	private String submittype;
	@Override
	public void setView() {
		setContentView(R.layout.loancar);
		setLeft();
		setMid("车贷");
		
	}

	@Override
	public void initView() {
		edtName = (EditText) findViewById(R.id.edtName);
		edtPhone = (EditText) findViewById(R.id.edtPhone);
		edtmoney= (EditText) findViewById(R.id.edtmoney);
		edtly= (EditText) findViewById(R.id.edtly);
		btnCommit = (Button) findViewById(R.id.btncommit);
		txtMinPriceMaxPrice = (TextView) findViewById(R.id.loanprice);
		txtinfo= (TextView) findViewById(R.id.txtinfo);
		loaninfo= (LinearLayout) findViewById(R.id.loaninfo);
		spinner= (Spinner) findViewById(R.id.sp);
		// Both extras are optional; with no "json" extra, result stays null and commitLoan sends
		// no car fields.
		json=getIntent().getStringExtra("json");
		submittype=getIntent().getStringExtra("submittype");
		if(json!=null){
			txtinfo.setVisibility(View.GONE);
			loaninfo.setVisibility(View.VISIBLE);
		result = JsonUtil.jsonToBean(json,
				CarSanBairesult.class);
			newPrice =result.getPrice();
			// Thousands separators are stripped before parsing, so a low price of "120,000" gives
			// String.valueOf(60000.0), i.e. "60000.0".
			minLoan =String.valueOf((Double.parseDouble(result.getLow_price().replace(",", "").trim())/2));
			// The upper bound comes from the good price, while commitLoan sends the high price as
			// "maxprice".
			maxLoan =String.valueOf((Double.parseDouble(result.getGood_price().replace(",", "").trim())/2));
			// Price divided by 1.17, then times 0.1; e.g. 117000 gives about 10000. Thousands
			// separators are removed first, as for the loan bounds above.
			taxPrice=String.valueOf((Double.parseDouble(newPrice.replace(",", "").trim())/1.17)*0.1);
			// Shown as the two bounds joined by a hyphen, e.g. "60000.0-90000.0".
			txtMinPriceMaxPrice.setText(minLoan+"-"+maxLoan);
			
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(LoanCarActivity.this,
		        android.R.layout.simple_spinner_item, TYPE);
		    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    spinner .setAdapter(adapter);
		
		
	}

	@Override
	public void setListener() {
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The selected label is compared, not the position, so any label other than the
				// first yields "1".
				if(TYPE[position].equals("买车贷款")){
					SelectType="0";
				}else{
					SelectType="1";
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		btnCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {						
				// The fields are read again on each click, so the values sent are the ones present
				// at submit time.
				name =edtName.getText().toString();
				phone = edtPhone.getText().toString();
				System.out.println("name--"+name+"phone----"+phone);
				if (TextUtils.isEmpty(name)) {
					Toast.makeText(mActivity, "请输入姓名", Toast.LENGTH_LONG).show();
					return;
				}
				// An empty name was already rejected above, so only the phone format is checked
				// here.
				if (!Utils.isPhoneNum(phone)) {
					Toast.makeText(mActivity, "请输入正确手机号码", Toast.LENGTH_LONG)
							.show();
					return;
				}
				// Reached only when both checks pass.
				commitLoan();
				
			}
		});
		
	}

	void commitLoan() {
		// The progress indicator is dismissed in both the failure and the success callback.
		this.showProcess(mActivity);
		loanMap = new HashMap<String, String>();
		BaseParams baseParams = new BaseParams(mContext);
		if(result!=null){
			loanMap.put("carname", result.getTitle());//车name
			loanMap.put("minprice", result.getLow_price());//最低价格
			loanMap.put("maxprice", result.getHigh_price());//最高价格
			loanMap.put("newprice", newPrice);//新车价格
			loanMap.put("taxprice", taxPrice);//新车税格
			loanMap.put("minloans", minLoan);//最低贷款
			loanMap.put("maxloans", maxLoan);//最高贷款
		}	
		loanMap.put("userid",SharePreferenceUtils.getUserId(mActivity));//userid
		loanMap.put("submittype",submittype);
		loanMap.put("username", name);//贷款用户姓名
		loanMap.put("usermob", phone);//贷款用户电话号码
		// Sent as raw text, so an empty field is sent as an empty string.
		loanMap.put("loanprice", edtmoney.getText().toString());//贷款金额　目前是不需要写的
		loanMap.put("comment",edtly.getText().toString());//留言
		loanMap.put("loantype", SelectType);//贷款类型
		// The whole map is serialized to one JSON string and set as the request body.
		baseParams.setBodyEntity(getEntity(JsonUtil.objectToJson(loanMap)));
		System.out.println("loan----"+JsonUtil.objectToJson(loanMap));
		HttpUtils  httpUtils = new HttpUtils ();
		httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.HAOHCEOKURL
				+ "carloan", baseParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				missProcess(mContext);
				ToastUtils.show(mContext, "提交失败请重试");
				System.out.println("loanerr"+error.getMessage());
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				System.out.println("res" + responseInfo.result);
				missProcess(mContext);
				// When the result code check fails, the progress is dismissed but no message is
				// shown here.
				if (getResultCode(responseInfo)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(LoanCarActivity.this.mActivity);
					builder.setTitle("恭喜您，提交成功");
					builder.setMessage("提交成功，我们金融专员会根据您留的联系方式联系您");
					builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					    	// Leaving the screen only after the user confirms the dialog.
					    	LoanCarActivity.this.finish();
					    }
					});
					builder.show();
				}
			}
		});

	}

	@Override
	public void cleanBitmaptools() {
		// Cancels mToolBitmap only when it has been set.
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}

	}

}
