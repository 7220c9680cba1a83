/*
 * Only watches touches to detect a downward pull from the list top, and calls onRefresh on
 * release; it draws no header. mPullStartY is anchored on a down, or on the first move, made while
 * the list is at its top, and cleared on up or cancel. setMoveToFirstItemAfterRefresh stores a row
 * that both completion methods scroll to.
 */
package com.jalvono.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 下拉加载更早内容的ListView (资讯列表)
 * 在列表顶部向下拉过一段距离再松手时通知监听者(加载更早的一页);
 * 调用方告诉它刷新/加载完成, 以及刷新后要停在哪一行.
 */
public class PullDownLoadmoreListView extends ListView {

	/** 下拉刷新监听 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	private boolean mCanLoadMore = true;
	private boolean mMoveToFirstItemAfterRefresh = false;
	private int mMovePosition = 0;
	private OnRefreshListener mRefreshListener;
	// 在顶部开始下拉时的y, 没有下拉时为-1
	private float mPullStartY = -1;

	public PullDownLoadmoreListView(Context context) {
		super(context);
	}

	public PullDownLoadmoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The list counts as at its top when position 0 is first and not scrolled above the
		// padding; an empty list also counts.
		boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mPullStartY = atTop ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that began lower can still count once the list reaches its top; the distance
			// is then measured from that point.
			if (mPullStartY < 0 && atTop) {
				mPullStartY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			// 拉过60dp才算下拉
			if (mPullStartY >= 0 && ev.getY() - mPullStartY > 60 * getResources().getDisplayMetrics().density
					&& mRefreshListener != null) {
				mRefreshListener.onRefresh();
			}
			mPullStartY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			mPullStartY = -1;
			break;
		default:
			break;
		}
		// Every event still reaches the list, so it keeps scrolling and handling clicks during a
		// pull.
		return super.onTouchEvent(ev);
	}

	/** 是否可以加载更多 */
	public void setCanLoadMore(boolean canLoadMore) {
		mCanLoadMore = canLoadMore;
	}

	/** 刷新后是否移到指定行 (新加载的内容的最后一行) */
	public void setMoveToFirstItemAfterRefresh(boolean move, int position) {
		mMoveToFirstItemAfterRefresh = move;
		mMovePosition = position;
	}

	/** 刷新完成 */
	public void onRefreshComplete() {
		if (mMoveToFirstItemAfterRefresh) {
			// setSelection places the stored row at the top of the list.
			setSelection(mMovePosition);
		}
	}

	/** 加载更多完成 */
	public void onLoadMoreComplete() {
		if (mMoveToFirstItemAfterRefresh) {
			setSelection(mMovePosition);
		}
	}
}
