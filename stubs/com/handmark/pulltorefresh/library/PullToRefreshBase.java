/*
 * Imitates PullToRefreshBase with a pull from the top only: the header's height follows half the
 * drag distance, and releasing at 60dp or more calls onRefresh until onRefreshComplete() hides the
 * header again.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for handmark PullToRefresh's PullToRefreshBase, written for this project.
 * A vertical LinearLayout: a header (picture + label) above the refreshable view. Dragging
 * down while the refreshable view is at its top pulls the header out; releasing it far
 * enough starts the refresh (OnRefreshListener.onRefresh) until onRefreshComplete().
 * Children declared inside it in a layout go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 刷新监听 */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final String PULL_LABEL = "下拉刷新";
	private static final String RELEASE_LABEL = "松开刷新";
	private static final String REFRESHING_LABEL = "正在刷新...";

	private final LinearLayout mHeader;
	private final ImageView mHeaderImage;
	private final TextView mHeaderText;
	private final T mRefreshableView;
	private final int mTouchSlop;
	private final int mRefreshHeight;
	private boolean mRefreshing;
	private boolean mDragging;
	private float mStartY;
	private OnRefreshListener<T> mOnRefreshListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshHeight = (int) (60 * density);

		mHeader = new LinearLayout(context);
		mHeader.setOrientation(HORIZONTAL);
		mHeader.setGravity(Gravity.CENTER);
		mHeaderImage = new ImageView(context);
		mHeader.addView(mHeaderImage);
		mHeaderText = new TextView(context);
		mHeaderText.setText(PULL_LABEL);
		mHeader.addView(mHeaderText);
		super.addView(mHeader, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));

		mRefreshableView = createRefreshableView(context, attrs);
		super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/** 被刷新的视图 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** true when the refreshable view shows its top, so a pull may start */
	protected boolean isReadyForPull() {
		// Unlike the library, where each subclass supplies its own test for being at the start,
		// this stub only checks getScrollY() == 0.
		return mRefreshableView.getScrollY() == 0;
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setLoadingDrawable(Drawable drawable) {
				mHeaderImage.setImageDrawable(drawable);
			}
		};
	}

	/** 刷新完成: hides the header */
	public void onRefreshComplete() {
		mRefreshing = false;
		Drawable d = mHeaderImage.getDrawable();
		if (d instanceof AnimationDrawable) {
			((AnimationDrawable) d).stop();
		}
		mHeaderText.setText(PULL_LABEL);
		setHeaderHeight(0);
	}

	private void startRefreshing() {
		mRefreshing = true;
		mHeaderText.setText(REFRESHING_LABEL);
		setHeaderHeight(mRefreshHeight);
		Drawable d = mHeaderImage.getDrawable();
		if (d instanceof AnimationDrawable) {
			((AnimationDrawable) d).start();
		}
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
		lp.height = height;
		mHeader.setLayoutParams(lp);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// 布局中的子视图放入被刷新的视图
		if (mRefreshableView instanceof ViewGroup && child != mHeader && child != mRefreshableView) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			// Unlike the library, which throws UnsupportedOperationException when the refreshable
			// view is not a ViewGroup, this stub adds such a child to the outer layout.
			super.addView(child, index, params);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - mStartY > mTouchSlop && isReadyForPull()) {
				mDragging = true;
			}
			break;
		default:
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = ev.getY();
			mDragging = false;
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE: {
			float dy = ev.getY() - mStartY;
			if (!mDragging && dy > mTouchSlop && isReadyForPull()) {
				mDragging = true;
			}
			if (mDragging) {
				int height = Math.max(0, (int) (dy / 2));
				setHeaderHeight(height);
				mHeaderText.setText(height >= mRefreshHeight ? RELEASE_LABEL : PULL_LABEL);
				return true;
			}
			return false;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				if (ev.getActionMasked() == MotionEvent.ACTION_UP
						&& mHeader.getLayoutParams().height >= mRefreshHeight) {
					startRefreshing();
				} else {
					setHeaderHeight(0);
				}
				return true;
			}
			return false;
		default:
			return false;
		}
	}
}
