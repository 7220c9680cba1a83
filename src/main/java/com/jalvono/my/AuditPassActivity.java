package com.jalvono.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 审核通过: 填写意见后提交 (不通过见 WaitauditcommonActivity.auditpass)
 */
public class AuditPassActivity extends BaseActivity {
	private String carid;
	private EditText editText1;
	private Button btn_submit;

	@Override
	public void setView() {
		setContentView(R.layout.audit_pass);
		carid = getIntent().getStringExtra("carid");
		setLeft();
		setMid("审核通过");
	}

	@Override
	public void initView() {
		editText1 = (EditText) findViewById(R.id.editText1);
		btn_submit = (Button) findViewById(R.id.btn_submit);
	}

	@Override
	public void setListener() {
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				auditpass(carid, editText1.getText().toString());
			}
		});
	}

	//通过
	public void auditpass(String carid, String opinion) {
		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("opinion", opinion);
		params.setBodyEntity(getEntity(JsonUtil.objectToJson(map)));
		HttpUtils_2 httpUtils = new HttpUtils_2();
		httpUtils.configDefaultHttpCacheExpiry(0L);
		httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.HAOHCEOKURL + "audit/pass/" + carid, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						missProcess(mActivity);
						ToastUtils.show(mActivity, "操作失败，请重试");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						missProcess(mActivity);
						if (getResultCode(responseInfo)) {
							ToastUtils.show(mActivity, "操作成功");
							finish();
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
