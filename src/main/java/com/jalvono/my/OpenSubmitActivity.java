/*
 * Dealer application form. Company name, contact name, phone and address are all required and are
 * posted to the dealer apply endpoint.
 */
package com.jalvono.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 开通车商: 提交申请
 */
public class OpenSubmitActivity extends BaseActivity {
	private EditText company_name, et_name, et_phone, company_address;
	private Button btn_submit;

	@Override
	public void setView() {
		setContentView(R.layout.open_submit);
		setLeft();
		setMid("开通车商");
	}

	@Override
	public void initView() {
		company_name = (EditText) findViewById(R.id.company_name);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		company_address = (EditText) findViewById(R.id.company_address);
		btn_submit = (Button) findViewById(R.id.btn_submit);
	}

	@Override
	public void setListener() {
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("companyname", company_name.getText().toString().trim());
		map.put("name", et_name.getText().toString().trim());
		map.put("phone", et_phone.getText().toString().trim());
		map.put("address", company_address.getText().toString().trim());
		// Checked after trimming and collecting, so any one blank field of the four stops with a
		// single toast; the map's order does not matter.
		for (String value : map.values()) {
			if (TextUtils.isEmpty(value)) {
				ToastUtils.show(mActivity, "请填写完整信息");
				return;
			}
		}
		// On success the text tells the user the application awaits review.
		postForm(BaseParams.HAOHCEOKURL + "cardealer/apply", map, "提交失败", "提交成功，请等待审核");
	}

	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}
}
