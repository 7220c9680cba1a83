package com.jalvono.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 下拉加载更早内容的ListView (资讯列表)
 * 调用方不设监听, 只告诉它刷新/加载完成, 以及刷新后要停在哪一行.
 */
public class PullDownLoadmoreListView extends ListView {

	private boolean mCanLoadMore = true;
	private boolean mMoveToFirstItemAfterRefresh = false;
	private int mMovePosition = 0;

	public PullDownLoadmoreListView(Context context) {
		super(context);
	}

	public PullDownLoadmoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
