/*
 * Runs a scratch-card draw: it collects the network type, device id, user id and phone model,
 * posts them in one request, and fills the scratch layer from the reply. A progress dialog covers
 * the screen until the request succeeds or fails. On success the result layout is revealed, the
 * prize text goes to gift_result, and the raw JSON goes to the EraseView.
 */
package com.jalvono.my;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.AwardBean;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.Utils;
import com.jalvono.view.EraseView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class GGHapplyActivity extends BaseActivity {

	private EraseView eraseView;
	private String UUID;
	private String UerId;
	private String Mdels;
	private String NetMode;
	private Context context = this;
	private ProgressDialog dialog;
	private RelativeLayout layout;
	private TextView gift_result;

	@Override
	public void setView() {
		setContentView(R.layout.gghapply_activity);
		// These four values become the request body in postNoNum, so they must be filled before
		// initView triggers the request.
		NetMode = Utils.getCurrentNetType(mActivity);
		UUID = Utils.getDeviceId(mActivity);
		UerId = SharePreferenceUtils.getUserId(mActivity);
		Mdels = Utils.getPhoneModel();

	}

	@Override
	public void initView() {
		setLeft();
		setMid("刮刮乐中大奖");
		layout = (RelativeLayout) findViewById(R.id.layout);
		gift_result = (TextView) findViewById(R.id.gift_result);
		dialog = new ProgressDialog(context);
		dialog.show();
		// Touching outside cannot close the dialog; only the request callbacks dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		eraseView = (EraseView) findViewById(R.id.eraseView1);
		postNoNum();
	}

	@Override
	public void setListener() {

	}

	/**
	 * 向服务器请求刮奖结果
	 */
	private void postNoNum() {
		final RequestParams params = new RequestParams();
		params.addBodyParameter("PostType", "2");
		params.addBodyParameter("DJCode", "");
		params.addBodyParameter("NetMode", NetMode);
		params.addBodyParameter("UUID", UUID);
		params.addBodyParameter("UerId", UerId);
		params.addBodyParameter("Mdels", Mdels);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.usedcars.example/v1/", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(context, "网络连接失败!", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("结果："+arg0.result);
				dialog.dismiss();
				// The layout is shown for any successful reply, but the prize text and scratch
				// data are set only when the parsed result is "0". A reply that fails to parse or
				// carries another code leaves both untouched.
				layout.setVisibility(View.VISIBLE);
				AwardBean bean = JsonUtil.jsonToBean(arg0.result, AwardBean.class);
				if (bean!=null&&bean.getResult()!=null&&"0".equals(bean.getResult())) {
				if (!TextUtils.isEmpty(bean.getTrophyName())) {
					gift_result.setText(bean.getTrophyName());
				}else {
					gift_result.setText("谢谢参与！！！");
				}
				eraseView.getData(arg0.result);
				}
			}
		});
	}
	@Override
	public void cleanBitmaptools() {
		// mToolBitmap is inherited; it is cancelled only if it exists.
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}

}
