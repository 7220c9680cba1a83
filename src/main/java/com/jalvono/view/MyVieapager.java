/*
 * A ViewPager whose swiping can be turned off with setNoScroll. When it is off, both touch hooks
 * return false, so the pager neither takes gestures from its children nor pages.
 */
package com.jalvono.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以禁止手势滑动的ViewPager
 */
public class MyVieapager extends ViewPager {

	private boolean noScroll = false;

	public MyVieapager(Context context) {
		super(context);
	}

	public MyVieapager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** true: 不能左右滑动 */
	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (noScroll) {
			// Never intercepting leaves the whole gesture with the children.
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (noScroll) {
			// An unconsumed touch is passed back up to the parent.
			return false;
		}
		return super.onTouchEvent(ev);
	}
}
