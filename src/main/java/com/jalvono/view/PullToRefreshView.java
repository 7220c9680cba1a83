/*
 * A vertical LinearLayout that wraps a scrollable content child between a header, inserted at
 * index 0, and a footer, added after inflation; both start at height 0. onInterceptTouchEvent
 * takes over a gesture once it passes the touch slop in a direction the content cannot scroll
 * further and a matching listener is set. onTouchEvent then sizes the header or footer to half the
 * drag. A release past mRefreshHeight holds that bar at mRefreshHeight, sets mRefreshing and calls
 * the listener. While mRefreshing is set, this view ignores all touches until the matching
 * complete method is called.
 */
package com.jalvono.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 上下拉刷新的容器 (竖直LinearLayout)
 * 内容在顶部时向下拉并松开 -> OnHeaderRefreshListener;
 * 内容在底部时向上拉并松开 -> OnFooterRefreshListener.
 */
public class PullToRefreshView extends LinearLayout {

	/** 下拉刷新监听 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	/** 上拉加载监听 */
	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	/**
	 * The direction of the current gesture, decided once per gesture and reset on release.
	 */
	private static final int NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private TextView mHeader;
	private TextView mFooter;
	private int mTouchSlop;
	private int mRefreshHeight;
	/**
	 * Set on each down, either in intercept or in onTouchEvent; drag distances are measured from
	 * it.
	 */
	private float mStartY;
	private int mPullState = NONE;
	private boolean mRefreshing = false;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setText("下拉刷新");
		// Index 0 places the header above every inflated child.
		addView(mHeader, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setText("上拉加载更多");
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 脚放在布局里的子视图之后
		addView(mFooter, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
		mOnHeaderRefreshListener = l;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener l) {
		mOnFooterRefreshListener = l;
	}

	/** 下拉刷新完成 */
	public void onHeaderRefreshComplete() {
		mRefreshing = false;
		mHeader.setText("下拉刷新");
		setHeight(mHeader, 0);
	}

	/** 上拉加载完成 */
	public void onFooterRefreshComplete() {
		mRefreshing = false;
		mFooter.setText("上拉加载更多");
		// Also scrolls the container back to 0.
		setFooterHeight(0);
	}

	private static void setHeight(View v, int height) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		// Skipped when the view has no layout params yet, such as the footer before it is added.
		if (lp != null) {
			lp.height = height;
			v.setLayoutParams(lp);
		}
	}

	/** 脚在内容下面, 上拉时把容器向上滚出脚的高度 */
	private void setFooterHeight(int height) {
		setHeight(mFooter, height);
		// The footer grows below the content, so the container scrolls up by the same amount to
		// bring it into view; height 60 gives a 60px footer and scrollY 60.
		scrollTo(0, height);
	}

	/** 内容视图 (布局里的第一个子视图) */
	private View content() {
		// The content is the first child that is neither header nor footer.
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v != mHeader && v != mFooter) {
				return v;
			}
		}
		return null;
	}

	private boolean contentAtTop() {
		View v = content();
		if (v instanceof AbsListView) {
			AbsListView list = (AbsListView) v;
			return list.getFirstVisiblePosition() == 0
					&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		if (v instanceof ScrollView) {
			return v.getScrollY() == 0;
		}
		// Missing or other kinds of content count as at the top, so a pull can always start.
		return true;
	}

	private boolean contentAtBottom() {
		View v = content();
		if (v instanceof AbsListView) {
			AbsListView list = (AbsListView) v;
			int count = list.getCount();
			// An empty list counts as being at the bottom.
			if (count == 0 || list.getChildCount() == 0) {
				return true;
			}
			View last = list.getChildAt(list.getChildCount() - 1);
			return list.getLastVisiblePosition() == count - 1
					&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
		}
		if (v instanceof ScrollView) {
			ScrollView sv = (ScrollView) v;
			// For example, a child 1000 tall in a 400-tall ScrollView counts as at the bottom at
			// scrollY 600, since 1000 <= 600 + 400.
			return sv.getChildCount() == 0
					|| sv.getChildAt(0).getHeight() <= sv.getScrollY() + sv.getHeight();
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, nothing is intercepted, so the content keeps getting every touch.
		if (mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = ev.getY();
			mPullState = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mStartY;
			// A downward pull is checked before an upward one.
			if (dy > mTouchSlop && contentAtTop() && mOnHeaderRefreshListener != null) {
				mPullState = PULL_DOWN;
			} else if (dy < -mTouchSlop && contentAtBottom() && mOnFooterRefreshListener != null) {
				mPullState = PULL_UP;
			}
			break;
		default:
			break;
		}
		// Returning true sends the content a CANCEL and routes the rest of the gesture to
		// onTouchEvent.
		return mPullState != NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A down only reaches here when no child took it; returning true keeps the rest of the
			// gesture coming here.
			mStartY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE: {
			float dy = ev.getY() - mStartY;
			// The direction is fixed once per gesture.
			if (mPullState == NONE) {
				if (dy > mTouchSlop && contentAtTop() && mOnHeaderRefreshListener != null) {
					mPullState = PULL_DOWN;
				} else if (dy < -mTouchSlop && contentAtBottom() && mOnFooterRefreshListener != null) {
					mPullState = PULL_UP;
				}
			}
			if (mPullState == PULL_DOWN) {
				// The header follows half the drag: dy 120px gives a height of 60.
				int h = Math.max(0, (int) (dy / 2));
				setHeight(mHeader, h);
				mHeader.setText(h >= mRefreshHeight ? "松开刷新" : "下拉刷新");
			} else if (mPullState == PULL_UP) {
				int h = Math.max(0, (int) (-dy / 2));
				setFooterHeight(h);
				mFooter.setText(h >= mRefreshHeight ? "松开加载" : "上拉加载更多");
			}
			return true;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
			if (mPullState == PULL_DOWN) {
				// Only an UP past the threshold refreshes; anything else collapses the header.
				if (up && mHeader.getLayoutParams().height >= mRefreshHeight) {
					mRefreshing = true;
					mHeader.setText("正在刷新...");
					setHeight(mHeader, mRefreshHeight);
					mOnHeaderRefreshListener.onHeaderRefresh(this);
				} else {
					setHeight(mHeader, 0);
				}
			} else if (mPullState == PULL_UP) {
				if (up && mFooter.getLayoutParams() != null && mFooter.getLayoutParams().height >= mRefreshHeight) {
					mRefreshing = true;
					mFooter.setText("正在加载...");
					setFooterHeight(mRefreshHeight);
					mOnFooterRefreshListener.onFooterRefresh(this);
				} else {
					setFooterHeight(0);
				}
			}
			// Clearing the state lets the next gesture choose a direction again.
			mPullState = NONE;
			return true;
		}
		default:
			return true;
		}
	}
}
