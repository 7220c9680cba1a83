/*
 * Form for an agency request whose kind comes from the tag extra. "1" titles the page for transfer
 * agency, and anything else titles it for annual inspection. Name and phone are required, and the
 * values are posted together with the tag to the agency endpoint.
 */
package com.jalvono.home;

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
 * 代办: tag "1" 代办过户, "2" 年检委托
 */
public class CommissionActivity extends BaseActivity {
	private String tag;
	private EditText edit_name, edit_phone, et_comment;
	private Button btn_submit;

	@Override
	public void setView() {
		setContentView(R.layout.commission);
		tag = getIntent().getStringExtra("tag");
		setLeft();
		// Any tag other than "1", null included, gets the inspection title.
		setMid("1".equals(tag) ? "代办过户" : "年检委托");
	}

	@Override
	public void initView() {
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		et_comment = (EditText) findViewById(R.id.et_comment);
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
		String name = edit_name.getText().toString().trim();
		String phone = edit_phone.getText().toString().trim();
		// Trimmed name and phone must both be non-empty; otherwise a toast is shown and no request
		// is made.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
			ToastUtils.show(mActivity, "请填写姓名和电话");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		map.put("phone", phone);
		// The tag is sent unchanged as type, so the server gets exactly what the caller passed.
		map.put("type", tag);
		map.put("remark", et_comment.getText().toString().trim());
		// Remark is optional and may be sent as an empty string.
		postForm(BaseParams.HAOHCEOKURL + "agency", map, "提交失败", "提交成功");
	}

	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}
}
