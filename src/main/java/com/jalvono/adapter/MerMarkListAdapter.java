/*
 * Backs a checkable list of car entries, where each row shows name, price, overview, update time,
 * a seller-type tag and a rounded picture loaded through the activity's mToolBitmap. Per-position
 * check states live in isCheckMap, while the ids of selected cars collect in the static
 * deleteList, which every instance shares. The action button's label shows how many ids are
 * selected. The tag given at construction picks which of two selection rules a tap follows.
 * configCheckMap and remove keep isCheckMap aligned with carList, and callers refresh the list
 * themselves.
 */
package com.jalvono.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.HomeExcellentBean;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.Utils;
import com.jalvono.utils.ViewHolder;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class MerMarkListAdapter extends BaseAdapter
{
	/**
	 * It must be a BaseActivity rather than a plain Context because getView also takes mToolBitmap
	 * from it for image loading.
	 */
	private BaseActivity context;
	private List<HomeExcellentBean> carList;
	/**
	 * Because it is static, selections outlive any single adapter until configCheckMap(false)
	 * clears them; it holds car ids, not positions.
	 */
	public static List<String> deleteList = new ArrayList<String>();
	/**
	 * After each user tap that changes the selection, its label is rewritten with the current
	 * count.
	 */
	private Button button;
	/**
	 * It is compared against "yingxiao" and "paiming"; with any other value, taps change only
	 * isCheckMap and never deleteList or the button.
	 */
	private String tag;

	public MerMarkListAdapter(BaseActivity context, List<HomeExcellentBean> carList, Button button, String tag)
	{
		this.context = context;
		this.carList = carList;
		this.button = button;
		this.tag = tag;
		// 初始化数据
		configCheckMap(false);
	}

	/**
	 * Keys are list positions. Field initializers run before the constructor body, so this map
	 * already exists when the constructor calls configCheckMap.
	 */
	private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();


	// 初始化isCheckMap的数据
	public void configCheckMap(boolean bool)
	{
		// configCheckMap(false) clears deleteList even when carList is empty.
		if (!bool)
		{
			deleteList.clear();
		}
		// Only keys 0 to size-1 are overwritten. Selecting all skips the status checks and the
		// five-item cap that taps apply, and it leaves the button label unchanged.
		for (int i = 0; i < carList.size(); i++)
		{
			isCheckMap.put(i, bool);
			if (bool)
			{
				// Selecting all adds car ids, as taps in getView do.
				deleteList.add(carList.get(i).getCarid());
			}

		}
	}

	@Override
	public int getCount()
	{
		return carList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return carList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.merpublic_item, null);
		}
		final CheckBox cbCheck = ViewHolder.get(convertView, R.id.cbox);

		TextView carName = ViewHolder.get(convertView, R.id.car_name);
		TextView carPrice = ViewHolder.get(convertView, R.id.car_price);
		TextView carTag = ViewHolder.get(convertView, R.id.car_tag);
		TextView view = ViewHolder.get(convertView, R.id.car_jian);
		TextView carKm = ViewHolder.get(convertView, R.id.car_km);
		TextView car_time = ViewHolder.get(convertView, R.id.car_time);
		ImageView carimg_item = ViewHolder.get(convertView, R.id.carimg_item);

		// Values "1" to "4" map to fixed labels; null or any other value hides the tag, so a
		// recycled row shows no stale label.
		if (carList.get(position).getBusinesstype() != null)
		{
			carTag.setVisibility(View.VISIBLE);
			if (carList.get(position).getBusinesstype().equals("1"))
			{
				carTag.setText("个人");
			}
			else if (carList.get(position).getBusinesstype().equals("2"))
			{
				carTag.setText("商家");
			}
			else if (carList.get(position).getBusinesstype().equals("3"))
			{
				carTag.setText("哈尔滨旗舰店");
			}
			else if (carList.get(position).getBusinesstype().equals("4"))
			{
				carTag.setText("哈尔滨认证店");
			}
			else
			{
				carTag.setVisibility(View.GONE);
			}
		}
		else
		{
			carTag.setVisibility(View.GONE);
		}
		if (carList.get(position).getSalestatus() != null)
		{
			if (carList.get(position).getSalestatus().equals("1"))
			{
			}
		}
		if (carList.get(position).getSalestatus() != null)
		{
			if (carList.get(position).getSalestatus().equals("2"))
			{
			}
		}

		context.mToolBitmap.display(carimg_item, carList.get(position).getCarpic(), new CustomBitmapLoadCallBack());
		carName.setText(carList.get(position).getCarname());
		// The price is shown as given, between a currency sign and a unit suffix; for example,
		// 12.5 becomes "￥12.5万元".
		carPrice.setText("￥" + carList.get(position).getPrice() + "万元");
		carKm.setText(carList.get(position).getOverview());
		car_time.setText(carList.get(position).getUpdatetime());

		// The new listener is attached before setChecked restores the state below, so that call
		// reaches this row's listener rather than one bound to the view's previous position.
		cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				isCheckMap.put(position, isChecked);
				// isPressed separates user taps from programmatic setChecked calls, which only
				// record the state in isCheckMap.
				if (buttonView.isPressed() && isChecked)
				{
					if ("yingxiao".equals(tag))
					{
						// The cap is checked before the add: with five ids already selected, 5 > 4
						// rejects the sixth, so at most five can be selected.
						if (deleteList.size() > 4)
						{
							ToastUtils.show(context, "最多推送5条");
							cbCheck.setChecked(false);
							isCheckMap.put(position, false);
						}
						else if ("0".equals(carList.get(position).getStatus()))
						{
							// Only status "0" adds the id. Status "1" unchecks the box again, and
							// any other status stays checked in isCheckMap without adding an id.
							deleteList.add(carList.get(position).getCarid());
							System.out.println(deleteList.size());
							button.setText("推送(" + deleteList.size() + ")");
						}
						else if ("1".equals(carList.get(position).getStatus()))
						{
							cbCheck.setChecked(false);
							isCheckMap.put(position, false);
							ToastUtils.show(context, "已推送");
						}
					}
					else if ("paiming".equals(tag))
					{
						if ("0".equals(carList.get(position).getStatus()))
						{
							deleteList.add(carList.get(position).getCarid());
							button.setText("排名(" + deleteList.size() + ")");
						}
						else if ("1".equals(carList.get(position).getStatus()))
						{
							cbCheck.setChecked(false);
							isCheckMap.put(position, false);
							ToastUtils.show(context, "排名中");
						}
					}
				}
				else if (buttonView.isPressed() && !isChecked)
				{
					if ("yingxiao".equals(tag))
					{
						// This removes the first matching id by equality, and the button count
						// drops by one if the id was present.
						deleteList.remove(carList.get(position).getCarid());
						System.out.println(deleteList.size());
						button.setText("推送(" + deleteList.size() + ")");
					}
					else if ("paiming".equals(tag))
					{
						deleteList.remove(carList.get(position).getCarid());
						System.out.println(deleteList.size());
						button.setText("排名(" + deleteList.size() + ")");
					}
				}
			}
		});

		// 初始化CheckBox的显示状态
		if (showTag)
		{
			cbCheck.setVisibility(View.VISIBLE);
		}
		else
		{
			cbCheck.setVisibility(View.GONE);
		}
		// CheckBox选中状态的初始化
		if (isCheckMap.get(position) == null)
		{
			// Positions not yet seen default to unchecked, since unboxing a null Boolean in
			// setChecked would throw.
			isCheckMap.put(position, false);
		}
		cbCheck.setChecked(isCheckMap.get(position));
		return convertView;
	}

	public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView>
	{

		@Override
		public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from)
		{
			// The loaded bitmap is replaced by a copy rounded with radius 12; progress and failure
			// callbacks do nothing.
			Bitmap bitmap_bg = Utils.toRoundCorner(bitmap, 12);
			container.setImageBitmap(bitmap_bg);
		}

		@Override
		public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current)
		{

		}

		@Override
		public void onLoadFailed(ImageView container, String uri, Drawable drawable)
		{

		}
	}

	/**
	 * Shrinks carList and shifts isCheckMap keys to match. The list is not refreshed
	 * here.
	 */
	public void remove(int position)
	{
		// For example, with three rows, remove(1) leaves two, copies key 2's state into key 1,
		// then drops key 2; deleteList is not changed.
		carList.remove(position);
		for (int i = position; i < carList.size(); i++)
		{
			isCheckMap.put(i, isCheckMap.get(i + 1));
		}
		isCheckMap.remove(carList.size());
	}

	/** 设置Adapter 默认是隐藏的 */
	public Boolean showTag = false; // 由于每次创建adapter 的时候 都为false
									// 所以我们只需要将之声明即可

	public Map<Integer, Boolean> getCheckMap()
	{
		// This returns the live map, so edits by the caller change what getView restores.
		return isCheckMap;
	}
}
