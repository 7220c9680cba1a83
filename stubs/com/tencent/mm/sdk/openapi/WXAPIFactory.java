package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat SDK factory, written for this project. There is no WeChat app here:
 * sendReq records the request and answers a pay request as not paid. It starts the app's
 * <package>.wxapi.WXPayEntryActivity with the result, and that activity's handleIntent call
 * delivers a PayResp (errCode = payResult, by default ERR_USER_CANCEL) to its handler.
 */
public class WXAPIFactory {

	/** Requests passed to sendReq, in order */
	public static final List<BaseReq> sentRequests = Collections.synchronizedList(new ArrayList<BaseReq>());
	/** App ids passed to registerApp */
	public static final List<String> registeredApps = Collections.synchronizedList(new ArrayList<String>());
	/** errCode answered to pay requests; only tests may change it. Default: user cancelled (unpaid) */
	public static volatile int payResult = BaseResp.ErrCode.ERR_USER_CANCEL;

	static final String EXTRA_TYPE = "wxapi_stub_type";
	static final String EXTRA_ERRCODE = "wxapi_stub_errcode";
	static final String EXTRA_ERRSTR = "wxapi_stub_errstr";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context);
	}

	private static class Api implements IWXAPI {
		// The app creates it in a field initialiser, before the activity is attached, so the
		// context is only used later, in sendReq.
		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			registeredApps.add(appId);
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			sentRequests.add(req);
			if (!(req instanceof PayReq)) {
				return false;
			}
			final int code = payResult;
			// sendReq is called from a worker thread; the result page is started on the main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent();
					intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
					intent.putExtra(EXTRA_TYPE, 5);
					intent.putExtra(EXTRA_ERRCODE, code);
					intent.putExtra(EXTRA_ERRSTR, code == BaseResp.ErrCode.ERR_OK ? "" : "cancel");
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
				}
			});
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != 5) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_USER_CANCEL);
			resp.errStr = intent.getStringExtra(EXTRA_ERRSTR);
			handler.onResp(resp);
			return true;
		}
	}
}
