/*
 * Shows draft sale entries stored as SaveDataBean rows in a local xUtils database and lets the
 * user reopen or delete them. Each onResume reloads every row through findDataFromDb into
 * saveDataBeans, toggles the empty-state FrameLayout, and hands that same list to a new MyAdapter,
 * so the activity and the adapter share one list object. A tap opens SaleCarNetMainActivity
 * through UserLogin with the row's database id. A long press asks for confirmation, then deletes
 * the row from the database and from the shared list.
 */
package com.jalvono.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.SaveDataBean;
import com.jalvono.salecar.salecar_fragment.SaleCarNetMainActivity;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.ViewHolder;
import com.jalvono.view.CustomListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class CaoGaoActivity extends BaseActivity {
	List<SaveDataBean> saveDataBeans;
	CustomListView customListView;
	MyAdapter myAdapter;
	DbUtils mydDbUtils;
	private String cardealertype;
	private String username;
	private View image_null;
	private FrameLayout framelayout;
	private String iscardealer;

	@Override
	public void setView() {
		setContentView(R.layout.merchantpublic);
		setLeft();
		setMid("草稿箱");
		mydDbUtils = DbUtils.create(mActivity, "savedatanew_01");
	}

	@Override
	public void initView() {
		cardealertype = SharePreferenceUtils.getNameValue(mActivity, "cardealertype");
		username = SharePreferenceUtils.getNameValue(mActivity, "shareperference_logoname");
		iscardealer = SharePreferenceUtils.getNameValue(mActivity, "iscardealer");
		customListView = (CustomListView) findViewById(R.id.customListView1);
		image_null = findViewById(R.id.image_null);
		framelayout = (FrameLayout) findViewById(R.id.FrameLayout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		findDataFromDb();
		// Null covers a first query that threw, since findDataFromDb keeps the old value on
		// DbException.
		if (saveDataBeans==null||saveDataBeans.size()==0) {
			framelayout.setVisibility(View.VISIBLE);
		} else {
			framelayout.setVisibility(View.GONE);
		}
		// A fresh adapter on each resume shows any changes made to the table while this screen was
		// hidden.
		if (saveDataBeans != null) {
			myAdapter = new MyAdapter(saveDataBeans);
			customListView.setAdapter(myAdapter);
		}
	}

	@Override
	public void setListener() {
		// 列表带有头部，position 需减 1
		customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("saletype", "1");
				bundle.putString("salecarStep", "picStep");
				bundle.putInt("findid", saveDataBeans.get(position-1).getId());
				// Drafts reopen at the photo step unless username is set and not "0" and
				// cardealertype is "4"; for example, username "abc" with type "4" opens at
				// baseInfoStep instead.
				if (username!=null&&!username.equals("0")&&cardealertype.equals("4")) {
					bundle.putString("salecarStep", "baseInfoStep");
				}
				UserLogin(bundle, SaleCarNetMainActivity.class);
			}
		});
		customListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setTitle("提示");
				builder.setMessage("是否删除此条");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							System.out.println("position======"+position);
							// The table delete comes first; if it throws, the list and the screen
							// stay unchanged and so still match the table. The later list removal
							// reaches the adapter because MyAdapter holds this same list object.
							mydDbUtils.deleteById(SaveDataBean.class, saveDataBeans.get(position-1).getId());
							ToastUtils.show(mActivity, "已删除");
							saveDataBeans.remove(position-1);
							myAdapter.notifyDataSetChanged();
							if (saveDataBeans==null||saveDataBeans.size()==0) {
								framelayout.setVisibility(View.VISIBLE);
							}
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.create().show();
				return true;
			}
		});
	}

	@Override
	public void cleanBitmaptools() {
	}

	/**
	 * Replaces saveDataBeans with every stored row.
	 */
	void findDataFromDb() {
		try {
			saveDataBeans = mydDbUtils.findAll(SaveDataBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the caller's list rather than a copy, so any change to that list needs
	 * notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter {
		List<SaveDataBean> saveDataBeans;
		public MyAdapter(List<SaveDataBean> saveDataBeans) {
			this.saveDataBeans=saveDataBeans;
		}

		@Override
		public int getCount() {
			return saveDataBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return saveDataBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions only; the database id is read from the bean in the click handlers.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView==null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.public_item, null);
			}
			TextView carname = ViewHolder.get(convertView, R.id.car_name);
			TextView car_price = ViewHolder.get(convertView, R.id.car_price);
			TextView car_km = ViewHolder.get(convertView, R.id.car_km);
			TextView car_time = ViewHolder.get(convertView, R.id.car_time);
			// Missing values are blanked because a recycled row would otherwise keep an earlier
			// draft's text.
			if (saveDataBeans.get(position).getCarname()!=null) {
				carname.setText(saveDataBeans.get(position).getCarname());
			} else {
				carname.setText("");
			}
			if (saveDataBeans.get(position).getOriginalprice() != null) {
				car_price.setText("￥" + saveDataBeans.get(position).getOriginalprice() + "万元");
			} else {
				car_price.setText("");
			}
			// The registration date is shown only together with the mileage.
			if (saveDataBeans.get(position).getMile() != null) {
				car_km.setText(saveDataBeans.get(position).getMile() + "万公里" + "/" + saveDataBeans.get(position).getRegdate());
			} else {
				car_km.setText("");
			}
			return convertView;
		}
	}
}
