package com.jalvono.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalvono.bean.MyInfoBean;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.HmacSHA256Utils;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 用保存的手机号和密码重新登录, 保存用户id和token后停止
 */
public class GetUserId extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String phone = SharePreferenceUtils.getNameValue(this, "PHONE");
		String password = SharePreferenceUtils.getPassword(this);
		// 未登录或已注销("0")时不登录
		if ("".equals(phone) || "0".equals(phone) || "".equals(password) || "0".equals(password)) {
			stopSelf();
			return START_NOT_STICKY;
		}
		BaseParams params = new BaseParams(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("password", password);
		try {
			params.setBodyEntity(new StringEntity(JsonUtil.objectToJson(map), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.HAOHCEOKURL + "user/login", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				stopSelf();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					if ("1000".equals(jsonObject.optString("resultCode"))) {
						MyInfoBean bean = JsonUtil.jsonToBean(jsonObject.optString("obj"), MyInfoBean.class);
						SharePreferenceUtils.setUserId(GetUserId.this, bean.getUserid());
						String str = HmacSHA256Utils.getSHA("TOKEN_SALT_PLACEHOLDER" + bean.getAuthtoken() + bean.getMobile());
						SharePreferenceUtils.setName(GetUserId.this, "shareperference_token", str);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				stopSelf();
			}
		});
		return START_NOT_STICKY;
	}
}
