/*
 * A relay screen with no layout. It opens the brand, series and model picker and, when that
 * returns, passes the chosen ids and name to the listener held in the MyListener singleton, then
 * closes. Callers must register the listener before starting this screen, or the choice is
 * dropped.
 */
package com.jalvono.home;

import android.content.Intent;

import com.jalvono.activity.BaseActivity;
import com.jalvono.salecar.DBCarListActivity;

/**
 * 估价车型选择: 使用 DBCarListActivity 选择品牌/车系/车型, 结果交给 MyListener 中的监听
 */
public class CarModelListActivity extends BaseActivity {

	@Override
	public void setView() {
	}

	@Override
	public void initView() {
		startActivityForResult(new Intent(mActivity, DBCarListActivity.class), 0);
	}

	@Override
	public void setListener() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// DBCarListActivity 以结果码 10 返回
		if (resultCode == 10 && data != null && MyListener.getInstance().listener != null) {
			// Arguments are brand id, series id, model id, then name, in that order.
			MyListener.getInstance().listener.onSelectedListener(data.getStringExtra("BrandId"),
					data.getStringExtra("CarSeriesId"), data.getStringExtra("CarModelsId"), data.getStringExtra("name"));
		}
		// Closes on every outcome, including a cancelled or unrecognised result.
		finish();
	}

	@Override
	public void cleanBitmaptools() {
	}

	public interface SelectedCarListListener {
		void onSelectedListener(String bid, String sid, String modelId, String name);
	}

	/** 保存选车回调 */
	public static class MyListener {
		private static MyListener instance = new MyListener();
		/**
		 * Only one listener is kept. Each registration replaces the last, and nothing here clears
		 * it.
		 */
		private SelectedCarListListener listener;

		public static MyListener getInstance() {
			return instance;
		}

		public void setOnselectedCarListener(SelectedCarListListener listener) {
			this.listener = listener;
		}
	}
}
