/*
 * First sale-car step: binds 18 image slots and lets the user pick a gallery image per slot. Each
 * chosen path is recorded in the shared filemap and mirrored into the draft bean, and the file
 * goes into saleMap under "pic<n>". When publishing from drafts, it reloads slots whose stored
 * files still exist. The slot number travels as the request code from onClick to onActivityResult,
 * then into setPhoto and the draft setter. The next button persists the draft and moves to the
 * basic-info step, creating that fragment on first use.
 */
package com.jalvono.salecar.salecar_fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.android.R;
import com.jalvono.bean.SaveDataBean;
import com.jalvono.utils.ToastUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.File;

/**
 * 第一步: 上传图片. 从相册选最多18张照片, 路径存入 filemap 和草稿 imgurl1..18, 文件存入 saleMap 由基本信息一步一起上传.
 */
public class Upload_photoFragment extends BaseFragment {
	private View picView;
	/**
	 * Slot n (1..18) is pics[n-1] and picIds[n-1].
	 */
	private ImageView[] pics = new ImageView[18];
	private TextView photo_num;
	private int[] picIds = { R.id.pic1, R.id.pic2, R.id.pic3, R.id.pic4, R.id.pic5, R.id.pic6, R.id.pic7, R.id.pic8,
			R.id.pic9, R.id.pic10, R.id.pic11, R.id.pic12, R.id.pic13, R.id.pic14, R.id.pic15, R.id.pic16, R.id.pic17,
			R.id.pic18 };

	@Override
	public View initView() {
		picView = View.inflate(context, R.layout.upload_photo, null);
		SaleCarNetMainActivity.setTextViewTxt(SaleCarNetMainActivity.upload_photo, "上传图片");
		SaleCarNetMainActivity.upload_photo.setTextColor(getResources().getColor(R.color.orange));
		photo_num = (TextView) picView.findViewById(R.id.photo_num);
		for (int i = 0; i < pics.length; i++) {
			pics[i] = (ImageView) picView.findViewById(picIds[i]);
			pics[i].setOnClickListener(this);
		}
		picView.findViewById(R.id.btnPicNext).setOnClickListener(this);
		// 草稿箱发车: 恢复草稿中的图片
		if ("1".equals(SaleCarNetMainActivity.saletype) && SaleCarNetMainActivity.saveDataBean != null) {
			for (int i = 1; i <= pics.length; i++) {
				String path = getImgurl(SaleCarNetMainActivity.saveDataBean, i);
				// Paths whose file no longer exists are skipped, so that slot stays empty and is
				// not put into filemap.
				if (!TextUtils.isEmpty(path) && new File(path).exists()) {
					setPhoto(i, path);
				}
			}
		}
		// setPhoto grows filemap by one per new slot; picking again for the same slot replaces its
		// entry and leaves the count unchanged.
		photo_num.setText(SaleCarNetMainActivity.filemap.size() + "/18");
		return picView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnPicNext) {
			try {
				if ("1".equals(SaleCarNetMainActivity.saletype)) {
					SaleCarNetMainActivity.dbUtils.update(SaleCarNetMainActivity.saveDataBean);
				}
				SaleCarNetMainActivity.setTextViewTxt(SaleCarNetMainActivity.car_information, "基本信息");
				SaleCarNetMainActivity.car_information.setTextColor(getResources().getColor(R.color.orange));
				Fragment info = getActivity().getSupportFragmentManager().findFragmentByTag("Car_informationFragment");
				if (info != null) {
					switchContent(R.id.fl_content, this, info);
				} else {
					// On first use the basic-info fragment is added with its tag, so later visits
					// find it through findFragmentByTag and go through switchContent.
					getActivity().getSupportFragmentManager().beginTransaction().hide(this).add(R.id.fl_content, new Car_informationFragment(), "Car_informationFragment").commit();
				}
			} catch (Exception e) {
				ToastUtils.show(context, "已存入草稿箱");
				// Same fallback as the other steps: the toast always shows, and the bean is saved
				// only when it exists and saletype is not "100".
				if (SaleCarNetMainActivity.saveDataBean != null && !"100".equals(SaleCarNetMainActivity.saletype)) {
					try {
						SaleCarNetMainActivity.dbUtils.save(SaleCarNetMainActivity.saveDataBean);
					} catch (DbException e1) {
						e1.printStackTrace();
					}
				}
			}
			return;
		}
		// 点击第 i 张图片: 从相册选择, requestCode 为图片序号
		for (int i = 0; i < picIds.length; i++) {
			if (v.getId() == picIds[i]) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// The request code is the slot number, so pic1 asks with 1 and pic18 with 18.
				startActivityForResult(intent, i + 1);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only codes 1..18 are handled, so results of other requests are ignored, and a cancelled
		// pick or missing data changes nothing.
		if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && requestCode >= 1 && requestCode <= 18) {
			String path = getPath(data.getData());
			if (path != null) {
				setPhoto(requestCode, path);
				setImgurl(SaleCarNetMainActivity.saveDataBean, requestCode, path);
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
				photo_num.setText(SaleCarNetMainActivity.filemap.size() + "/18");
			}
		}
	}

	/** 第 index 张图片 (1..18) */
	private void setPhoto(int index, String path) {
		SaleCarNetMainActivity.filemap.put(index, path);
		SaleCarNetMainActivity.saleMap.put("pic" + index, new File(path));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 4 decodes a quarter of each side, e.g. a 4000x3000 photo becomes a
		// 1000x750 preview; saleMap still holds the full file.
		options.inSampleSize = 4;
		pics[index - 1].setImageBitmap(BitmapFactory.decodeFile(path, options));
	}

	/**
	 * A file URI yields its path directly. Any other URI is resolved through the media DATA
	 * column, giving null when the cursor is null or empty, which onActivityResult then ignores.
	 */
	private String getPath(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/** 草稿字段 imgurl1..imgurl18 */
	private String getImgurl(SaveDataBean bean, int index) {
		try {
			return (String) SaveDataBean.class.getMethod("getImgurl" + index).invoke(bean);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Failures are only printed; by then setPhoto has already updated the preview and both maps.
	 */
	private void setImgurl(SaveDataBean bean, int index, String path) {
		try {
			SaveDataBean.class.getMethod("setImgurl" + index, String.class).invoke(bean, path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
