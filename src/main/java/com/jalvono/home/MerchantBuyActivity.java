/*
 * Shows a car-listing order and lets the user pay for it from their account balance, Alipay,
 * WeChat Pay or UnionPay. setView reads the car id, picture URL and origin from the intent extras.
 * initView binds the views and calls getUppayInfo, whose callback fills goodorderno, price,
 * paymobileno, the balance and the status fields that every payment request and check reads later.
 * The four checkboxes act as one choice through PayTag, and onClick sends the chosen payment only
 * when the sale or order status allows it. Each success path ends in goToPaySuccess, which opens
 * PayCompleteActivity, broadcasts "buy_phone_pay_success" and finishes.
 */
package com.jalvono.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.android.wxapi.WXPayEntryActivity;
import com.jalvono.bean.MerchCarDetailsBean;
import com.jalvono.bean.MyInfoBean;
import com.jalvono.bean.WeChatPayResponseInfo;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.PayResult;
import com.jalvono.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * BaseActivity drives setView, initView and setListener; the payment fields below stay null until
 * the getUppayInfo callback succeeds.
 */
public class MerchantBuyActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Checking any one of these boxes unchecks the other three, so at most one is checked at a
	 * time.
	 */
	private CheckBox mybox, wechatbox, alibox, unionpaybox;
	private Button okbuy_btn;
	/**
	 * Built from the server's WeChat response in getWeChatPayInfo and passed to msgApi on a
	 * background thread.
	 */
	private PayReq request;
	/**
	 * Taken from the intent and passed unchanged to PayCompleteActivity.
	 */
	private String from;
	/**
	 * Balance string from the order details; it is compared with price to decide whether a
	 * recharge is needed, and price is subtracted from it after a balance payment.
	 */
	private String Yprice;

	/**
	 * onClick allows payment only when salestatus is "2" or orderstate is "6"; both are null until
	 * the order details arrive.
	 */
	private String salestatus;
	private String orderstate;
	private String picurl;

	/**
	 * carid starts from the intent and is replaced by the server's value; these four fields form
	 * the body of every payment request.
	 */
	private String carid;
	private String goodorderno;
	private String price;
	private String paymobileno;

	private TextView yuPrice, chongPrice, carPrcie;
	/**
	 * Made visible only when the balance is below the car price, and then shows the shortfall.
	 */
	private TableRow tab_chongzhi;
	/**
	 * The Alipay order content, signature and signature type; getAliPayInfo joins them into the
	 * payInfo string.
	 */
	private String sign;
	private String sign_type;
	private String content;
	/**
	 * "0" balance, "1" Alipay, "2" WeChat, "3" UnionPay; null until a box is checked, and
	 * unchecking a box leaves the last value in place.
	 */
	private String PayTag = null;
	/**
	 * Initialised with this activity as the context when the instance is constructed.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	private TextView ordernum, merchantkm, merchantname, merchantphone;
	private ImageView carImg;
	/**
	 * goToPaySuccess reads the car name, km and publish date from this, so it relies on
	 * getUppayInfo having succeeded first.
	 */
	private MerchCarDetailsBean carDetailsBean;
	/**
	 * When true, choosing balance payment opens RechargerActivity instead of paying.
	 */
	private boolean recharge = false;

	@Override
	public void setView() {

		setContentView(R.layout.merchantbuy);
		setLeft();
		setMid("支付购买车源信息");
		// Assumes the caller supplied extras, because getString is called on the bundle directly.
		Bundle bundle = getIntent().getExtras();
		carid = bundle.getString("carid");
		picurl = bundle.getString("picurl");
		from = bundle.getString("from");

	}

	@Override
	public void initView() {
		mybox = (CheckBox) findViewById(R.id.mybox);
		alibox = (CheckBox) findViewById(R.id.alibox);
		wechatbox = (CheckBox) findViewById(R.id.wechatbox);
		unionpaybox = (CheckBox) findViewById(R.id.unionpaybox);
		okbuy_btn = (Button) findViewById(R.id.okbuy_btn);

		yuPrice = (TextView) findViewById(R.id.yuprice);
		chongPrice = (TextView) findViewById(R.id.chongprice);
		carPrcie = (TextView) findViewById(R.id.carPrcie);

		tab_chongzhi = (TableRow) findViewById(R.id.buzu);

		ordernum = (TextView) findViewById(R.id.ordernum);
		merchantkm = (TextView) findViewById(R.id.merchantkm);
		merchantname = (TextView) findViewById(R.id.merchantname);
		merchantphone = (TextView) findViewById(R.id.merchantphone);
		carImg = (ImageView) findViewById(R.id.imageView1);
		// Runs after all views are bound, because the response callback writes into them.
		getUppayInfo(carid);

	}

	@Override
	public void setListener() {
		okbuy_btn.setOnClickListener(this);

		mybox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecking the other boxes fires their listeners with isChecked false, which
				// change nothing, so the calls cannot loop.
				if (isChecked) {
					PayTag = "0";
					alibox.setChecked(false);
					unionpaybox.setChecked(false);
					wechatbox.setChecked(false);
				}
			}

		});

		alibox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PayTag = "1";
					unionpaybox.setChecked(false);
					mybox.setChecked(false);
					wechatbox.setChecked(false);
				}
			}

		});

		wechatbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PayTag = "2";
					unionpaybox.setChecked(false);
					mybox.setChecked(false);
					alibox.setChecked(false);
				}
			}

		});

		// On a WeChat success result the listener leads to the same goToPaySuccess path as the
		// other methods; a failure is only printed.
		WXPayEntryActivity wxpay = new WXPayEntryActivity();
		wxpay.setonWechatPayResultListener(new WXPayEntryActivity.onWechatPayResultListener() {

			@Override
			public void PaySuccess() {

				goToPaySuccess();
			}

			@Override
			public void PayFail() {
				System.out.println("pay fail----------------");

			}
		});

		unionpaybox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PayTag = "3";
					wechatbox.setChecked(false);
					alibox.setChecked(false);
					mybox.setChecked(false);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okbuy_btn:
			System.out.println("paytag----" + PayTag);
			// Before the order details arrive, both status fields are null, so this shows the
			// "trading in progress" toast.
			if ("2".equals(salestatus) || "6".equals(orderstate)) {

				if (PayTag != null && PayTag.equals("0")) {

					// With a balance below the price, the user is sent to recharge first rather
					// than having a balance payment attempted.
					if (recharge) {
						startIntent(RechargerActivity.class);
					} else {
						balancePay();
					}
				} else if (PayTag != null && PayTag.equals("3")) {
					getUppayToken(PayTag);
				} else if (PayTag != null && PayTag.equals("2")) {

					getWeChatPayInfo(PayTag);

				} else if (PayTag != null && PayTag.equals("1")) {

					getAliPayInfo(PayTag);
				} else {
					ToastUtils.show(mActivity, "选择支付方式");
					// Leaving the switch here has the same effect as the break at the end of the
					// case.
					break;
				}

			} else {
				ToastUtils.show(mActivity, "车辆交易中稍后再试");
			}
			break;

		default:
			break;
		}
	}

	/*****
	 * 获取车源订单信息
	 ***/
	void getUppayInfo(String carId) {
		// The progress dialog stays up until either callback dismisses it.
		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.PAYCARPHONE + carId
				+ "/buyPhoneNum", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				missProcess(mActivity);
				System.out.println("arg1---" + arg1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("result---" + arg0.result);
				missProcess(mActivity);
				// jsonObject is an inherited field, read here once getResultCode returns true; the
				// order data sits under its "obj" key.
				if (getResultCode(arg0)) {
					carDetailsBean = JsonUtil.jsonToBean(
							jsonObject.optString("obj"),
							MerchCarDetailsBean.class);
					mToolBitmap.display(carImg, picurl);
					salestatus = carDetailsBean.getSalestatus();
					carid = carDetailsBean.getCarid();
					goodorderno = carDetailsBean.getGoodorderno();
					paymobileno = carDetailsBean.getSellermob();
					price = carDetailsBean.getMoney();

					carPrcie.setText("￥" + price + "元");

					ordernum.setText("订单号:" + carDetailsBean.getGoodorderno());

					merchantname.setText(carDetailsBean.getCarname());
					merchantkm.setText(carDetailsBean.getKm() + "  "
							+ carDetailsBean.getPublishdate());
					Yprice = carDetailsBean.getRemainmoney();

					yuPrice.setText(carDetailsBean.getRemainmoney() + "元");
					// For example, a balance of "300" and a price of "500" set recharge, show the
					// row, and display "200.0元", because String.valueOf on a double keeps the
					// ".0".
					if (carDetailsBean.getRemainmoney() != null) {
						// 余额小于车源价格 余额不足，意即需充值
						if ((Double.valueOf(Yprice)) < Double.valueOf(price)) {
							recharge = true;
							tab_chongzhi.setVisibility(View.VISIBLE);

							chongPrice.setText((String.valueOf(Double
									.valueOf(price)
									- Double.valueOf(Yprice)))
									+ "元");

						} else {
							recharge = false;
							tab_chongzhi.setVisibility(View.GONE);
						}
					}

					// Keeps all but the last four characters and masks those, so "12345678901" is
					// shown as "1234567****".
					String mobilenum = carDetailsBean.getSellermob();
					mobilenum = mobilenum.substring(0, carDetailsBean.getSellermob()
							.length() - 4);
					merchantphone.setText(mobilenum + "****");

					// orderstate is stored only in this allowed case, so onClick's status check
					// can pass through orderstate as well as through salestatus.
					if (salestatus.equals("2")
							|| carDetailsBean.getOrderstatus().equals("6")) {

						orderstate = carDetailsBean.getOrderstatus();

					} else {
						ToastUtils.show(mActivity, "此车交易中,稍后再试");
					}

				}
			}
		});

	}

	/****
	 * 银联支付
	 ****/

	void getUppayToken(String paytag) {
		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		// The same four keys (carid, goodorderno, paymobileno, money) are sent by the UnionPay,
		// Alipay, WeChat and balance requests.
		Map<String, String> map = new HashMap<String, String>();

		map.put("carid", carid);
		map.put("goodorderno", goodorderno);
		map.put("paymobileno", paymobileno);
		map.put("money", price);
		System.out.println("json00000" + JsonUtil.objectToJson(map));
		params.setBodyEntity(getEntity(JsonUtil.objectToJson(map)));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.PAYCARPHONE
				+ "payTelephone", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				missProcess(mActivity);
				System.out.println("arg1---" + arg1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				missProcess(mActivity);
				System.out.println("pay---" + arg0.result);
				if (getResultCode(arg0)) {

					MyInfoBean infoBean = JsonUtil
							.jsonToBean(jsonObject.optString("obj"),
									MyInfoBean.class);

					// The server's reply is checked for status "2" or order status "6" again, so
					// the payment plugin starts only when the listing is still open.
					if ((infoBean.getSalestatus() != null)
							&& (infoBean.getSalestatus().equals("2") || infoBean
									.getOrderstatus().equals("6"))) {
						// The transaction number tn comes from the server; the result later
						// arrives through onActivityResult.
						doStartUnionPayPlugin(mActivity, infoBean.getTn(), "00");
					} else {
						ToastUtils.show(mActivity, "此车交易中,请稍候再试...");
					}
				}
			}
		});
	}

	// 支付宝

	void getAliPayInfo(String paytag) {
		showProcess(mActivity);
		BaseParams baseParams = new BaseParams(mActivity);
		Map<String, String> map = new HashMap<String, String>();
		map.put("carid", carid);
		map.put("goodorderno", goodorderno);
		map.put("paymobileno", paymobileno);
		map.put("money", price);
		baseParams.setBodyEntity(getEntity(JsonUtil.objectToJson(map)));

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.HAOHCEOKURL
				+ "cardealer/auth/getAlipayInfo", baseParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						missProcess(mActivity);
						System.out.println("arg1---" + arg1);
						ToastUtils.show(mActivity, "数据异常，稍后请重试！");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						missProcess(mActivity);
						System.out.println("pay---" + arg0.result);
						if (getResultCode(arg0)) {
							MyInfoBean myInfoBean = JsonUtil.jsonToBean(
									jsonObject.optString("obj"),
									MyInfoBean.class);
							System.out.println("alipay---"
									+ myInfoBean.toString());
							// The sale and order status from the server are checked again before
							// Alipay is launched, as in the UnionPay path.
							if ((myInfoBean.getSalestatus() != null)
									&& (myInfoBean.getSalestatus().equals("2") || myInfoBean
											.getOrderstatus().equals("6"))) {
								sign = myInfoBean.getSign();
								sign_type = myInfoBean.getSign_type();
								content = myInfoBean.getContent();
								// With content a=1, sign S and sign_type RSA this yields
								// a=1&sign="S"&sign_type="RSA".
								String payInfo = content + "&sign=\"" + sign
										+ "\"" + "&" + getSignType();

								System.out.println("payInfo---" + payInfo);

								aliPayPlugin(payInfo);
							} else {
								ToastUtils.show(mActivity, "此车交易中请稍后再试...");
							}

						}

					}
				});
	}

	void getWeChatPayInfo(String paytag) {

		showProcess(mActivity);
		BaseParams baseParams = new BaseParams(mActivity);
		Map<String, String> map = new HashMap<String, String>();
		map.put("carid", carid);
		map.put("goodorderno", goodorderno);
		map.put("paymobileno", paymobileno);
		map.put("money", price);
		baseParams.setBodyEntity(getEntity(JsonUtil.objectToJson(map)));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.HAOHCEOKURL
				+ "cardealer/auth/getWechatInfo", baseParams, new RequestCallBack<String>() {
			
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							missProcess(mActivity);
							System.out.println("微信支付请求失败："+arg1);
							ToastUtils.show(mActivity,"数据异常，稍后请重试！");
						}
				
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							
							missProcess(mActivity);
							if (getResultCode(arg0)) {
								// && binds tighter than ||, so this reads as (salestatus is "2")
								// or (orderstate is "6"), using the values saved by getUppayInfo.
								if (salestatus != null
										&& salestatus.equals("2")
										|| orderstate != null
										&& orderstate.equals("6")) {
									WeChatPayResponseInfo weChatPayResponseInfo = JsonUtil
											.jsonToBean(jsonObject.optString("obj"),
													WeChatPayResponseInfo.class);
				
									Log.e("wechatPayResponseInfo", "wechatPayResponseInfo: "
											+ weChatPayResponseInfo);

									// A null response bean quietly skips the launch, and the
									// progress dialog is already dismissed.
									if (weChatPayResponseInfo != null) {

										// Copies every field the WeChat SDK needs for a payment
										// request from the server's response.
										request = new PayReq();
										request.appId = weChatPayResponseInfo.getAppid();
										request.partnerId = weChatPayResponseInfo
												.getPartnerid();
										request.prepayId = weChatPayResponseInfo
												.getPrepayid();
										request.packageValue = weChatPayResponseInfo
												.getPackageValue();
										request.nonceStr = weChatPayResponseInfo
												.getNoncestr();
										request.timeStamp = weChatPayResponseInfo
												.getTimestamp();
										request.sign = weChatPayResponseInfo.getSign();

										// The app is registered with the WeChat API just before
										// the request is sent through the same msgApi.
										msgApi.registerApp("YOUR_WECHAT_APP_ID");

										WeChatPayPlugin(request);
									}

								}
							} else {

								// This toast shows whenever getResultCode reports failure.
								ToastUtils.show(mActivity, "此车交易中请稍后再试...");
							}

										 
						}
					});

	}

	/****
	 * 微信支付
	 ****/
	void WeChatPayPlugin(final PayReq req) {
		// sendReq is run on a new thread, not on the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 在后台调起微信支付
				msgApi.sendReq(req);

			}

		}).start();
	}

	void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		// Hands the server's transaction number and the given mode string to the UnionPay plugin
		// activity.
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn,
				mode);

	}

	/**
	 * 余额支付
	 */
	void balancePay() {
		showProcess(mActivity);
		BaseParams baseParams = new BaseParams(mActivity);
		Map<String, String> map = new HashMap<String, String>();
		// The server deducts from the balance; the client only sends the order fields.
		map.put("money", price);
		map.put("goodorderno", goodorderno);
		map.put("carid", carid);
		map.put("paymobileno", paymobileno);
		baseParams.setBodyEntity(getEntity(JsonUtil.objectToJson(map)));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.PAYCARPHONE
				+ "payTelByRemainMoney", baseParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						missProcess(mActivity);
						System.out.println("arg1---" + arg1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						missProcess(mActivity);
						System.out.println("res---" + arg0.result);
						if (getResultCode(arg0)) {

							// For example, a balance of "300" and a price of "120" show "180.0";
							// this parses Yprice, so it relies on the balance having been loaded.
							yuPrice.setText(String.valueOf(Double.valueOf(Yprice)
									- Double.valueOf(price)));
							goToPaySuccess();
							// goToPaySuccess has already called finish, so this second call has no
							// further effect.
							finish();
						}
					}
				});
	}

	/*****
	 * 支付宝插件调用
	 *****/

	void aliPayPlugin(final String payInfo) {
		// PayTask.pay blocks until Alipay returns a result, so it runs on a worker thread and
		// posts the raw result string to mHandler for the UI work.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(mActivity);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.obj = result;
				msg.what = SDK_PAY_FLAG;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Produces the quoted sign_type pair that is appended last to the Alipay payInfo string.
	 */
	public String getSignType() {
		return "sign_type=\"" + sign_type + "\"";
	}

	/**
	 * Message codes for mHandler: SDK_PAY_FLAG carries an Alipay result string, and SDK_CHECK_FLAG
	 * shows msg.obj in a toast.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Created when the activity is constructed, so its messages are handled on the main thread,
	 * where the dialogs and toasts can be shown.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
				PayResult payResult = new PayResult((String) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				payResult.getResult();
				// Only "9000" leads on to goToPaySuccess, after the user dismisses the dialog;
				// "8000" only shows a toast and leaves the user on this screen.
				String resultStatus = payResult.getResultStatus();
				System.out.println("res---------------" + resultStatus);
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							mActivity);
					builder.setTitle("支付结果通知");
					builder.setMessage("支付成功");
					builder.setInverseBackgroundForced(true);
					builder.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									goToPaySuccess();
								}
							});
					builder.create().show();

				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(mActivity, "支付结果确认中", Toast.LENGTH_SHORT)
							.show();

				} else {
					Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();

				}
				break;
			case SDK_CHECK_FLAG: {
				Toast.makeText(mActivity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			default:
				break;
			}
		};
	};

	/****
	 * 银联支付结果调用
	 ****/
	@Override
	protected void onActivityResult(int requestCode, int resultCode,

	Intent data) {
		// Handles the UnionPay result, read from the "pay_result" extra. With no data intent, no
		// dialog appears.
		String msg = "";
		if (data == null) {
			return;
		}

		final String str = data.getExtras().getString("pay_result");

		// Matching ignores case; any other value leaves msg empty, but the dialog still appears.
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				// Only a successful payment opens PayCompleteActivity; success, failure and cancel
				// all close this screen.
				if (str.equalsIgnoreCase("success")) {
					goToPaySuccess();
				}
				finish();
			}
		});
		builder.create().show();
	}

	/**
	 * Forwards the order number, seller mobile, picture, origin and car summary to
	 * PayCompleteActivity, then notifies receivers of "buy_phone_pay_success".
	 */
	private void goToPaySuccess() {

		Bundle bundle = new Bundle();
		bundle.putString("goodorderno", goodorderno);
		bundle.putString("paymobileno", paymobileno);
		bundle.putString("picurl",picurl);
		bundle.putString("from", from);
		bundle.putString("carname", carDetailsBean.getCarname());
		bundle.putString("carnkm", carDetailsBean.getKm() + "  "
				+ carDetailsBean.getPublishdate());
		startIntent(bundle, PayCompleteActivity.class);
		Intent mIntent = new Intent("buy_phone_pay_success");
		sendBroadcast(mIntent);
		finish();
	}

	@Override
	public void cleanBitmaptools() {

		// Stops any image loading still in progress, such as the car picture requested in
		// getUppayInfo.
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}
}
