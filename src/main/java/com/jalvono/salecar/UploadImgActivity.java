/*
 * Photo upload for a car's damage items. The intent gives a car id and a list of item names. Each
 * name gets a label and a tappable image slot whose index is also its gallery request code, so the
 * result finds its slot. Picked files are kept by index and sent in one multipart request from a
 * worker thread, each under its item name, and the reply is handled on the UI thread.
 */
package com.jalvono.salecar;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.BaseTest;
import com.jalvono.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上传异常图片: 每个破损项目选一张照片, 一起上传
 */
public class UploadImgActivity extends BaseActivity {
	private String carid;
	/**
	 * Item names; their positions are the indices used in images and files.
	 */
	private ArrayList<String> breaklist;
	private LinearLayout imagesLinearLayout;
	private Button btn_submit;
	private ImageView[] images;
	/** 项目序号 -> 照片 */
	private Map<Integer, File> files = new HashMap<Integer, File>();

	@Override
	public void setView() {
		setContentView(R.layout.upload_img);
		carid = getIntent().getStringExtra("carid");
		breaklist = getIntent().getStringArrayListExtra("breaklist");
		// No list means no slots, and submit then always asks for a picture.
		if (breaklist == null) {
			breaklist = new ArrayList<String>();
		}
		setLeft();
		setMid("上传异常图片");
	}

	@Override
	public void initView() {
		imagesLinearLayout = (LinearLayout) findViewById(R.id.imagesLinearLayout);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		images = new ImageView[breaklist.size()];
		// 每个项目: 名称 + 点击选图的图片
		for (int i = 0; i < breaklist.size(); i++) {
			TextView textView = new TextView(mActivity);
			textView.setText(breaklist.get(i));
			imagesLinearLayout.addView(textView);
			ImageView imageView = new ImageView(mActivity);
			imageView.setBackgroundColor(0xFFEEEEEE);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The index is copied to a final local for the listener and becomes the request code.
			final int index = i;
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, index);
				}
			});
			// Each slot fills the width at a fixed 300 px height.
			imagesLinearLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
			images[i] = imageView;
		}
	}

	@Override
	public void setListener() {
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upload();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Rejects codes outside the slots, so other results cannot index past images.
		if (resultCode == RESULT_OK && data != null && data.getData() != null && requestCode < images.length) {
			String path = getPath(data.getData());
			if (path != null) {
				// Picking again for the same slot replaces its file.
				files.put(requestCode, new File(path));
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The preview is decoded at a quarter of width and height. For example, a 4000 x
				// 3000 photo becomes 1000 x 750, a sixteenth of the pixels.
				options.inSampleSize = 4;
				images[requestCode].setImageBitmap(BitmapFactory.decodeFile(path, options));
			}
		}
	}

	private String getPath(Uri uri) {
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
		return path;
	}

	private void upload() {
		// At least one slot must have a photo; empty slots are simply left out.
		if (files.size() == 0) {
			ToastUtils.show(mActivity, "请选择图片");
			return;
		}
		// 文件字段名为破损项目名称
		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("carid", carid);
		for (Map.Entry<Integer, File> entry : files.entrySet()) {
			// Keyed by item name, so two items with the same name leave only one file under that
			// key.
			map.put(breaklist.get(entry.getKey()), entry.getValue());
		}
		showProcess(mActivity);
		new Thread() {
			public void run() {
				String result = null;
				try {
					// Network work runs off the main thread; any exception leaves result null for
					// onUploaded.
					result = BaseTest.sendFileData(null, null, null, mActivity, BaseParams.SELLCAR + "breakImg", map);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String value = result;
				runOnUiThread(new Runnable() {
					public void run() {
						missProcess(mActivity);
						onUploaded(value);
					}
				});
			}
		}.start();
	}

	private void onUploaded(String value) {
		try {
			JSONObject json = new JSONObject(value);
			// Success only on resultCode 1000; otherwise the server's msg is shown and the page
			// stays open.
			if ("1000".equals(json.optString("resultCode"))) {
				ToastUtils.show(mActivity, "上传成功");
				finish();
			} else {
				ToastUtils.show(mActivity, json.optString("msg"));
			}
		} catch (Exception e) {
			// Null or unparseable replies land here.
			ToastUtils.show(mActivity, "上传失败,网络异常");
		}
	}

	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}
}
