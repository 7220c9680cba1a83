/*
 * Car insurance request form. Name and phone are required, while plate number and remark are
 * optional. The four trimmed values are posted as a form to the insurance endpoint through the
 * inherited postForm.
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
 * 车险: 提交投保申请
 */
public class CarInsuranceActivity extends BaseActivity {
	private EditText edit_name, edit_phone, edit_carNumber, et_comment;
	private Button btn_submit;

	@Override
	public void setView() {
		setContentView(R.layout.car_insurance);
		setLeft();
		setMid("车险");
	}

	@Override
	public void initView() {
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_carNumber = (EditText) findViewById(R.id.edit_carNumber);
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
		// An empty or whitespace-only name or phone stops here with a toast, and nothing is sent.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
			ToastUtils.show(mActivity, "请填写姓名和电话");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		map.put("phone", phone);
		// Optional fields are sent even when blank, as empty strings.
		map.put("carno", edit_carNumber.getText().toString().trim());
		map.put("remark", et_comment.getText().toString().trim());
		// postForm receives the endpoint, the fields and two result texts; the request runs in the
		// base class.
		postForm(BaseParams.HAOHCEOKURL + "insurance", map, "提交失败", "提交成功");
	}

	@Override
	public void cleanBitmaptools() {
		// Cancels the inherited bitmap tool only if one exists.
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}
}
