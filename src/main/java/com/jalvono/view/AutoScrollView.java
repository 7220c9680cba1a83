/*
 * Scroll loop driven by one Runnable that re-posts itself: setScrolled(true) starts it, each step
 * moves down one pixel or wraps to the top, and setScrolled(false) or detaching stops it.
 */
package com.jalvono.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 自动向上滚动的ScrollView (中奖名单), 滚到底后回到顶部继续
 */
public class AutoScrollView extends ScrollView {

	private static final long STEP_DELAY = 50;

	private boolean mScrolled = false;

	private final Runnable mScrollStep = new Runnable() {
		@Override
		public void run() {
			if (!mScrolled || !isAttachedToWindow()) {
				return;
			}
			// max is how far the first child extends below the viewport; if it fits, nothing
			// moves, but the loop keeps polling, so content that grows later starts scrolling.
			int max = getChildCount() > 0 ? getChildAt(0).getHeight() - getHeight() : 0;
			if (max > 0) {
				if (getScrollY() >= max) {
					scrollTo(0, 0);
				} else {
					// One pixel every 50 ms is about 20 px per second.
					scrollBy(0, 1);
				}
			}
			postDelayed(this, STEP_DELAY);
		}
	};

	public AutoScrollView(Context context) {
		super(context);
	}

	public AutoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 开始/停止自动滚动 */
	public void setScrolled(boolean scrolled) {
		mScrolled = scrolled;
		// Removing first keeps only one chain running; two start calls would otherwise double the
		// speed.
		removeCallbacks(mScrollStep);
		if (scrolled) {
			postDelayed(mScrollStep, STEP_DELAY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// After detaching, the loop stays stopped until setScrolled(true) is called again.
		removeCallbacks(mScrollStep);
		super.onDetachedFromWindow();
	}
}
