/*
 * First page of a two-page detail view. It is a ScrollView that keeps touch gestures for itself
 * until it is scrolled to the bottom and the finger keeps moving up; then it lets its ancestors
 * intercept so the outer container can turn the page. Each ACTION_DOWN locks the gesture again,
 * and each move decides afresh from the vertical step of that one event.
 */
package com.jalvono.buycar.myscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * 上下两页详情的第一页 (SlidingMenu 的主页面)
 * 自己能滚动时自己滚动; 滚到底部后继续上拉时把手势交给 SlidingMenu, 由它翻到第二页.
 */
public class YsnowScrollViewPageOne extends ScrollView {

	/**
	 * Y of the previous down or move event. dy is measured against it, so dy is a per-event step,
	 * not the total drag.
	 */
	private float mLastY;

	public YsnowScrollViewPageOne(Context context) {
		super(context);
	}

	public YsnowScrollViewPageOne(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 是否已滚到底部 */
	private boolean isAtBottom() {
		// An empty view counts as bottom. For example, a child 2000 px tall in an 800 px view with
		// scrollY 1200 gives 1200 + 800 >= 2000, so it is at the bottom.
		return getChildCount() == 0 || getScrollY() + getHeight() >= getChildAt(0).getHeight();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ViewParent parent = getParent();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			// Block interception at the start of every gesture so the previous gesture's release
			// does not carry over.
			requestParent(parent, true);
			break;
		case MotionEvent.ACTION_MOVE:
			// dy < 0 means the finger moved up; dy == 0 keeps interception blocked.
			float dy = ev.getY() - mLastY;
			mLastY = ev.getY();
			// 手指向上移动且已在底部: 交给外层翻页
			requestParent(parent, !(dy < 0 && isAtBottom()));
			break;
		default:
			break;
		}
		// The event goes on to normal ScrollView handling whatever was requested of the parent.
		return super.dispatchTouchEvent(ev);
	}

	private static void requestParent(ViewParent parent, boolean disallow) {
		if (parent != null) {
			// The request travels up the whole ancestor chain, because ViewGroup passes it to its
			// own parent.
			parent.requestDisallowInterceptTouchEvent(disallow);
		}
	}
}
