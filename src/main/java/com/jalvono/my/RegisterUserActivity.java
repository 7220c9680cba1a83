/*
 * Runs one screen in one of two modes, picked by the "tag" intent extra: registering a new account
 * ("register") or resetting a password ("findpw"). setView reads tag, then initView uses it to
 * choose the POST endpoint, the code-request paths and the titles, so setView must run before
 * initView. The code button starts a 60-second lockout and sends a GET for a voice code. The
 * submit button checks the form and POSTs it as JSON. After a successful registration, the profile
 * fields from the server are saved to SharedPreferences, and the returned obj JSON is kept in the
 * static regjson.
 */
package com.jalvono.my;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.MyInfoBean;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.HmacSHA256Utils;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.Utils;
import com.jalvono.view.VoiceConfirmDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Silences the lint warning for the rule-page WebView, which turns JavaScript on when the rule
 * panel opens.
 */
@SuppressLint("SetJavaScriptEnabled")
public class RegisterUserActivity extends BaseActivity implements View.OnClickListener {
    private Button btnRegister; // 注册
    private Button btnGetVer;// 获取验证码
    private CheckBox checkBox;// 复选框
    private EditText edtPhone;// 手机号**
    private EditText edtpassword1;// 第一个密码**
    private EditText edtpassword2;// 第二个密码**
    private EditText edtVercode;
    private WebView webView;
    private LinearLayout linearLayout_rule;
    private TextView tv_registerrule;
    private Button btnok;
    private CheckBox pwdvisable;
    /**
     * Last URL segment for the form POST: "smsregist" when registering, "resetpwd" when resetting;
     * set only in initView.
     */
    private String path;
    /**
     * Mode selector from the intent extra; only "register" and "findpw" set up the request paths.
     */
    private String tag;
    /**
     * Prefix for the SMS-code request; the phone number is appended to it in getVer.
     */
    private String msgurl;
    /**
     * Prefix for the voice-code request; getVoiceCode appends the phone number to it.
     */
    private String voiceurl;
    private VoiceConfirmDialog dialog;
    /**
     * Static, so it outlives this activity. It receives the server's obj JSON text when the user
     * confirms the registration-success dialog.
     */
    public static String regjson;
    /**
     * Starts at 1 and becomes 2 after any successful register or reset; being static, the value
     * lasts for the whole process.
     */
    public static int Updateshow = 1;

    @Override
    public void setView() {
        setContentView(R.layout.register_view);
        setLeft(); // 添加左边的返回
        // Read here, before initView runs, because initView branches on it.
        tag = getIntent().getStringExtra("tag");

    }

    @Override
    public void initView() {
        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnGetVer = (Button) findViewById(R.id.btnGetVer);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        edtPhone = (EditText) findViewById(R.id.edtPhone);
        edtpassword1 = (EditText) findViewById(R.id.edtpassword1);
        edtpassword2 = (EditText) findViewById(R.id.edtpassword2);
        edtVercode = (EditText) findViewById(R.id.edtVercode);// 验证码
        webView = (WebView) findViewById(R.id.webview);
        linearLayout_rule = (LinearLayout) findViewById(R.id.linerlayout_rule);
        tv_registerrule = (TextView) findViewById(R.id.textView2);
        pwdvisable = (CheckBox) findViewById(R.id.pwdvisable);
        btnok = (Button) findViewById(io.rong.imkit.R.id.button1);
        // If tag is null or any other string, the three paths stay null and the title and button
        // text are left as the layout sets them. Example: tag "findpw" makes the form POST go to
        // HAOHCEOKURL + "resetpwd".
        if (tag != null) {
            if (tag.equals("register")) {
                path = "smsregist";// 注册
                msgurl = "captcha/";// 短信
                voiceurl = "voiceCaptcha/";// 语音
                setMid("注册");
                btnRegister.setText("注册");
            } else if (tag.equals("findpw")) {
                path = "resetpwd";// 重置
                msgurl = "resetpwd/";// 短信
                voiceurl = "resetpwdVoice/";// 语音
                setMid("找回密码");
                btnRegister.setText("重置密码");
            }
        }
    }

    @Override
    public void setListener() {
        btnRegister.setOnClickListener(this);
        btnGetVer.setOnClickListener(this);
        tv_registerrule.setOnClickListener(this);
        btnok.setOnClickListener(this);

        // 切换两个密码框的明文/密文显示
        pwdvisable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // HideReturnsTransformationMethod shows plain text and PasswordTransformationMethod
            // masks it; both fields are switched together so they never differ.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtpassword1.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    edtpassword2.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    edtpassword1.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    edtpassword2.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // button1 (an id from the imkit library's R class) closes the rule panel, textView2 opens
        // or closes it, btnGetVer requests a code and btnRegister submits the form.
        switch (v.getId()) {
            case io.rong.imkit.R.id.button1:
                linearLayout_rule.setVisibility(View.GONE);
                break;
            case R.id.textView2:
                // The text view's selected flag records whether the rule panel is open; the second
                // test is just the opposite case of the first.
                if (tv_registerrule.isSelected()) {
                    linearLayout_rule.setVisibility(View.GONE);
                    tv_registerrule.setSelected(false);
                } else if (!tv_registerrule.isSelected()) {
                    linearLayout_rule.setVisibility(View.VISIBLE);
                    String url = BaseParams.USERREGISTER;
                    // The WebView settings are applied again and the page reloaded each time the
                    // panel opens.
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.getSettings().setDefaultTextEncodingName("UTF-8");
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadUrl(url);
                    // With this client, links in the rule page keep loading in this WebView.
                    webView.setWebViewClient(new HelloWebViewClient());
                    tv_registerrule.setSelected(true);
                }
                break;
            case R.id.btnGetVer:
                // Clears a code typed earlier, so an old code is not submitted with a new request.
                if (!TextUtils.isEmpty(edtVercode.getText().toString().trim())) {
                    edtVercode.setText("");
                }
                // This button asks for a voice code; getVer is the SMS variant.
                getVoiceCode();
                break;
            case R.id.btnRegister:
                register();// 注册
                break;
            default:
                break;
        }
    }

    /**
     * A 60-second countdown that ticks once a second and is shared by both code requests. The
     * button shows whole seconds left by integer division, e.g. 59,987 ms shows as 59, and it
     * can't be clicked while ticks arrive.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetVer.setText("剩余 " + millisUntilFinished / 1000 + "秒");
            btnGetVer.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again, labels it for a retry and restores its selector
            // background.
            btnGetVer.setClickable(true);
            btnGetVer.setText("重新获取");
            btnGetVer.setBackgroundResource(R.drawable.btn_selector);
        }
    };

    /**
     * 请求服务器，获取语音验证码
     */
    private void getVoiceCode() {
        String phone = edtPhone.getText().toString().trim();
        // An empty or malformed number only shows a toast; no timer is started and no request is
        // sent.
        if (!TextUtils.isEmpty(phone) && Utils.isPhoneNum(phone)) {
            // The countdown starts before the request, so a failed request still locks the button
            // for the full minute.
            countDownTimer.start();// 启用倒计时
            // View.setBackground exists only from API 16; older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                btnGetVer.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_selector));
            } else {
                btnGetVer.setBackground(getResources().getDrawable(R.drawable.btn_selector));
            }
            BaseParams params = new BaseParams(mActivity);
            HttpUtils httpUtils = new HttpUtils();
            // Gives up on a stalled socket read after 8 seconds.
            httpUtils.configSoTimeout(8000);
            // For example, in register mode with phone number p the request goes to HAOHCEOKURL +
            // "voiceCaptcha/" + p.
            httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.HAOHCEOKURL + voiceurl + phone, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            ToastUtils.show(mActivity, "请求失败");
                            System.out.println("err--" + error.getMessage());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The confirmation dialog appears only when getResultCode accepts the
                            // response. Its listener dismisses the dialog field, which already
                            // holds this instance by the time a click arrives.
                            if (getResultCode(responseInfo)) {
                                dialog = new VoiceConfirmDialog(mActivity,
                                        R.style.VoiceConfirmDialog,
                                        new VoiceConfirmDialog.LeaveMyDialogListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }

                                        });
                                dialog.show();
                            }
                        }
                    });
        } else {
            ToastUtils.show(mActivity, "请输入有效的手机号");
        }
    }

    /**
     * 请求服务器，获取验证码
     */
    private void getVer() {
        // Same checks and countdown as getVoiceCode, but it uses the SMS path, greys the button,
        // keeps the default timeout and shows a toast instead of a dialog.
        String phone = edtPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && Utils.isPhoneNum(phone)) {
            countDownTimer.start();// 启用倒计时
            btnGetVer.setBackgroundColor(this.getResources().getColor(R.color.font_light_gray));
            BaseParams params = new BaseParams(mActivity);
            HttpUtils httpUtils = new HttpUtils();
            System.out.println("url----" + BaseParams.HAOHCEOKURL + msgurl + phone);
            httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.HAOHCEOKURL + msgurl + phone, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            ToastUtils.show(mActivity, "请求失败");
                            System.out.println("err--" + error.getMessage());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            System.out.println("arg0--" + responseInfo.result);
                            if (getResultCode(responseInfo)) {
                                ToastUtils.show(mActivity, "请等待验证码");
                            }
                        }
                    });
        } else {
            ToastUtils.show(mActivity, "请输入有效的手机号");
        }

    }

    /**
     * 进行注册操作
     */

    private void register() {
        // The progress indicator is shown first, so each failing check below must call missProcess
        // itself. The checks run in order: agreement, phone, code, passwords present, password
        // length.
        showProcess(mActivity);
        // Unlike the code requests, these inputs are not trimmed before checking or sending.
        String mobile = edtPhone.getText().toString();
        String MobCodes = edtVercode.getText().toString();
        String pw1 = edtpassword1.getText().toString();
        String pw2 = edtpassword2.getText().toString();
        // The device model is sent as the nickname.
        String Mdels = Utils.getPhoneModel();

        if (!checkBox.isChecked()) {
            ToastUtils.show(mActivity, "请选择同意注册协议");
            missProcess(mActivity);
        } else if (TextUtils.isEmpty(mobile) || !Utils.isPhoneNum(mobile)) {
            missProcess(mActivity);
            ToastUtils.show(mActivity, "请输入手机号");
        } else if (TextUtils.isEmpty(MobCodes)) {
            missProcess(mActivity);
            ToastUtils.show(mActivity, "请输入验证码");
        } else if (TextUtils.isEmpty(pw1) || TextUtils.isEmpty(pw2)) {
            missProcess(mActivity);
            ToastUtils.show(mActivity, "请输入密码");
        } else {
            System.out.println("--pw1.length()---" + pw1.length());
            // Only length is checked here, e.g. "12345" (5 chars) is rejected. Both entries are
            // sent, as plainPassword and replainPassword.
            if (pw1.length() < 6 || pw2.length() < 6) {
                missProcess(mActivity);
                ToastUtils.show(mActivity, "请输入至少6位数密码");
            } else {
                System.out.println("--pw1.length()---" + pw1.length());
                BaseParams params = new BaseParams(mActivity);
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobile", mobile);// 手机号码
                map.put("plainPassword", pw1);// 密码
                map.put("replainPassword", pw2);// 重复密码
                map.put("smsrandom", MobCodes);// 短信验证码
                map.put("nickname", Mdels);
                // The map is turned into JSON and used as the POST body through the inherited
                // getEntity.
                params.setBodyEntity(getEntity(JsonUtil.objectToJson(map)));
                // 进行异步传递数据
                HttpUtils httpUtils = new HttpUtils();
                // Allows 10 seconds for a socket read on the form POST.
                httpUtils.configSoTimeout(10 * 1000);
                httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.HAOHCEOKURL + path, params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException error, String msg) {
                                // On failure the progress indicator is hidden but no message is
                                // shown.
                                missProcess(mActivity);
                                System.out.println("err---" + error.getMessage());
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                missProcess(mActivity);
                                if (getResultCode(responseInfo)) {
                                    Updateshow = 2;
                                    if (path.equals("smsregist")) {
                                        ToastUtils.show(mActivity, "注册成功");
                                    } else {
                                        ToastUtils.show(mActivity, "密码重置成功");
                                    }

                                    // With an empty obj, the success toast has already shown, but
                                    // nothing is stored, no dialog opens and the activity stays
                                    // open.
                                    if (jsonObject.optString("obj") == null
                                            || "".equals(jsonObject.optString("obj"))) {
                                        return;
                                    }
                                    MyInfoBean bean = JsonUtil.jsonToBean(jsonObject.optString("obj"),
                                            MyInfoBean.class);

                                    // Profile data is saved only after registration; a password
                                    // reset writes nothing here.
                                    if (path.equals("smsregist")) {
                                        SharePreferenceUtils.setName(mActivity,
                                                "shareperference_logoname", bean.getNickname());
                                        SharePreferenceUtils.setName(mActivity, "iscardealer", bean.getIscardealer());
                                        SharePreferenceUtils.setName(mActivity,
                                                "shareperference_logoname", bean.getNickname());
                                        SharePreferenceUtils.setUserId(mActivity, bean.getUserid());
                                        SharePreferenceUtils.setName(mActivity, "SHUOSHUO", bean.getShuoshuo());
                                        SharePreferenceUtils.setName(mActivity, "BUSINESSTYPE", bean.getBusinesstype());
                                        SharePreferenceUtils.setName(mActivity, "SIGN", bean.getSign());

                                        try {
                                            // The stored token is a hash of a fixed prefix, the
                                            // auth token and the mobile number, not the raw token.
                                            // If hashing throws, the trace is printed, no token is
                                            // saved, and the other preferences are still written.
                                            String str = HmacSHA256Utils.getSHA("TOKEN_SALT_PLACEHOLDER" + bean.getAuthtoken() + bean.getMobile());
                                            SharePreferenceUtils.setName(mActivity, "shareperference_token", str);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        SharePreferenceUtils.setName(mActivity, "PHONE", bean.getMobile());
                                        // The second password entry is stored under PASSWORD.
                                        SharePreferenceUtils.setName(mActivity, "PASSWORD", pw2);
                                        SharePreferenceUtils.setName(mActivity, "myicon", bean.getIco());
                                    }

                                    String str;
                                    if (path.equals("smsregist")) {
                                        str = "恭喜您，注册成功";
                                    } else {
                                        str = "恭喜您，重置成功";
                                    }

                                    // On confirming, registration publishes obj into regjson,
                                    // while a reset opens the login screen; both then close this
                                    // activity.
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(mActivity);
                                    builder1.setTitle("提示");
                                    builder1.setMessage(str);
                                    builder1.setNegativeButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    new Bundle();

                                                    if (path.equals("smsregist")) {
                                                        regjson = jsonObject.optString("obj");
                                                    } else {
                                                        startIntent(MyLoginActivity.class);
                                                    }
                                                    finish();
                                                }
                                            });
                                    builder1.show();

                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so no tick or finish callback touches this activity's button after
        // it is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void cleanBitmaptools() {
        // mToolBitmap is inherited and may be null, so it is cancelled only when present.
        if (mToolBitmap != null) {
            mToolBitmap.cancel();
        }
    }

    /**
     * Returning true after loading the URL itself tells the WebView the navigation has been
     * handled, so it goes no further.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
