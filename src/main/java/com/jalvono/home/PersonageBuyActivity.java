/*
 * Runs the purchase screen for one car order: it loads the order's price, number and seller
 * details, lets the user pick one of three payment channels, and hands the payment to the matching
 * SDK. The intent's "tag" value decides the mode throughout: "1" and "0" choose different
 * endpoints, titles and texts. initView starts the order lookup, and its callback fills the shared
 * fields (carid, goodorderno, price, salestatus, orderstate) that the pay button and all three
 * payment requests read, so payment can only proceed after that lookup succeeds. Alipay results
 * come back through mHandler, UnionPay results through onActivityResult, and WeChat results
 * through a listener on WXPayEntryActivity. Each of these success paths ends in goToPaySuccess.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.android.wxapi.WXPayEntryActivity;
import com.jalvono.bean.MerchCarDetailsBean;
import com.jalvono.bean.MyInfoBean;
import com.jalvono.bean.WeChatPayResponseInfo;
import com.jalvono.my.OpenMercherActivity;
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
 * Acts as its own click listener for the pay button and the merchant link, while the payment
 * checkboxes use anonymous listeners.
 */
public class PersonageBuyActivity extends BaseActivity implements View.OnClickListener {
	private TextView carprice,openmerchant,ordernum,merchantkm,merchantname,merchantphone,xbsm;
	private MerchCarDetailsBean carDetailsBean;
	private CheckBox alibox,wechatbox,unionpaybox;
	private ImageView carImg;
	private Button okbuy_btn;
	private LinearLayout gerenLayout,shangjiaLayout;
	/**
	 * merType, buycarid, picurl and from come from the launching intent. carid, goodorderno,
	 * paymobileno, price, salestatus and orderstate are filled by the order lookup. sign,
	 * sign_type and content come from the Alipay response. PayTag holds the chosen channel and
	 * stays null until a box is checked.
	 */
	private String sign,sign_type,content,carinfoUrl,tokenUrl,alipath,wechatpayUrl,carid,goodorderno,paymobileno,merType,from,PayTag,price,buycarid,orderstate,salestatus,picurl;
	private PayReq request;
	/**
	 * Created during field initialisation with the activity as context; registerApp is called on
	 * it before each WeChat request is sent.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	@Override
	public void setView() {
		setContentView(R.layout.personage);
		setLeft();
		Bundle bundle = getIntent().getExtras();
		// merType is later compared with equals on fixed strings, so the intent must carry a "tag"
		// extra; without it the comparison below throws a NullPointerException.
		merType=bundle.getString("tag");
		buycarid=bundle.getString("carid");
		picurl=bundle.getString("picurl");
		from=bundle.getString("from");
		if(merType.equals("1")){
			setMid("预定此车");
		}else{
			setMid("支付购买车源信息");
		}
	}

	@Override
	public void initView(){
		carprice=(TextView)findViewById(R.id.carprice);
		alibox=(CheckBox)findViewById(R.id.alibox);
		wechatbox=(CheckBox)findViewById(R.id.wechatbox);
		unionpaybox=(CheckBox)findViewById(R.id.unionpaybox);
		openmerchant=(TextView)findViewById(R.id.openmerchant);
		okbuy_btn=(Button)findViewById(R.id.okbuy_btn);
		gerenLayout=(LinearLayout)findViewById(R.id.gerenbuy);
		shangjiaLayout=(LinearLayout)findViewById(R.id.shangjiabuy);
		ordernum=(TextView)findViewById(R.id.ordernum);
		merchantkm=(TextView)findViewById(R.id.merchantkm);
		merchantname=(TextView)findViewById(R.id.merchantname);
		merchantphone=(TextView)findViewById(R.id.merchantphone);
		xbsm=(TextView)findViewById(R.id.xbsm);
		carImg=(ImageView)findViewById(R.id.imageView1);

		// Runs only after every view is bound, because the lookup callback writes into these views
		// and sets the state that gates the pay button.
		getUppayInfo(merType,buycarid);
	}

	@Override
	public void setListener() {
		openmerchant.setOnClickListener(this);
		okbuy_btn.setOnClickListener(this);
		// The three boxes behave like a radio group: checking one records its PayTag and unchecks
		// the other two. Unchecking a box leaves PayTag unchanged, so the last chosen channel is
		// still used.
		alibox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					PayTag="alipay";
					wechatbox.setChecked(false);
					unionpaybox.setChecked(false);
				}
			}
		});
		wechatbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					PayTag="wechatpay";
					alibox.setChecked(false);
					unionpaybox.setChecked(false);
				}
			}
		});
		unionpaybox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					PayTag="Upay";
					alibox.setChecked(false);
					wechatbox.setChecked(false);
				}
			}
		});
		// Registers the WeChat result listener through a new WXPayEntryActivity instance; a
		// success report leads to goToPaySuccess, and a failure is only printed.
		WXPayEntryActivity wxpay= new WXPayEntryActivity();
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
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okbuy_btn:
			// Payment is allowed only when the lookup reported salestatus "2" or orderstate "6".
			// Before the lookup returns, both are null, so the busy toast is shown. Either
			// condition is enough: salestatus "1" with orderstate "6" still passes.
			if(salestatus != null && salestatus.equals("2")
					|| orderstate !=null && orderstate.equals("6")){
				if(PayTag == null || "".equals(PayTag)){
					ToastUtils.show(mActivity, "选择支付方式");
				}else{
					// These strings match the ones set by the checkbox listeners; merType then
					// picks the endpoint inside each request method.
					if(PayTag.equals("Upay")){
						getUppayToken(merType, PayTag);
					}else if(PayTag.equals("alipay")){
						getAliPayInfo(merType,PayTag);
					}else if(PayTag.equals("wechatpay")){
						getWeChatPayInfo(merType,PayTag);
					}	
				}
			}else{
				ToastUtils.show(mActivity, "此车交易中,请稍后再试...");
			}
			break;
		case R.id.openmerchant:
			startIntent(null, OpenMercherActivity.class);
			break;
		}
	}

	private void goToPaySuccess() {
		// Only the non-"1" mode moves on: it opens PayCompleteActivity with the order number,
		// seller mobile and car summary, broadcasts "buy_phone_pay_success" and closes this
		// screen. For merType "1", a successful payment leaves the user on this screen.
		if(!merType.equals("1")){
			Bundle bundle = new Bundle();
			bundle.putString("goodorderno", goodorderno);
			bundle.putString("paymobileno", paymobileno);
			bundle.putString("picurl", picurl);
			bundle.putString("from", from);
			bundle.putString("carname", carDetailsBean.getCarname());
			bundle.putString("carnkm", carDetailsBean.getKm()+"  "+carDetailsBean.getPublishdate());
			startIntent(bundle, PayCompleteActivity.class);
			Intent mIntent = new Intent("buy_phone_pay_success");
			sendBroadcast(mIntent);
			finish();
		}
	}

	/**
	 * GETs the order details for carId from a URL chosen by merType. For any value other than "0"
	 * or "1", carinfoUrl keeps its earlier value, which is null on the first call.
	 */
	void getUppayInfo(String merType, String carId){
		showProcess(mActivity);
		if(merType.equals("0")){
			carinfoUrl=BaseParams.PAYCARPHONE+carId+"/buyPhoneNum";
		}else if(merType.equals("1")){
			carinfoUrl=BaseParams.PAYCARINFO+"getGoodOrderNo?carid="+carId;
		}
		BaseParams params = new BaseParams(mActivity);
		final HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, carinfoUrl, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				missProcess(mActivity);
				// getResultCode gates the parsing; the order bean is read from the "obj" member of
				// the inherited jsonObject.
				if(getResultCode(responseInfo)){
					carDetailsBean = JsonUtil.jsonToBean(jsonObject.optString("obj"), MerchCarDetailsBean.class);
					mToolBitmap.display(carImg, picurl);
					// These values are the ones that onClick and the three payment requests read
					// later, so they must be set before any payment starts.
					salestatus=carDetailsBean.getSalestatus();
					orderstate=carDetailsBean.getOrderstatus();
					carid = carDetailsBean.getCarid();
					goodorderno = carDetailsBean.getGoodorderno();
					paymobileno=carDetailsBean.getSellermob();
					price = carDetailsBean.getMoney();
					carprice.setText("￥"+price+"元");
					ordernum.setText("订单号:"+carDetailsBean.getGoodorderno());	
					merchantname.setText(carDetailsBean.getCarname());
					merchantkm.setText(carDetailsBean.getKm()+"万公里"+carDetailsBean.getPublishdate());

					// The seller details and the terms text are shown only while the car is
					// payable; otherwise only the busy toast appears and the seller fields stay
					// unset.
					if(salestatus.equals("2") || carDetailsBean.getOrderstatus().equals("6")){
						orderstate = carDetailsBean.getOrderstatus();
						if(merType.equals("1")){
							merchantphone.setText(carDetailsBean.getSellermob());
							xbsm.setText("订金/消保金说明 \n 1.该车支付订金"+price+"元，该车支付订金购车后，折算至购车款内。\n 2.该车支付订金后可享受“消保金”计划，保障金为车款全额10%。\n3.“消保金”计划包含，7天内全额退款车、15天内或者1000公里内售后，所涉及消费金额，均由“消保金”计划中保障金支付。\n4.看车交易未达成，预定金可退");
						}else{
							// Masks the seller's mobile by dropping its last four characters and
							// appending four asterisks, so "12345678901" becomes "1234567****". A
							// number shorter than four characters would make substring throw. Mode
							// "1" shows the full number.
							String first=carDetailsBean.getSellermob().substring(0, (carDetailsBean.getSellermob().length()-4));
							merchantphone.setText(first+"****");
							xbsm.setText("1> 此车源由安途呼叫中心精心挑选，经电话或到场核实，车源真实，性价比高。\n " +
									"2> 此车源在购买成功后为您锁定48小时，期间安途客服跟进回访，收购成功，则车源被标记为售出；否则该车源重新出售。\n" +
									" 3> 此车源购买成功，立即有效，所付款项，不退不换。");
						}
					}else{
						ToastUtils.show(mActivity, "此车交易中,请稍候再试...");
					}
				}		
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				missProcess(mActivity);
				ToastUtils.show(mActivity, "数据异常请重试");
			}
		});
	}


	/**
	 * POSTs carid, goodorderno and money as JSON to the WeChat endpoint for the mode. On success
	 * it copies the returned signing fields into a PayReq and sends it to the WeChat app.
	 */
	void getWeChatPayInfo(String tag,String paytag) {
		showProcess(mActivity);
		BaseParams baseParams = new BaseParams(mActivity);
		Map<String,String> map = new HashMap<String, String>();
		map.put("carid", carid);
		map.put("goodorderno", goodorderno);
		map.put("money", price);
		if(tag.equals("0")){
			wechatpayUrl=BaseParams.HAOHCEOKURL+"cardealer/auth/getWechatInfo";
		}else if(tag.equals("1")){
			wechatpayUrl=BaseParams.HAOHCEOKURL+"buycar/auth/getWechatInfo";
		}
		baseParams.setBodyEntity(getEntity(JsonUtil.objectToJson(map)));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, wechatpayUrl, baseParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				missProcess(mActivity);
				System.out.println("微信支付请求失败：" + msg);
				ToastUtils.show(mActivity, "数据异常，稍后请重试！");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				missProcess(mActivity);
				if(getResultCode(responseInfo)){
					Log.e("salestatus && orderstate", "salestatus: " + salestatus + "-- orderstate: " + orderstate);
					// The sale state checked here is the one saved by the order lookup, not a
					// value taken from this response.
					if((salestatus != null  && salestatus.equals("2")) || (orderstate != null 
							&& orderstate.equals("6"))){
						WeChatPayResponseInfo weChatPayResponseInfo = JsonUtil.jsonToBean(jsonObject.optString("obj"), WeChatPayResponseInfo.class);
						Log.e("wechatPayResponseInfo", "wechatPayResponseInfo: " + weChatPayResponseInfo);
						if(weChatPayResponseInfo != null)
						{
							request = new PayReq();
							request.appId = weChatPayResponseInfo.getAppid();
							request.partnerId =weChatPayResponseInfo.getPartnerid();
							request.prepayId= weChatPayResponseInfo.getPrepayid();
							request.packageValue =weChatPayResponseInfo.getPackageValue();
							request.nonceStr= weChatPayResponseInfo.getNoncestr();
							request.timeStamp=weChatPayResponseInfo.getTimestamp();
							request.sign= weChatPayResponseInfo.getSign();
							// 将该app注册到微信
							msgApi.registerApp("YOUR_WECHAT_APP_ID");
							// Sends the request on a worker thread; the outcome arrives later
							// through the listener set in setListener.
							WeChatPayPlugin(request);
							Log.e("wechatPayResponseInfo",request.appId+"-------------"+ request.nonceStr+"-------------"
									+request.packageValue+"-------------"+request.partnerId+"-------------"+request.prepayId+"-------------"+request.timeStamp
									+"-------------"+request.sign);
						}
						else
						{
							Log.e("wechatPayResponseInfo", "wechatPayResponseInfo为空");
						}
					}
				}else{
					// Reached when the server result code fails. A failed sale-state check above
					// falls through without any message.
					ToastUtils.show(mActivity, "此车交易中请稍后再试...");
				}

			}
		});

	}



	/**
	 * Sends the same request body as the WeChat path; the response supplies the pieces of the
	 * signed order string that PayTask expects.
	 */
	void getAliPayInfo(String tag, String paytag) {
		showProcess(mActivity);
		BaseParams baseParams = new BaseParams(mActivity);
		Map<String,String> map = new HashMap<String, String>();
		map.put("carid", carid);
		map.put("goodorderno", goodorderno);
		map.put("money", price);
		if(tag.equals("0")){
			alipath=BaseParams.HAOHCEOKURL+"cardealer/auth/getAlipayInfo";
		}else if(tag.equals("1")){
			alipath=BaseParams.HAOHCEOKURL+"buycar/auth/getAlipayInfo";
		}
		baseParams.setBodyEntity(getEntity(JsonUtil.objectToJson(map)));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, alipath, baseParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				missProcess(mActivity);
				ToastUtils.show(mActivity, "数据异常请重试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				missProcess(mActivity);
				if(getResultCode(responseInfo)){
					MyInfoBean myInfoBean = JsonUtil.jsonToBean(jsonObject.optString("obj"), MyInfoBean.class);
					Log.e("MyInfoBean", "MyInfoBean:" + myInfoBean.toString());
					// The response's own sale state gates payment here. orderstatus is consulted
					// only when salestatus is non-null, so salestatus null with orderstatus "6"
					// shows the busy toast.
					if(myInfoBean.getSalestatus() != null
							&& (myInfoBean.getSalestatus().equals("2")
							|| myInfoBean.getOrderstatus().equals("6"))){
						sign = myInfoBean.getSign();
						sign_type = myInfoBean.getSign_type();
						content = myInfoBean.getContent();
						// Joins the pieces into one string. For example, content a=1, sign xyz and
						// sign_type RSA give a=1&sign="xyz"&sign_type="RSA".
						final String payInfo = content + "&sign=\"" + sign + "\"&" + getSignType();
						aliPayPlugin(payInfo);
					}else{
						ToastUtils.show(mActivity, "此车交易中请稍后再试...");
					}
				}
			}
		});
	}


	/**
	 * Wraps sign_type in quotes to form the last parameter of the Alipay order string.
	 */
	public String getSignType() {
		return "sign_type=\"" + sign_type + "\"";
	}

	/**
	 * Requests a UnionPay transaction number. Mode "0" also sends paymobileno and uses the phone
	 * endpoint, while mode "1" uses the getTn endpoint.
	 */
	void getUppayToken(String tag, String paytag){
		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		Map<String,String> map = new HashMap<String, String>();
		map.put("carid", carid);
		map.put("goodorderno", goodorderno);
		map.put("money", price);
		if(tag.equals("0")){
			map.put("paymobileno", paymobileno);
			tokenUrl=BaseParams.PAYCARPHONE+"payTelephone";
		}else if(tag.equals("1")){
			tokenUrl=BaseParams.PAYCARINFO+"getTn";
		}
		params.setBodyEntity(getEntity(JsonUtil.objectToJson(map)));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, tokenUrl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				missProcess(mActivity);
				ToastUtils.show(mActivity, "数据异常请重试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				missProcess(mActivity);
				if(getResultCode(responseInfo)){
					MyInfoBean myInfoBean = JsonUtil.jsonToBean(jsonObject.optString("obj"), MyInfoBean.class);
					if(myInfoBean.getSalestatus() != null
							&& (myInfoBean.getSalestatus().equals("2")
							|| myInfoBean.getOrderstatus().equals("6"))){
						// Starts the UnionPay plugin only when a tn came back; otherwise nothing
						// is shown. The plugin's outcome returns through onActivityResult.
						if(paytag.equals("Upay") && myInfoBean.getTn() != null){
							doStartUnionPayPlugin(mActivity, myInfoBean.getTn(), "00");
						}
					}else{
						ToastUtils.show(mActivity, "此车交易中请稍后再试...");
					}

				}
			}
		});
	}




	void WeChatPayPlugin(final PayReq req)
	{
		// sendReq runs off the main thread, and its return value is ignored; the payment result
		// arrives only through WXPayEntryActivity.
		new Thread(new Runnable() {
			@Override
			public void run() {
				msgApi.sendReq(req);
			}
		}).start();
	}

	void aliPayPlugin(final String payInfo)
	{
		// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread. The raw
		// result string is then posted to mHandler to be handled on the UI thread.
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
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	void doStartUnionPayPlugin(Activity activity, String tn, String mode)
	{
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mode);
	}

	/**
	 * Message codes for mHandler: SDK_PAY_FLAG carries an Alipay result string, and SDK_CHECK_FLAG
	 * carries an object that is shown in a toast.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Created during field initialisation on the thread that builds the activity, so handleMessage
	 * runs there and can safely update dialogs and toasts.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult parses the raw result string, and only its status code decides which
				// branch runs below.
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
					builder.setTitle("支付结果通知");
					builder.setMessage("支付成功");
					builder.setInverseBackgroundForced(true);
					builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// goToPaySuccess runs only after the user confirms the dialog, not
							// when the result first arrives.
							goToPaySuccess();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// “8000”代表支付结果确认中
					Toast.makeText(mActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					// 其他值判断为支付失败
					Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(mActivity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};



	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns early when the plugin comes back without an intent, so no dialog is shown in
		// that case.
		if (data == null) {
			return;
		}
		String msg = "";
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		final String result = data.getExtras().getString("pay_result");
		if (result.equalsIgnoreCase("success")) {
			msg = "支付成功！";
		} else if (result.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (result.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Only a success result continues to goToPaySuccess, once the user dismisses the
				// dialog.
				if (result.equalsIgnoreCase("success")) {
					goToPaySuccess();
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void cleanBitmaptools() {
		if(mToolBitmap != null){
			mToolBitmap.cancel();
		}
	}
}
