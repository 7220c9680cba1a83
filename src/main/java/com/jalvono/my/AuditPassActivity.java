/*
 * Approval screen for one car. The reviewer types an opinion, and the button posts it to the audit
 * pass endpoint for the car id taken from the intent.
 */
package com.jalvono.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.utils.BaseParams;
import com.lidroid.xutils.HttpUtils;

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
				// The opinion is sent as typed, without trimming, and may be empty.
				auditpass(carid, editText1.getText().toString());
			}
		});
	}

	//通过
	public void auditpass(String carid, String opinion) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("opinion", opinion);
		// This is a static call, so a zero cache expiry becomes the default for HttpUtils across
		// the process, not just for this request.
		HttpUtils.configDefaultHttpCacheExpiry(0L);
		// The car id is the last path segment of the URL.
		postForm(BaseParams.HAOHCEOKURL + "audit/pass/" + carid, map, "操作失败，请重试", "操作成功");
	}

	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}
}
