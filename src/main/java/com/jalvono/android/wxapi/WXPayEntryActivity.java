/*
 * Receives payment results from the WeChat SDK, shows them in a dialog that cannot be cancelled,
 * and reports success or failure to one listener kept in a static field. onCreate builds the API
 * object and hands it the launch intent, and onNewIntent does the same for an intent delivered to
 * a running instance; both lead to onResp. The listener is called only after the user presses the
 * dialog's button, and the activity finishes at that point. Because the field is static, every
 * instance uses whatever listener was stored last.
 */
package com.jalvono.android.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.android.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调页
 * 处理支付结果
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	/** 微信支付回调 */
	public interface onWechatPayResultListener {
		/** 支付失败 */
		public void PayFail();
		
		/** 支付成功  */
		public void PaySuccess();
	}
	
	private IWXAPI api;
	/**
	 * Static, so a listener set through any instance is the one used by the instance the SDK
	 * opens, and it stays referenced until it is replaced.
	 */
	private static onWechatPayResultListener IonWechatPayResultListener;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
 	protected void onNewIntent(Intent intent) {
 		super.onNewIntent(intent);
 		// setIntent makes later getIntent() calls return this delivery instead of the intent that
 		// first launched the activity.
 		setIntent(intent);
		api.handleIntent(intent, this);
 	}

    //收到请求信息
	@Override
	public void onReq(BaseReq arg0) {
		
	}

	//收到响应信息
	@Override
	public void onResp(final BaseResp resp) {
		// Only responses whose type is 5 are handled, and any other type returns with no dialog
		// and no callback.
		if(resp.getType() == 5){	//微信支付
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_tip);

			//支付回调
			System.out.println("微信支付返回结果resp.errCode："+resp.errCode);
			System.out.println("微信支付返回结果resp.errCode："+resp.errStr+"----"+resp.toString());
			System.out.println("微信支付IonWechatPayResultListener："+(IonWechatPayResultListener==null));
			if(resp.errCode == BaseResp.ErrCode.ERR_OK){	//支付成功
				builder.setMessage(getString(R.string.pay_result_callback_msg, "  支付成功！ "));
			}else if(resp.errCode == BaseResp.ErrCode.ERR_COMM){	//支付失败
				builder.setMessage(getString(R.string.pay_result_callback_msg, "  支付失败，请稍候重试！ "));
			}else if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){	//支付取消
				builder.setMessage(getString(R.string.pay_result_callback_msg, "  支付取消！ "));
			}
			// The listener is notified when the button is pressed, not when the response arrives.
			// An error code other than the three checked gets no message and no callback, but the
			// activity still finishes.
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if(resp.errCode == BaseResp.ErrCode.ERR_OK){
						if(IonWechatPayResultListener != null){
							IonWechatPayResultListener.PaySuccess();	//通知支付成功
						}
					}
					else if(resp.errCode == BaseResp.ErrCode.ERR_COMM || resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
						if(IonWechatPayResultListener != null){
							IonWechatPayResultListener.PayFail();	//通知支付失败
						}
					}
					WXPayEntryActivity.this.finish();	//关闭当前窗口
				}
			});
			// Because the dialog cannot be cancelled, the back key cannot dismiss it and skip the
			// callback and finish().
			builder.setCancelable(false);
			builder.show();
		}

	}
	
	
	/**
	 * This instance method writes the static field, so calling it on any instance replaces the
	 * listener for all of them, and passing null stops notifications.
	 */
	public void setonWechatPayResultListener(onWechatPayResultListener IonWechatPayResultListener){
		System.out.println("微信支付IonWechatPayResultListener----："+(IonWechatPayResultListener==null));
		WXPayEntryActivity.IonWechatPayResultListener = IonWechatPayResultListener;
	}

}
