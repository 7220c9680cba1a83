/*
 * Edit screen for nickname and avatar. The current nickname comes from preferences and the avatar
 * from PATH/myicon.jpg. Tapping the avatar opens the gallery and keeps the chosen file. Saving
 * sends a multipart request from a worker thread; back on the UI thread it stores the returned
 * nickname and icon and copies the picked image over the local avatar file.
 */
package com.jalvono.my;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.BaseTest;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人设置: 修改昵称和头像 (type "my" 个人, "mer" 车商)
 */
public class PersonSetingActivity extends BaseActivity implements View.OnClickListener {
	private ImageView headimg;
	private EditText edit_name;
	private Button save;
	/** 新选的头像图片, 未选为 null */
	private File iconFile;

	@Override
	public void setView() {
		setContentView(R.layout.person_seting);
		setLeft();
		setMid("mer".equals(getIntent().getStringExtra("type")) ? "商家设置" : "个人设置");
	}

	@Override
	public void initView() {
		headimg = (ImageView) findViewById(R.id.headimg);
		edit_name = (EditText) findViewById(R.id.edit_name);
		save = (Button) findViewById(R.id.save);
		edit_name.setText(SharePreferenceUtils.getNameValue(mActivity, "shareperference_logoname"));
		// decodeFile returns null when the file is missing, which leaves the view empty.
		headimg.setImageBitmap(BitmapFactory.decodeFile(PATH + "/myicon.jpg"));
	}

	@Override
	public void setListener() {
		headimg.setOnClickListener(this);
		save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headimg:
			// 从相册选择头像
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 1);
			break;
		case R.id.save:
			submit();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the gallery pick; a cancelled pick or a missing uri keeps the previous
		// choice.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			String path = getPath(data.getData());
			if (path != null) {
				iconFile = new File(path);
				headimg.setImageBitmap(BitmapFactory.decodeFile(path));
			}
		}
	}

	private String getPath(Uri uri) {
		// A file uri already holds the path; content uris are looked up in the media store's DATA
		// column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		// Null when the cursor is null or has no row; the caller then keeps the old image.
		return path;
	}

	private void submit() {
		final String nickname = edit_name.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			ToastUtils.show(mActivity, "请输入昵称");
			return;
		}
		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("nickname", nickname);
		// The icon part is added only when a new image was picked; otherwise only the nickname is
		// sent.
		if (iconFile != null) {
			map.put("icon", iconFile);
		}
		showProcess(mActivity);
		// multipart 上传在子线程
		new Thread() {
			public void run() {
				String result = null;
				try {
					// Runs off the main thread because Android forbids network calls on it; an
					// exception leaves result null.
					result = BaseTest.sendFileData(null, null, null, mActivity, BaseParams.HAOHCEOKURL + "user/update", map);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String value = result;
				// Switches back to the UI thread because the progress dialog, toasts and finish
				// must run there.
				runOnUiThread(new Runnable() {
					public void run() {
						missProcess(mActivity);
						onUpdated(value);
					}
				});
			}
		}.start();
	}

	private void onUpdated(String value) {
		try {
			JSONObject json = new JSONObject(value);
			// 1000 is the success code. Any other code shows the server's msg and keeps the screen
			// open.
			if (!"1000".equals(json.optString("resultCode"))) {
				ToastUtils.show(mActivity, json.optString("msg"));
				return;
			}
			JSONObject obj = json.optJSONObject("obj");
			// Preferences get the server's values, not the typed ones.
			SharePreferenceUtils.setName(mActivity, "shareperference_logoname", obj.optString("nickname"));
			SharePreferenceUtils.setName(mActivity, "myicon", obj.optString("icon"));
			// 头像存到 PATH/myicon.jpg, 我的页面从这里读取
			if (iconFile != null) {
				// Copied only after a successful reply, so a failed upload leaves the old local
				// avatar in place.
				copyFile(iconFile, new File(PATH + "/myicon.jpg"));
			}
			ToastUtils.show(mActivity, "修改成功");
			finish();
		} catch (Exception e) {
			ToastUtils.show(mActivity, "修改失败");
		}
	}

	private void copyFile(File from, File to) throws Exception {
		// Creates the PATH directory if needed before writing.
		to.getParentFile().mkdirs();
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(to);
		// Copies in 1 KB chunks until read returns -1 at end of file.
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		out.close();
	}

	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}
}
