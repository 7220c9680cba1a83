/*
 * Adapts a list of HomeExcellentBean items into home_item rows showing name, price, overview,
 * update time and a rounded picture. It also shows badges driven by business type, quality level,
 * city, sale status and check status. Row check state lives in isCheckMap, keyed by list position.
 * Checked ids collect in the static deleteList, shared by all instances. configCheckMap resets
 * both at once. The row checkbox listener changes deleteList only on user presses, and showTag
 * controls whether checkboxes appear at all.
 */
package com.jalvono.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.HomeExcellentBean;
import com.jalvono.db.DBCityModel;
import com.jalvono.db.DBProvinceModel;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.Utils;
import com.jalvono.utils.ViewHolder;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class CarListAdapter extends BaseAdapter {
	/**
	 * Keyed by list position, not by item id.
	 */
	private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
	private List<HomeExcellentBean> carList;
	private BaseActivity context;
	public String title;
	private String businesstype;
	private String iscardealer;
	private String shopTag;
	/**
	 * Static, so it is shared by every CarListAdapter and outlives any one of them. It holds
	 * Integer ids, and configCheckMap on any instance clears it.
	 */
	public static List<Object> deleteList = new ArrayList<Object>();
	private DBCityModel cityModel;
	private DBProvinceModel provinceModel;

	@SuppressLint("UseSparseArrays")
	public CarListAdapter(BaseActivity context, List<HomeExcellentBean> carList, String title, String shoptag) {
		this.context = context;
		this.carList = carList;
		this.title = title;
		this.shopTag = shoptag;
		configCheckMap(false);
		iscardealer = SharePreferenceUtils.getNameValue(context, "iscardealer");
	}

	/**
	 * Passing true marks every row checked and puts each item's id in deleteList, in place of what
	 * it held. Passing false unchecks every row and clears deleteList.
	 */
	public void configCheckMap(boolean bool) {
		deleteList.clear();
		for (int i = 0; i < carList.size(); i++) {
			isCheckMap.put(i, bool);
			if (bool) {
				// 创建对象，存放id
				deleteList.add(Integer.valueOf(carList.get(i).getId()));
			}
		}
	}

	public void setBussType(String type) {
		this.businesstype = type;
	}

	@Override
	public int getCount() {
		return carList.size();
	}

	@Override
	public Object getItem(int position) {
		return carList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public Boolean showTag = false;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.home_item, null);
		} else {
			view = convertView;
		}
		final CheckBox cbCheck = ViewHolder.get(view, R.id.cbox);
		TextView carName = ViewHolder.get(view, R.id.car_name);
		TextView carPrice = ViewHolder.get(view, R.id.car_price);
		TextView carTag = ViewHolder.get(view, R.id.car_tag);
		TextView carJian = ViewHolder.get(view, R.id.car_jian);
		TextView carKm = ViewHolder.get(view, R.id.car_km);
		TextView carTag_bg = ViewHolder.get(view, R.id.car_tag_bg);
		TextView car_time = ViewHolder.get(view, R.id.car_time);
		ImageView carimg_item = ViewHolder.get(view, R.id.carimg_item);
		ImageView hot_sale = ViewHolder.get(view, R.id.hot_sale);
		TextView corner_Icon = ViewHolder.get(view, R.id.corner_Icon);
		LinearLayout ll_corner_Icon = ViewHolder.get(view, R.id.ll_corner_Icon);

		// 买车中业务类型角标显示(非经销商的)
		if (businesstype != null && businesstype.equals("1")) {
			// In mode "1" the tag background shows only for numeric business types above 3, e.g.
			// "4" shows and "2" hides. A non-numeric type throws NumberFormatException.
			if (Integer.parseInt(carList.get(position).getBusinesstype()) > 3) {
				carTag_bg.setVisibility(View.VISIBLE);
			} else {
				carTag_bg.setVisibility(View.GONE);
			}
		}
		// 卖车中业务类型角标显示(包括经销商的)
		if (businesstype != null && businesstype.equals("0")) {
			// In mode "0", types 2 and 3 hide the background. Types 4–6 show it only when a dealer
			// name is present. Anything else also hides carTag, though the city step below sets
			// carTag's visibility again.
			if (carList.get(position).getBusinesstype().equals("2")) {
				carTag_bg.setVisibility(View.GONE);
			} else if (carList.get(position).getBusinesstype().equals("3")) {
				carTag_bg.setVisibility(View.GONE);
			} else if (carList.get(position).getBusinesstype().equals("4") && carList.get(position).getCardealername() != null) {
				carTag_bg.setVisibility(View.VISIBLE);
			} else if (carList.get(position).getBusinesstype().equals("5") && carList.get(position).getCardealername() != null) {
				carTag_bg.setVisibility(View.VISIBLE);
			} else if (carList.get(position).getBusinesstype().equals("6") && carList.get(position).getCardealername() != null) {
				carTag_bg.setVisibility(View.VISIBLE);
			} else {
				carTag.setVisibility(View.GONE);
				carTag_bg.setVisibility(View.GONE);
			}
		}

		// 车质显示
		if (carList.get(position).getQilevel() != null && !"".equals(carList.get(position).getQilevel())) {
			ll_corner_Icon.setVisibility(View.VISIBLE);
			// Shows only the first character of the quality level; the empty check above keeps
			// substring from failing.
			String qilevel = carList.get(position).getQilevel().substring(0, 1);
			corner_Icon.setText(qilevel);
		} else {
			ll_corner_Icon.setVisibility(View.INVISIBLE);
		}
		// 城市显示
		String provid = carList.get(position).getProvid();
		String cityid = carList.get(position).getCityid();
		// A null or "0" city id hides the tag; otherwise the name comes from the local database.
		if (cityid == null || Integer.parseInt(cityid) == 0) {
			carTag.setText("");
			carTag.setVisibility(View.GONE);
		} else {
			carTag.setText(getCity(cityid));
			carTag.setVisibility(View.VISIBLE);
		}

		// 热销显示
		if (carList.get(position).getSalestatus() != null && carList.get(position).getSalestatus().equals("3")) {
			hot_sale.setVisibility(View.VISIBLE);
		} else {
			hot_sale.setVisibility(View.INVISIBLE);
		}
		// 已检显示
		if (shopTag != null && shopTag.equals("4")) {
			if (carList.get(position).getCheckstatus() != null && carList.get(position).getCheckstatus().equals("1")) {
				carJian.setText("已检");
				carJian.setVisibility(View.VISIBLE);
			} else {
				carJian.setVisibility(View.GONE);
			}
		}
		// Loading and failure placeholders are set again on every bind, before the image request
		// for this row.
		context.mToolBitmap.configDefaultLoadFailedImage(R.drawable.defult_bg);
		context.mToolBitmap.configDefaultLoadingImage(R.drawable.defult_bg);

		context.mToolBitmap.display(carimg_item, carList.get(position).getCarpic(), new CustomBitmapLoadCallBack());

		carName.setText(carList.get(position).getCarname());
		carPrice.setText(carList.get(position).getPrice() + "万");
		carKm.setText(carList.get(position).getOverview());
		if (carList.get(position).getUpdatetimestr() != null) {
			car_time.setText(carList.get(position).getUpdatetimestr());
		} else {
			car_time.setText("");
		}
		// A fresh listener is bound before setChecked below, so restoring state on a recycled view
		// reaches this row's position. That programmatic change is not a press, so only isCheckMap
		// is written and deleteList is left alone.
		cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isCheckMap.put(position, isChecked);
				if (buttonView.isPressed() && isChecked) {
					// 创建对象，存放id
					deleteList.add(Integer.valueOf(carList.get(position).getId()));
				} else if (buttonView.isPressed()) {
					deleteList.remove(Integer.valueOf(carList.get(position).getId()));
				}
			}
		});

		if (showTag) {
			cbCheck.setVisibility(View.VISIBLE);
		} else {
			cbCheck.setVisibility(View.GONE);
		}
		// Positions added after construction have no entry yet; storing false avoids unboxing null
		// in setChecked.
		if (isCheckMap.get(position) == null) {
			isCheckMap.put(position, false);
		}
		cbCheck.setChecked(isCheckMap.get(position));
		return view;
	}

	/**
	 * Removes only the list item; isCheckMap and deleteList keep their entries.
	 */
	public void remove(int position) {
		carList.remove(position);
	}

	/**
	 * On success it passes the bitmap and 12 to Utils.toRoundCorner and shows the result. The
	 * empty overrides replace the parent's handling of failures and progress.
	 */
	public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {

		@Override
		public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			Bitmap bitmap_bg = Utils.toRoundCorner(bitmap, 12);
			container.setImageBitmap(bitmap_bg);
		}

		@Override
		public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
		}

		@Override
		public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current) {
		}
	}

	/**
	 * Returns the live map, so callers see and change the adapter's own state.
	 */
	public Map<Integer, Boolean> getCheckMap() {
		return isCheckMap;
	}

	/**
	 * Looks up the first DBCityModel whose Cityid equals id. It returns null for a null or "0" id,
	 * when there is no database, on a DbException, or when no row matches.
	 */
	String getCity(String id) {
		try {
			if (id == null || Integer.parseInt(id) == 0 || BaseActivity.mToolDb == null) {
				return null;
			} else {
				cityModel = BaseActivity.mToolDb.findFirst(Selector.from(DBCityModel.class).where("Cityid", "=", id));
			}
		} catch (DbException e) {
			e.printStackTrace();
			// Clearing the field here stops a city found for an earlier row from being returned
			// after a failed lookup.
			cityModel = null;
		}
		if (cityModel != null) {

			return cityModel.getCityname();
		} else {
			return null;
		}
	}

}
