/*
 * Stand-in for xUtils 2 DefaultBitmapLoadCallBack, written for this project. Called on the main
 * thread by BitmapUtils; by default it shows the bitmap (or the failure drawable) on the view:
 * as the image of an ImageView, as the background of other views.
 */
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class DefaultBitmapLoadCallBack<T extends View> {

	public void onLoading(T container, String uri, BitmapDisplayConfig config, long total, long current) {
	}

	public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
		if (container instanceof ImageView) {
			((ImageView) container).setImageBitmap(bitmap);
		} else {
			setDrawable(container, new BitmapDrawable(container.getResources(), bitmap));
		}
	}

	public void onLoadFailed(T container, String uri, Drawable drawable) {
		if (drawable != null) setDrawable(container, drawable);
	}

	@SuppressWarnings("deprecation")
	public static void setDrawable(View container, Drawable drawable) {
		if (container instanceof ImageView) {
			((ImageView) container).setImageDrawable(drawable);
		} else {
			container.setBackgroundDrawable(drawable);
		}
	}
}
