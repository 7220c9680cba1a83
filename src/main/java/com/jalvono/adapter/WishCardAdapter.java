/*
 * Backs a list of wish cards. Each row shows a car count, a push date formatted from epoch
 * milliseconds, a background picture rounded after loading through the activity's mToolBitmap, and
 * a header image that alternates between two drawables by row parity.
 */
package com.jalvono.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.WishCardListBean;
import com.jalvono.utils.Utils;
import com.jalvono.utils.ViewHolder;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WishCardAdapter extends BaseAdapter
{
	private BaseActivity context;
	private List<WishCardListBean> list;

	public WishCardAdapter(BaseActivity context, List<WishCardListBean> list)
	{
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.wish_item, null);
		}
		ImageView img_top = ViewHolder.get(convertView, R.id.img_top);
		// car_img is a field that is rebound on every getView call, and only this call's image
		// load uses it.
		car_img = ViewHolder.get(convertView, R.id.carimg);
		TextView tv_time = ViewHolder.get(convertView, R.id.timefabu);
		TextView view = ViewHolder.get(convertView, R.id.pushtime);

		TextView carnum = ViewHolder.get(convertView, R.id.carnum);
		carnum.setText(list.get(position).getCarsize());
		// When there is no push date, tv_time is cleared so a recycled row shows no old text.
		if (list.get(position).getPushdate() != null && !"".equals(list.get(position).getPushdate()))
		{
			// The push date is read as milliseconds since the epoch and shown in the default time
			// zone; for example, 86400000 gives 1970-01-02 under UTC. A non-numeric value throws
			// NumberFormatException.
			long time = Long.parseLong(list.get(position).getPushdate());
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date d1 = new Date(time);
			String datetime = format.format(d1);
			tv_time.setText(datetime);
		}
		else
		{
			tv_time.setText("");
		}
		context.mToolBitmap.display(car_img, list.get(position).getBackpic(), new CustomBitmapLoadCallBack());
		// Even positions get wish_top_g and odd ones wish_top_y, so position 3 shows wish_top_y;
		// both branches set the image, so a recycled row never keeps the other one.
		if (position % 2 == 0)
		{
			img_top.setImageDrawable(context.getResources().getDrawable(R.drawable.wish_top_g));
		}
		else
		{
			img_top.setImageDrawable(context.getResources().getDrawable(R.drawable.wish_top_y));
		}
		return convertView;
	}

	private ImageView car_img;

	public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView>
	{

		@Override
		public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from)
		{
			// The loaded picture is rounded with radius 48 before display; progress and failure
			// callbacks do nothing.
			Bitmap bitmap_bg = Utils.toRoundCorner(bitmap, 48);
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
}
