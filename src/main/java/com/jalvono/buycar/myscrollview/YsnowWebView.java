/*
 * Second page of the two-page detail view. It is a WebView that keeps gestures for itself, except
 * when the page is at its top and the finger keeps moving down; then ancestors may intercept so
 * the outer container can return to the first page.
 */
package com.jalvono.buycar.myscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * 上下两页详情的第二页 (SlidingMenu 的副页面)
 * 自己能滚动时自己滚动; 在网页顶部继续下拉时把手势交给 SlidingMenu, 由它回到第一页.
 */
public class YsnowWebView extends WebView {

	/**
	 * Previous event's Y. Each move compares against it, so the decision uses one event's step.
	 */
	private float mLastY;

	public YsnowWebView(Context context) {
		super(context);
	}

	public YsnowWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ViewParent parent = getParent();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			// Every new gesture starts with interception blocked.
			requestParent(parent, true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive dy means the finger moved down; getScrollY() == 0 is the top of the page.
			float dy = ev.getY() - mLastY;
			mLastY = ev.getY();
			// 手指向下移动且网页在顶部: 交给外层翻页
			requestParent(parent, !(dy > 0 && getScrollY() == 0));
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private static void requestParent(ViewParent parent, boolean disallow) {
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(disallow);
		}
	}
}
