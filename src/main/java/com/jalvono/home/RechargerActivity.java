/*
 * Runs a balance top-up screen for a car dealer account, paid through either Alipay or UnionPay.
 * As soon as the views are bound, it requests a recharge order, which fills in the order number
 * and dealer id and shows the current balance. Pressing the pay button needs an amount, both ids
 * and a chosen method. Alipay fetches signed order data, builds a pay string and runs PayTask on a
 * worker thread, posting the result to mHandler. UnionPay fetches a transaction number, starts the
 * plugin activity and reads its answer in onActivityResult.
 */
package com.jalvono.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.MerchCarDetailsBean;
import com.jalvono.bean.MyInfoBean;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.PayResult;
import com.jalvono.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.Map;

public class RechargerActivity extends BaseActivity implements View.OnClickListener{
  
	private CheckBox alibox;
	private CheckBox unionpaybox;
	private Button okbuy_btn;
	private EditText inpuText;
	/**
	 * Holds the chosen pay method: null means none is chosen, "1" means Alipay and "2" means
	 * UnionPay. Only the two checkbox listeners change it, and onClick reads it.
	 */
	private String PayTag=null;
	private TextView yueprice;
	private MerchCarDetailsBean carDetailsBean;
	/**
	 * Both this and cardealerid stay null until getOrderNum succeeds, and onClick refuses to pay
	 * while either is null.
	 */
	private String goodorderno;
	private String cardealerid;
	private String ORDERNUM="http://test.example/api/v2.0/cardealer/auth/car/getRechargeOrderNo";
	private String TOKEN="http://203.0.113.10:8090/app/api/v2.0/cardealer/auth/car/getRechargeTn";
	private String content;//ali支付信息
	private String sign;//ali支付信息
	private String sign_type;//ali支付信息
	private String money;
	private String salestatus;
	
	// 支付宝
		private static final int SDK_PAY_FLAG = 1;
		private static final int SDK_CHECK_FLAG = 2;

		/**
		 * Created on the activity's thread, so messages posted from the pay thread are handled
		 * there, where dialogs and toasts may be shown.
		 */
		private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((String) msg.obj);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					String resultInfo = payResult.getResult();
					System.out.println("resultInfo---------------" + resultInfo);
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// On success, the dialog's button closes the screen, while the pending and
						// failure results only show a toast and leave the screen open.
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
						builder.setTitle("充值结果通知");
						builder.setMessage("充值成功,以实际到帐时间为准");
						builder.setInverseBackgroundForced(true);
						builder.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										finish();
									}
								});
						builder.create().show();
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(mActivity, "支付结果确认中",
									Toast.LENGTH_SHORT).show();

						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(mActivity, "支付失败",
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
				case SDK_CHECK_FLAG: {
					// Shows msg.obj as text, the same way a SDK_PAY_FLAG message carries the
					// result string.
					Toast.makeText(mActivity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
							.show();
					break;
				}
				default:
					break;
				}
			};
		};

	
	@Override
	public void setView() {
		
		setContentView(R.layout.recharge);
		setLeft();
		setMid("充值");
	}

	@Override
	public void initView() {
		alibox=(CheckBox) findViewById(R.id.alibox);
		unionpaybox=(CheckBox) findViewById(R.id.unionpaybox);
		okbuy_btn=(Button) findViewById(R.id.okbuy_btn);
		yueprice=(TextView) findViewById(R.id.yueprice);
		inpuText=(EditText) findViewById(R.id.inputprice);
		// Starts the order request right away, so the ids are usually ready before the user
		// presses pay.
		getOrderNum();
	}

	@Override
	public void setListener() {
		okbuy_btn.setOnClickListener(this);
		
		alibox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking the other box fires that box's own listener, and the guard keeps it
				// from clearing the new choice. For example, with Alipay checked, checking
				// UnionPay sets PayTag to "2", then unchecks alibox; that listener sees "2" rather
				// than "1", so it leaves PayTag alone.
				if(isChecked){
					PayTag="1";
					unionpaybox.setChecked(false);
				}else if("1".equals(PayTag)){
					PayTag=null;
				}
				
			}
		});
		
		unionpaybox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					PayTag="2";
					alibox.setChecked(false);
				}else if("2".equals(PayTag)){
					PayTag=null;
				}
				
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okbuy_btn:
			// The checks run in this order: an empty amount is caught first, then missing ids
			// (which triggers a fresh order request instead of paying), then a missing pay method.
			if(!TextUtils.isEmpty(inpuText.getText().toString().trim())){
				if(goodorderno==null||cardealerid==null){
					ToastUtils.show(mActivity, "获取订单号失败，请重试");
					getOrderNum();
				}else if(PayTag!=null&&PayTag.equals("1")){
					getAliPayInfo();
				}else if(PayTag!=null&&PayTag.equals("2")){
					getPayToken();
				}else{
					ToastUtils.show(mActivity, "选择支付方式");
				}
			}else{
				ToastUtils.show(mActivity, "请输入要充值的金额");
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Posts only the base params. On success it stores the order number and dealer id and shows
	 * the remaining balance prefixed with a yuan sign. On failure it only hides the progress
	 * indicator, so the ids stay null until a later pay press retries.
	 */
	void getOrderNum(){
		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,BaseParams.PAYCARPHONE+"getRechargeOrderNo", params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				missProcess(mActivity);
				System.out.println("argo--" + arg0.getMessage());
			}
		
			@Override
			public void onSuccess(ResponseInfo<String> result) {
				missProcess(mActivity);
				System.out.println("argo--" + result.result);
				if (getResultCode(result)) {
					// jsonObject is read only after getResultCode returns true for this response.
					carDetailsBean=JsonUtil.jsonToBean(jsonObject.optString("obj"), MerchCarDetailsBean.class);
					goodorderno=carDetailsBean.getGoodorderno();
					cardealerid=carDetailsBean.getCardealerid();
					yueprice.setText("￥"+carDetailsBean.getRemainmoney());
				}
			}
		});
	}
	
	
	/**
	 * Sends the trimmed amount with both ids as a JSON body. The reply's obj carries the order
	 * content, the signature and the signature type, which are kept in fields for getSignType.
	 */
	void getAliPayInfo(){
		showProcess(mActivity);
		
		BaseParams baseParams=new BaseParams(mActivity);
		
		Map<String, String> map=new HashMap<String,String>();
		map.put("money", inpuText.getText().toString().trim());
		map.put("goodorderno", goodorderno);
		map.put("cardealerid", cardealerid);
		
		baseParams.setBodyEntity(getEntity(JsonUtil.objectToJson(map)));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,BaseParams.HAOHCEOKURL+"cardealer/auth/car/getRechargeAlipayInfo", baseParams, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				missProcess(mActivity);
				System.out.println("arg1---"+arg1);
				ToastUtils.show(mActivity, "获取支付信息失败，请重试");
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				missProcess(mActivity);
				System.out.println("pay---"+arg0.result);
				if (getResultCode(arg0)) {
					
					MyInfoBean myInfoBean=JsonUtil.jsonToBean(jsonObject.optString("obj"), MyInfoBean.class);
					System.out.println("alipay---"+myInfoBean.toString());
					sign=myInfoBean.getSign();
					sign_type=myInfoBean.getSign_type();
					content=myInfoBean.getContent();
					// Gives content&sign="S"&sign_type="T", where S and T are the returned sign
					// and sign_type.
					String payInfo = content + "&sign=\""+sign+"\"&"+getSignType();
					System.out.println("payInfo---"+payInfo);
					aliPayPlugin(payInfo);
				}
			}
		});
	}
	
	/**
	 * PayTask.pay blocks until the payment ends, so it runs on a new thread, and its raw result
	 * string reaches mHandler as a SDK_PAY_FLAG message.
	 */
	void aliPayPlugin(final String payInfo){
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(mActivity);
				String result=alipay.pay(payInfo);
				System.out.println("result-----"+result);
				Message msg = new Message();
				msg.obj = result;
				msg.what = SDK_PAY_FLAG;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	
	  /**
	   * Reads the sign_type field, so it only gives the right value after getAliPayInfo has stored
	   * a reply.
	   */
	  public String getSignType() {
	    	return "sign_type=\""+sign_type+"\"";
		}
	  
	  /**
	   * Sends the same JSON body as getAliPayInfo, but to the UnionPay endpoint. The reply's obj
	   * is taken as the transaction number and handed to the plugin with mode "00".
	   */
	  void getPayToken() {
			showProcess(mActivity);
			BaseParams params = new BaseParams(mActivity);
			
			Map<String, String> map=new HashMap<String,String>();
			map.put("money", inpuText.getText().toString().trim());
			map.put("goodorderno", goodorderno);
			map.put("cardealerid", cardealerid);
			
			params.setBodyEntity(getEntity(JsonUtil.objectToJson(map)));
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST,BaseParams.CHONGZHI+"getRechargeTn", params,new RequestCallBack<String>() {
						
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							missProcess(mActivity);
							System.out.println("argo--" + arg0.getMessage());
							ToastUtils.show(mActivity, "获取支付信息失败，请重试");
						}

						@Override
						public void onSuccess(ResponseInfo<String> result) {
							missProcess(mActivity);
							if (getResultCode(result)) {
								String tn =jsonObject.optString("obj");
								if(tn!=null)
								doStartUnionPayPlugin(mActivity,tn, "00");
								
							}
						}
					});

		}
	  
	  /**
	   * Starts the plugin's PayActivity, and its outcome comes back to this activity through
	   * onActivityResult.
	   */
	  void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
			UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn,
					mode);
		}
	  
	  @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
		{
			// A result with no data, such as one with nothing attached, shows no dialog and leaves
			// the screen open.
			if (data == null) {
				return;
			}
			// Stays empty if pay_result is none of the three known words, so the dialog then shows
			// a blank message.
			String msg = "";
			/*
			 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
			 */
			String result = data.getExtras().getString("pay_result");
			if (result.equalsIgnoreCase("success")) {
				msg = "充值成功！以实际到帐时间为准";
			} else if (result.equalsIgnoreCase("fail")) {
				msg = "充值失败！";
			} else if (result.equalsIgnoreCase("cancel")) {
				msg = "取消了充值";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果通知");
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Closing the dialog also closes the recharge screen, whatever the
							// result was.
							finish();
						}
					});
			builder.create().show();

		}
	 
	 
	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap!=null) {
			mToolBitmap.cancel();
			
		}
	}

}
