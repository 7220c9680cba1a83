package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for handmark PullToRefresh's ILoadingLayout, written for this project:
 * the header's loading picture.
 */
public interface ILoadingLayout {

	void setLoadingDrawable(Drawable drawable);
}
