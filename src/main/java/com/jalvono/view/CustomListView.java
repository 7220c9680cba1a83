/*
 * A ListView with a pull-to-refresh header at list position 0 and a load-more footer at the end.
 * Both are TextViews whose height is set through their layout params, and both start at height 0.
 * onTouchEvent follows a downward drag that begins with the list at its top and sets the header to
 * half the drag distance. If the finger is released past mRefreshHeight, startRefresh runs;
 * otherwise the header collapses. Load-more goes through startLoadMore, which does nothing while a
 * refresh or a load is running. The caller ends each phase with onRefreshComplete or
 * onLoadMoreComplete, which clear the flags that block further gestures.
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
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView
 * 顶部有一个刷新头(列表位置0), 底部有一个"加载更多"脚.
 * 在列表顶部向下拉并松开 -> OnRefreshListener.onRefresh();
 * 滚动到底部停下或点击脚 -> OnLoadMoreListener.onLoadMore() (默认开启, setCanLoadMore(false)关闭).
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉刷新监听 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 加载更多监听 */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private static final String PULL_LABEL = "下拉刷新";
	private static final String RELEASE_LABEL = "松开刷新";
	private static final String REFRESHING_LABEL = "正在刷新...";
	private static final String MORE_LABEL = "加载更多";
	private static final String LOADING_LABEL = "正在加载...";

	private TextView mHeaderText;
	private TextView mFooterText;
	/**
	 * A drag must exceed mTouchSlop before the header follows it. mRefreshHeight (50dp, e.g. 150px
	 * at density 3) is the header height at which a release refreshes. mFooterHeight (45dp) is the
	 * footer's visible height.
	 */
	private int mTouchSlop;
	private int mRefreshHeight;
	private int mFooterHeight;

	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;
	private boolean mCanLoadMore = true;
	/**
	 * While mRefreshing or mLoadingMore is true, move events skip all pull handling and go to the
	 * list.
	 */
	private boolean mRefreshing = false;
	private boolean mLoadingMore = false;
	private boolean mPulling = false;
	/**
	 * The y where the current pull is anchored; -1 means there is no anchor.
	 */
	private float mStartY = -1;

	public CustomListView(Context context) {
		super(context);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshHeight = (int) (50 * density);
		mFooterHeight = (int) (45 * density);

		// 刷新头
		LinearLayout header = new LinearLayout(context);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setText(PULL_LABEL);
		// The header text starts at height 0, so the header is invisible until it is pulled.
		header.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		// 加载更多
		LinearLayout footer = new LinearLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setText(MORE_LABEL);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(mFooterText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// The footer also starts at height 0; it only appears once setCanLoadMore or
		// setOnLoadListener gives it mFooterHeight.
		addFooterView(footer, null, false);

		// Uses super so this view receives its own onScrollStateChanged calls.
		super.setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener l) {
		mRefreshListener = l;
	}

	public void setOnLoadListener(OnLoadMoreListener l) {
		mLoadMoreListener = l;
		// Reapplies the current flag, so registering a listener makes the footer visible when
		// loading is enabled.
		setCanLoadMore(mCanLoadMore);
	}

	/** 是否可以加载更多 (显示/隐藏脚) */
	public void setCanLoadMore(boolean b) {
		mCanLoadMore = b;
		// While a load is running, the footer keeps its height; onLoadMoreComplete applies the new
		// flag afterwards.
		if (!mLoadingMore) {
			setTextHeight(mFooterText, b ? mFooterHeight : 0);
		}
	}

	/** 刷新完成: 收起刷新头 */
	public void onRefreshComplete() {
		mRefreshing = false;
		mHeaderText.setText(PULL_LABEL);
		setTextHeight(mHeaderText, 0);
	}

	/** 加载更多完成 */
	public void onLoadMoreComplete() {
		mLoadingMore = false;
		mFooterText.setText(MORE_LABEL);
		setTextHeight(mFooterText, mCanLoadMore ? mFooterHeight : 0);
	}

	private void startRefresh() {
		mRefreshing = true;
		mHeaderText.setText(REFRESHING_LABEL);
		// While refreshing, the header is held at exactly mRefreshHeight, however far it was
		// pulled.
		setTextHeight(mHeaderText, mRefreshHeight);
		if (mRefreshListener != null) {
			mRefreshListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// A load does not start if loading is disabled, a load or refresh is already running, or
		// there is no listener.
		if (!mCanLoadMore || mLoadingMore || mRefreshing || mLoadMoreListener == null) {
			return;
		}
		mLoadingMore = true;
		mFooterText.setText(LOADING_LABEL);
		mLoadMoreListener.onLoadMore();
	}

	private static void setTextHeight(View v, int height) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		// Precondition: the view already has layout params; both text views got them when they
		// were added.
		lp.height = height;
		v.setLayoutParams(lp);
	}

	/** 列表是否在顶部 */
	private boolean isAtTop() {
		// The list counts as at its top when the header row is first and not scrolled above the
		// padding; a list with no children also counts.
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mPulling = false;
			// A pull can only be anchored at a down event if the list is already at its top.
			mStartY = isAtTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mRefreshing || mLoadingMore) {
				break;
			}
			// A drag that began mid-list can still become a pull once the list reaches its top;
			// the distance is then measured from that point.
			if (mStartY < 0 && isAtTop()) {
				mStartY = ev.getY();
			}
			if (mStartY >= 0) {
				float dy = ev.getY() - mStartY;
				// With a touch slop of 24px, pulling starts once dy passes 24.
				if (!mPulling && dy > mTouchSlop && isAtTop()) {
					mPulling = true;
				}
				if (mPulling) {
					// The header follows half the drag: dy 320px gives a height of 160, which
					// passes a 150px mRefreshHeight, so the release label shows.
					int height = Math.max(0, (int) (dy / 2));
					setTextHeight(mHeaderText, height);
					mHeaderText.setText(height >= mRefreshHeight ? RELEASE_LABEL : PULL_LABEL);
					// Consuming the move keeps the list from scrolling while the header is being
					// pulled.
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mStartY = -1;
			if (mPulling) {
				mPulling = false;
				// Only an UP with the header at full height refreshes; a CANCEL always collapses
				// the header.
				boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP
						&& mHeaderText.getLayoutParams().height >= mRefreshHeight;
				// 取消列表自身的点击/滚动状态
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				if (release) {
					startRefresh();
				} else {
					setTextHeight(mHeaderText, 0);
				}
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动到底部停下时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	/**
	 * Required by OnScrollListener; scroll positions are not used.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
