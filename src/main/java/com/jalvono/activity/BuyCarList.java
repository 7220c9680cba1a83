package com.jalvono.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.reflect.TypeToken;
import com.jalvono.bean.HomeExcellentBean;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 启动时预先加载买车列表第一页, BuycarMainActivity 读取 homeExcellentBeans
 */
public class BuyCarList extends Service {
	public static List<HomeExcellentBean> homeExcellentBeans;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 与 BuycarMainActivity.getCarData 第一页相同的请求
		BaseParams params = new BaseParams(this);
		params.addQueryStringParameter("page", "1");
		params.addQueryStringParameter("pagesize", "20");
		Map<String, String> fmap = new HashMap<String, String>();
		fmap.put("businesstype", "0");
		try {
			params.setBodyEntity(new StringEntity(JsonUtil.objectToJson(fmap), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.BUYCAR, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				stopSelf();
			}

			@Override
			public void onSuccess(ResponseInfo<String> res) {
				try {
					JSONObject jsonObject = new JSONObject(res.result);
					if ("1000".equals(jsonObject.optString("resultCode"))) {
						homeExcellentBeans = (List<HomeExcellentBean>) JsonUtil.jsonToList(jsonObject.optString("obj"),
								new TypeToken<List<HomeExcellentBean>>() {
								}.getType());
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
