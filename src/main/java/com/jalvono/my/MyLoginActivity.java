/*
 * Phone and password login. A valid form is sent by POST as a JSON body. On a success result, the
 * returned user object is stored field by field in shared preferences, its raw text is kept in the
 * static json field, and the screen closes. The register and forgot-password links both open the
 * registration screen, each with a different tag.
 */
package com.jalvono.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.bean.MyInfoBean;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.HmacSHA256Utils;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录: 手机号 + 密码. 成功后保存用户信息, 返回打开登录的页面
 */
public class MyLoginActivity extends BaseActivity implements View.OnClickListener {
	/** 登录返回的 obj, MyMainActivity 读取后清空 */
	public static String json;
	private EditText edtPhone;
	private EditText edtPassword;
	private Button btnLogin;
	private TextView txt_register;
	private TextView txt_findpw;

	@Override
	public void setView() {
		setContentView(R.layout.my_login);
		setLeft();
		setMid("登录");
	}

	@Override
	public void initView() {
		edtPhone = (EditText) findViewById(R.id.edtPhone);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		txt_register = (TextView) findViewById(R.id.txt_register);
		txt_findpw = (TextView) findViewById(R.id.txt_findpw);
	}

	@Override
	public void setListener() {
		btnLogin.setOnClickListener(this);
		txt_register.setOnClickListener(this);
		txt_findpw.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One bundle serves both link branches; only the tag value differs.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.btnLogin:
			login();
			break;
		case R.id.txt_register:
			// The tag values register and findpw choose the mode of RegisterUserActivity.
			bundle.putString("tag", "register");
			startIntent(bundle, RegisterUserActivity.class);
			break;
		case R.id.txt_findpw:
			bundle.putString("tag", "findpw");
			startIntent(bundle, RegisterUserActivity.class);
			break;
		}
	}

	private void login() {
		final String phone = edtPhone.getText().toString().trim();
		// The phone is trimmed but the password is not, so spaces in the password count.
		final String password = edtPassword.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.show(mActivity, "请输入手机号");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtils.show(mActivity, "请输入密码");
			return;
		}
		// Progress is shown here and dismissed first thing in both callbacks.
		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("password", password);
		// The body is the JSON of the phone and password map, not form fields.
		params.setBodyEntity(getEntity(JsonUtil.objectToJson(map)));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.HAOHCEOKURL + "user/login", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						missProcess(mActivity);
						ToastUtils.show(mActivity, "登录失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						missProcess(mActivity);
						// On a failed result code nothing more happens in this method, and the
						// screen stays open.
						if (getResultCode(responseInfo)) {
							// obj is read from the inherited jsonObject field and parsed into
							// MyInfoBean.
							String obj = jsonObject.optString("obj");
							MyInfoBean bean = JsonUtil.jsonToBean(obj, MyInfoBean.class);
							// 与注册成功时保存的相同
							SharePreferenceUtils.setName(mActivity, "shareperference_logoname", bean.getNickname());
							SharePreferenceUtils.setName(mActivity, "iscardealer", bean.getIscardealer());
							SharePreferenceUtils.setUserId(mActivity, bean.getUserid());
							SharePreferenceUtils.setName(mActivity, "SHUOSHUO", bean.getShuoshuo());
							SharePreferenceUtils.setName(mActivity, "BUSINESSTYPE", bean.getBusinesstype());
							SharePreferenceUtils.setName(mActivity, "SIGN", bean.getSign());
							try {
								// The stored token is the hash of a fixed prefix, the auth token
								// and the mobile, joined in that order. If hashing throws, no
								// token is saved and login still completes.
								String str = HmacSHA256Utils.getSHA("TOKEN_SALT_PLACEHOLDER" + bean.getAuthtoken() + bean.getMobile());
								SharePreferenceUtils.setName(mActivity, "shareperference_token", str);
							} catch (Exception e) {
								e.printStackTrace();
							}
							SharePreferenceUtils.setName(mActivity, "PHONE", bean.getMobile());
							// The password is stored exactly as typed.
							SharePreferenceUtils.setName(mActivity, "PASSWORD", password);
							SharePreferenceUtils.setName(mActivity, "myicon", bean.getIco());
							// 审核员标志, 车商信息
							JSONObject info = jsonObject.optJSONObject("obj");
							// ischecker is read from the raw JSON; if obj is not an object, an
							// empty string is stored.
							SharePreferenceUtils.setName(mActivity, "ischecker", info == null ? "" : info.optString("ischecker"));
							SharePreferenceUtils.setName(mActivity, "companyname", bean.getCompanyname());
							SharePreferenceUtils.setName(mActivity, "cardealertype", bean.getCardealertype());
							// Set after all preferences are written, so whoever reads json finds
							// them already stored.
							json = obj;
							ToastUtils.show(mActivity, "登录成功");
							// 从"我的"登录(无 extras)的车商: 同注销, 重启 MainActivity 显示车商页
							if ("0".equals(bean.getIscardealer()) && getIntent().getExtras() == null) {
								Bundle bundle = new Bundle();
								bundle.putString("mer", "mer");
								startIntent(bundle, MainActivity.class);
							}
							// Finishes on success in both branches, leaving the new MainActivity
							// on top when one was started.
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
