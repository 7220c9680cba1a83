/*
 * Settings screen that shows the cache size, two stored switches, the app version and links to
 * help pages, and logs the user out. setView measures the cache folder at PATH, which can also
 * empty it when large. initView binds the widgets, reads the installed version name and starts an
 * asynchronous version check. setListener restores the two toggles from shared preferences and
 * saves each change back. onClick handles each row: clearing the cache, opening
 * SetingWebViewActicity with a "tag" extra that picks its page, logging out, or acting on the
 * version result stored in versionUpdate.
 */
package com.jalvono.my;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalvono.activity.BaseActivity;
import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.message.PushAgent;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 *
 */
public class SetingActivity extends BaseActivity implements
        View.OnClickListener {
    /*
     * 元素控件
     */
    private TextView  clear_tv, help_tv, about_tv, user_tv, tv_versionname,
            tv_yijian;
    private String tag;
    /**
     * pushMsg mirrors the "shareperference_push" preference and reset mirrors
     * "shareperference_yaoyiyao"; both get their checked state in setListener before their
     * listeners are attached.
     */
    private ToggleButton pushMsg, reset;
    /**
     * Built in getAppVersion from BaseParams.HAOHCEOKURL followed by the check path.
     */
    private String versionUrl;
    private PushAgent mPushAgent;
    private Button button1;
    private TableRow versionupdate;

    private String sizecache;

    @Override
    public void setView() {
        setContentView(R.layout.seting);
        setLeft();
        setMid("设置");
       // Measuring here also has a side effect: getFormatSize empties PATH (except myicon.jpg)
       // when the total rounds above 80 MB. The returned text is not used.
       long size = getFolderSize(new File(PATH));
        getFormatSize(size);
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    public void initView() {

        clear_tv = (TextView) findViewById(R.id.clear);
        help_tv = (TextView) findViewById(R.id.help);
        about_tv = (TextView) findViewById(R.id.about);
        user_tv = (TextView) findViewById(R.id.user);
        tv_yijian = (TextView) findViewById(R.id.tv_yijian);
        tv_versionname = (TextView) findViewById(R.id.tv_versionname);

        pushMsg = (ToggleButton) findViewById(R.id.toggleButton1);
        reset = (ToggleButton) findViewById(R.id.toggleButton2);

        button1 = (Button) findViewById(R.id.button1);
        versionupdate = (TableRow) findViewById(R.id.versionupdate);

        // The version name is read for a fixed package name; on NameNotFoundException versionName
        // stays null.
        try {
            versionName  = mActivity.getPackageManager().getPackageInfo("com.jalvono.android", 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Must come after versionName is assigned, because the success callback compares the
        // server version against it.
        getAppVersion();

    }

    @Override
    public void setListener() {
        clear_tv.setOnClickListener(this);
        help_tv.setOnClickListener(this);
        about_tv.setOnClickListener(this);
        user_tv.setOnClickListener(this);

        button1.setOnClickListener(this);
        versionupdate.setOnClickListener(this);
        tv_yijian.setOnClickListener(this);
        // The checked states are set before the listeners below are attached, so restoring them
        // does not write back to the preferences.
        boolean push = SharePreferenceUtils.isSwitch(mActivity,
                "shareperference_push");
        boolean yaoyiyao = SharePreferenceUtils.isYaoSwitch(mActivity,
                "shareperference_yaoyiyao");
        if (push) {
            pushMsg.setChecked(true);
        } else {
            pushMsg.setChecked(false);
        }
        if (yaoyiyao) {
            reset.setChecked(true);
        } else {
            reset.setChecked(false);
        }

        // Each change writes the new state under the same key it was restored from; both branches
        // store the value of arg1.
        pushMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    SharePreferenceUtils.setSwitch(mActivity,
                            "shareperference_push", arg1);
                }
                else {
                    SharePreferenceUtils.setSwitch(mActivity, "shareperference_push", false);
                }
            }
        });
        // Same pattern as pushMsg, for the "shareperference_yaoyiyao" key.
        reset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    SharePreferenceUtils.setSwitch(mActivity,
                            "shareperference_yaoyiyao", arg1);

                } else {

                    SharePreferenceUtils.setSwitch(mActivity,
                            "shareperference_yaoyiyao", false);

                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear:

                // The size is measured before deleting so that the toast can report how much was
                // cleared. getFormatSize may itself empty PATH when the total is above 80 MB, and
                // then the following delete finds little left.
                long size = getFolderSize(new File(PATH));
                String sizecache = getFormatSize(size);
                // Passing true also removes PATH itself once it is empty. myicon.jpg is kept, so
                // PATH stays in place while that file exists.
                deleteFolderFile(PATH, true);
                ToastUtils.show(mActivity, "清除缓存" + sizecache);
                break;
            case R.id.help:

                // The help, about, agreement and feedback rows all open the same web view screen;
                // only the "tag" extra differs, and it chooses the URL and title there.
                Bundle b1 = new Bundle();
                b1.putString("tag", "help");
                startIntent(b1, SetingWebViewActicity.class);
                break;
            case R.id.about:

                Bundle b2 = new Bundle();
                b2.putString("tag", "aboutme");
                startIntent(b2, SetingWebViewActicity.class);
                break;
            case R.id.user:

                Bundle b3 = new Bundle();
                b3.putString("tag", "zhucexieeyi");
                startIntent(b3, SetingWebViewActicity.class);
                break;
            case R.id.tv_yijian:

                Bundle b4 = new Bundle();
                b4.putString("tag", "yijianfankui");
                startIntent(b4, SetingWebViewActicity.class);
                break;
            case R.id.button1:

                // Read before the preferences are reset below, so the final branch uses the value
                // from before logout.
                String isdealer = SharePreferenceUtils.getNameValue(mActivity, "iscardealer");
                // A stored "0" for the login name or the phone means the user is already logged
                // out, so only a toast is shown and no request is sent.
                if (SharePreferenceUtils.getNameValue(mActivity, "shareperference_logoname").equals("0") || SharePreferenceUtils.getNameValue(mActivity, "PHONE").equals("0")) {
                    ToastUtils.show(mActivity,"已注销");
                    finish();
                }
                else {
                    // UserLogout is asynchronous; the local reset below runs at once and does not
                    // wait for the server's reply.
                    UserLogout(SharePreferenceUtils.getUserId(mActivity),SharePreferenceUtils.getNameValue(mActivity, "PHONE"));
                    // "0" is the logged-out marker that the check above looks for, while
                    // iscardealer is set back to "1".
                    SharePreferenceUtils.setName(mActivity,
                            "shareperference_logoname", "0");
                    SharePreferenceUtils.setName(mActivity, "companyname",
                            "0");
                    SharePreferenceUtils.setName(mActivity, "PHONE", "0");
                    SharePreferenceUtils.setName(mActivity, "PASSWORD", "0");
                    SharePreferenceUtils.setName(mActivity, "iscardealer",
                            "1");
                    SharePreferenceUtils.setName(mActivity, "cardealertype",
                            null);
                    // Both static fields are set to null whenever either one is non-null, which
                    // has the same effect as clearing them unconditionally.
                    if (MyLoginActivity.json != null || RegisterUserActivity.regjson != null) {
                        MyLoginActivity.json = null;
                        RegisterUserActivity.regjson = null;
                    }

                    ToastUtils.show(mActivity,"已注销登录");
                    // If the user was a dealer ("0" before logout), MainActivity is started with
                    // the "mer" extra before this screen finishes; otherwise the screen only
                    // closes.
                    if(isdealer.equals("0")){
                        Bundle bundle = new Bundle();
                        bundle.putString("mer", "mer");
                        startIntent(bundle, MainActivity.class);
                        finish();
                    }
                    else
                    {
                        ToastUtils.show(mActivity,"已注销");
                        finish();
                    }
                }

                break;
            case R.id.versionupdate:
                // versionUpdate stays 0 until the check succeeds, so a tap before that, or after a
                // failed check, matches neither case and does nothing.
                switch (versionUpdate) {
                    case 1:

                        // Opens the download site with ACTION_VIEW, which hands it to a browser.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://m.carapp.example"));
                        startActivity(intent);
                        break;
                    case 2:

                        ToastUtils.show(mActivity, "已是最新版本！");
                        break;
                }
                break;

        }

    }

    /**
     * The installed version name, set in initView and compared with the server's version.
     */
    private String versionName;
    /**
     * 0 means not yet known, 1 means the server has a newer version, 2 means the app is up to
     * date; it is set only in the check's success callback.
     */
    private int versionUpdate;

    /**
     * Compares dot-separated versions part by part and returns -1, 0 or 1; a part missing on one
     * side counts as 0. For example "1.2" against "1.2.0" gives 0, and "1.10" against "1.9" gives
     * 1 because 10 > 9 numerically, where a plain string comparison would put "1.10" first.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? leadingNumber(x[i]) : 0;
            long q = i < y.length ? leadingNumber(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Parses only the digits at the start of a part and stops at the first non-digit: "3beta"
     * gives 3, while "rc1" and an empty part give 0. A very long run of digits overflows long and
     * wraps around.
     */
    private static long leadingNumber(String s) {
        long n = 0;
        for (int i = 0; i < s.length() && s.charAt(i) >= '0' && s.charAt(i) <= '9'; i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }

    // 版本升级
    private void getAppVersion() {
        // The progress dialog shown here is dismissed in both callbacks.
        showProcess(mActivity);
        versionUrl = BaseParams.HAOHCEOKURL + "common/checkVersion";// 服务器地址
        BaseParams params = new BaseParams(mActivity);
        HttpUtils httpUtils = new HttpUtils();
        // Asynchronous GET; its callbacks run later and update versionUpdate and the version
        // label.
        httpUtils.send(HttpRequest.HttpMethod.GET, versionUrl, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        missProcess(mActivity);
                        Log.e("version", "arg1: " + arg1);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        missProcess(mActivity);
                        try {
                            if (arg0.result != null) {
                                JSONObject jsonObject = new JSONObject(arg0.result);
                                // Only resultCode "1000" counts as success, and any other code
                                // leaves versionUpdate unchanged. getString throws JSONException
                                // when a key is missing; that is caught below and also leaves the
                                // state as it was.
                                String code = jsonObject.getString("resultCode");
                                if ("1000".equals(code)) {
                                    String version = jsonObject.getJSONObject("obj").getString("version");
                                    Log.e("version", "version: " + version);

                                        Log.e("version", "versionName: " + versionName);
                                        // Each dot-separated part is compared numerically. Server
                                        // "2.10" against installed "2.9" gives 1, which marks an update.
                                        int compareTo = compareVersions(version, versionName);

                                        Log.e("version", "compareTo: " + compareTo);
                                        if (compareTo > 0) {
                                            versionUpdate = 1;
                                            try {
                                                // The label reads the installed version name again
                                                // rather than using the versionName field.
                                                tv_versionname.setText("v "+mActivity.getPackageManager().getPackageInfo("com.jalvono.android", 0).versionName+"  有新版本可更新！");

                                            } catch (PackageManager.NameNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            versionUpdate = 2;
                                            try {
                                                tv_versionname.setText("v "+ mActivity.getPackageManager().getPackageInfo("com.jalvono.android", 0).versionName+"  已是最新版本！");

                                            } catch (PackageManager.NameNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }});

    }

     //注销用戶
     void UserLogout(String useid, String moblie){
            // The request body is the JSON of a map with userid and mobile, set as the entity
            // through getEntity.
            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", useid);
            map.put("mobile", moblie);
            BaseParams baseParams = new BaseParams(mActivity);
            baseParams.setBodyEntity(getEntity(JsonUtil.objectToJson(map)));
            System.out.println("mapjson=---" + JsonUtil.objectToJson(map));
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.USEROUT, baseParams, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    System.out.println("outloginerr-----" + e.getMessage());

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The reply is only passed to getResultCode; the caller has already cleared
                    // the local login state.
                    getResultCode(responseInfo);
                }
            });
     }

    // 取得檔案的大小
    public long getFolderSize(java.io.File file) {
        // Adds up file lengths, recursing into subdirectories. If listFiles returns null (the path
        // is missing or is not a directory), the exception is caught and the total gathered so far
        // is returned, so a missing PATH gives 0.
        long size = 0;
        try {
            java.io.File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    // 删除目录下的文件，保留 myicon.jpg
    public void deleteFolderFile(String filePath, boolean deleteThisPath) {
        // Deletes depth-first: children are handled before the directory itself, so a directory is
        // empty by the time its own delete is tried. The skip check compares whole path strings,
        // so only myicon.jpg directly inside PATH is kept; a file of that name in a subfolder is
        // deleted.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 处理目录
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        if(!files[i].getPath().equals(PATH+"/myicon.jpg")){
                            deleteFolderFile(files[i].getAbsolutePath(), true);
                        }
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        // A directory that still holds entries, such as PATH with myicon.jpg left
                        // in it, is kept.
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除

                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 格式化大小，超过80MB时清除缓存
    public String getFormatSize(double size) {
        // Divides by 1024 for each unit and rounds to two decimals, half-up. For example 1536
        // bytes gives "1.50KB", and 300 MB gives "300.00MB" and also clears PATH. Below 1024 bytes
        // the raw double is printed, so 500 gives "500.0Byte(s)".
        double kiloByte = size / 1024;
        String wellformatsize = null;
        if (kiloByte < 1) {
            return wellformatsize = size + "Byte(s)";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return wellformatsize = result1.setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString()
                    + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            // 100 MB (104857600 bytes) rounds to 100.00, which is over 80, so PATH is emptied.
            // Sizes of 1 GB and up go to later branches, which always clear.
            if ((Double.parseDouble(result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString())) > 80) {
                deleteFolderFile(PATH, true);
            }
            return wellformatsize = result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString()
                    + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            deleteFolderFile(PATH, true);
            return wellformatsize = result3.setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString()
                    + "GB";
        }
        // Reached only at 1024 GB and above; the double is passed to BigDecimal directly instead
        // of through Double.toString as in the other branches.
        BigDecimal result4 = new BigDecimal(teraBytes);
        deleteFolderFile(PATH, true);
        return wellformatsize = result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString()
                + "TB";
    }

    @Override
    public void cleanBitmaptools() {
        if (mToolBitmap != null) {
            mToolBitmap.cancel();
        }
    }
}
