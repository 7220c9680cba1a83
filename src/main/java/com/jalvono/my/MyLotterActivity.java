/*
 * Lists either the user's coupons or activities, chosen by the tag extra ("l" for coupons,
 * anything else for activities). The list view shows plain strings from the items list, which one
 * GET request fills. A header row opens the gift bag screen.
 */
package com.jalvono.my;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.LiQuanBean;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的活动(tag "h") / 我的礼券(tag "l")
 */
public class MyLotterActivity extends BaseActivity {
	private String tag;
	private ListView lv_liquan;
	/**
	 * Backing list of the adapter. It is filled in place and never replaced, so the adapter keeps
	 * seeing it.
	 */
	private List<String> items = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	public void setView() {
		setContentView(R.layout.my_lotter);
		tag = getIntent().getStringExtra("tag");
		setLeft();
		setMid("l".equals(tag) ? "我的礼券" : "我的活动");
	}

	@Override
	public void initView() {
		lv_liquan = (ListView) findViewById(R.id.lv_liquan);
		adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, items);
		lv_liquan.setAdapter(adapter);
		getData();
	}

	@Override
	public void setListener() {
		findViewById(R.id.ll_liquanbao).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startIntent(MyGiftBagActivity.class);
			}
		});
	}

	private void getData() {
		showProcess(mActivity);
		// Uses the same tag test as the title, so the title and the endpoint always match.
		String url = BaseParams.HAOHCEOKURL + ("l".equals(tag) ? "my/coupons" : "my/activities");
		HttpUtils httpUtils = new HttpUtils();
		// Zero cache expiry for this instance, so reopening the page fetches fresh data instead of
		// a cached GET response.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new BaseParams(mActivity), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				missProcess(mActivity);
				ToastUtils.show(mActivity, "网络异常");
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				missProcess(mActivity);
				if (getResultCode(responseInfo)) {
					// Cleared only on a success result, so a failed load keeps whatever was
					// already shown.
					items.clear();
					if ("l".equals(tag)) {
						List<LiQuanBean> list = (List<LiQuanBean>) JsonUtil.jsonToList(jsonObject.optString("obj"),
								new TypeToken<List<LiQuanBean>>() {
								}.getType());
						if (list != null) {
							for (LiQuanBean bean : list) {
								// Coupon row: gift name, the amount followed by 元, then the shop
								// name on a second line. For example, an amount of 50 reads "name
								// 50元" with the shop below.
								items.add(bean.getGiftName() + "  " + bean.getMoney() + "元\n" + bean.getShopName());
							}
						}
					} else {
						JSONArray array = jsonObject.optJSONArray("obj");
						// A missing or non-array obj adds nothing.
						for (int i = 0; array != null && i < array.length(); i++) {
							JSONObject item = array.optJSONObject(i);
							items.add(item.optString("title") + "\n" + item.optString("content"));
						}
					}
					// An empty result shows a toast and still refreshes the list.
					if (items.size() == 0) {
						ToastUtils.show(mActivity, "暂无数据");
					}
					// Needed because items changed underneath the adapter.
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}
}
