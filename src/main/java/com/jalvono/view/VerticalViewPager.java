/*
 * Stacks the adapter's pages in one vertical column and pages between them by scrolling the view
 * itself: each page sits one step (inner height plus margin) below the last, and scrollY decides
 * which page shows. onInterceptTouchEvent and onTouchEvent share the touch handling through
 * mDragging and the down coordinates. On release a target page is chosen, scrollToItem starts the
 * Scroller, and computeScroll drives it frame by frame. The listener gets offsets from
 * pageScrolled, selection from scrollToItem and state changes from setScrollState.
 */
package com.jalvono.view;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 竖直方向翻页的ViewPager
 * 上下拖动翻页, 松手后停在最近的一页 (快速滑动翻到下一页/上一页).
 */
public class VerticalViewPager extends ViewGroup {

	/** 翻页监听 */
	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	private VerticalPagerAdapter mAdapter;
	/**
	 * Page objects by position: index i holds what instantiateItem returned for page i, so between
	 * rebuilds its size is the page count.
	 */
	private final List<Object> mItems = new ArrayList<Object>();
	private int mCurItem = 0;
	private int mPageMargin = 0;
	private OnPageChangeListener mListener;
	private int mScrollState = SCROLL_STATE_IDLE;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private int mMinFlingVelocity;
	private float mDownX, mDownY, mLastY;
	/**
	 * Both touch methods share this flag; a down set it when a settle animation is still running,
	 * so a touch catches the moving page at once.
	 */
	private boolean mDragging = false;

	public VerticalViewPager(Context context) {
		super(context);
		init(context);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		mTouchSlop = vc.getScaledTouchSlop();
		// The fling threshold is four times the platform minimum, so only a clearly fast release
		// jumps a page; slower releases snap to the nearer page.
		mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
	}

	public void setAdapter(VerticalPagerAdapter adapter) {
		if (mAdapter != null) {
			destroyAll();
			mAdapter.setPager(null);
		}
		mAdapter = adapter;
		// A new adapter always starts at page 0, and no onPageSelected is sent.
		mCurItem = 0;
		scrollTo(0, 0);
		if (mAdapter != null) {
			mAdapter.setPager(this);
			populate();
		}
		requestLayout();
	}

	public void setOnPageChangeListener(OnPageChangeListener l) {
		mListener = l;
	}

	/** 页与页之间的距离(像素) */
	public void setPageMargin(int marginPixels) {
		mPageMargin = marginPixels;
		requestLayout();
	}

	void dataSetChanged() {
		destroyAll();
		populate();
		// Clamps the current page when items were removed: current 4 with a new count of 3 becomes
		// 2, and a count of 0 gives 0. No onPageSelected is sent.
		int count = mAdapter.getCount();
		if (mCurItem >= count) {
			mCurItem = Math.max(0, count - 1);
		}
		requestLayout();
		scrollTo(0, mCurItem * pageStep());
	}

	private void populate() {
		for (int i = 0; i < mAdapter.getCount(); i++) {
			mItems.add(mAdapter.instantiateItem(this, i));
		}
	}

	private void destroyAll() {
		for (int i = 0; i < mItems.size(); i++) {
			mAdapter.destroyItem(this, i, mItems.get(i));
		}
		mItems.clear();
	}

	private int positionOf(View child) {
		for (int i = 0; i < mItems.size(); i++) {
			if (mAdapter.isViewFromObject(child, mItems.get(i))) {
				return i;
			}
		}
		return -1;
	}

	private int pageHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	private int pageStep() {
		return pageHeight() + mPageMargin;
	}

	private int maxScroll() {
		// The scroll of the last page's top, e.g. 3 pages with step 820 give 1640; with one page
		// or none it is 0.
		return Math.max(0, (mItems.size() - 1) * pageStep());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		// getDefaultSize takes the spec's size for EXACTLY and AT_MOST and 0 for UNSPECIFIED, so
		// the pager fills what its parent offers.
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int cw = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
		int ch = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(cw, ch);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int step = pageStep();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int pos = positionOf(child);
			if (pos < 0) {
				continue;
			}
			// Children are placed by adapter position, not by child order. E.g. position 2 with
			// step 820 tops at paddingTop + 1640; views that match no item are skipped.
			int top = getPaddingTop() + pos * step;
			child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
		// After a size change the pager re-aligns to the current page, unless an animation is
		// running.
		if (changed && mScroller.isFinished()) {
			scrollTo(0, mCurItem * step);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = mLastY = ev.getY();
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = Math.abs(ev.getY() - mDownY);
			float dx = Math.abs(ev.getX() - mDownX);
			// Only a move that passes the touch slop and is more vertical than horizontal takes
			// the gesture; horizontal moves stay with the children.
			if (!mDragging && dy > mTouchSlop && dy > dx) {
				startDrag(ev.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		default:
			break;
		}
		return mDragging;
	}

	private void startDrag(float y) {
		mDragging = true;
		mLastY = y;
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		setScrollState(SCROLL_STATE_DRAGGING);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no pages it returns false, so this view does not take the gesture.
		if (mAdapter == null || mItems.isEmpty()) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.abortAnimation();
			mDownX = ev.getX();
			mDownY = mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				float dy = Math.abs(ev.getY() - mDownY);
				if (dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX)) {
					startDrag(ev.getY());
				}
			}
			if (mDragging) {
				// A finger moving up by d pixels scrolls down by d; the result is clamped to [0,
				// maxScroll], so dragging stops at the first and last page.
				int y = getScrollY() + (int) (mLastY - ev.getY());
				mLastY = ev.getY();
				scrollTo(0, Math.max(0, Math.min(maxScroll(), y)));
				pageScrolled();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				mVelocityTracker.computeCurrentVelocity(1000);
				float velocity = mVelocityTracker.getYVelocity();
				// At least 1, so a zero-height pager never divides by zero.
				int step = Math.max(1, pageStep());
				int page = getScrollY() / step;
				float offset = (getScrollY() - page * step) / (float) step;
				int target;
				// With step 1000 and scrollY 1600: page 1, offset 0.6. A slow release goes to 2, a
				// fast upward fling (negative velocity) to 2, and a fast downward one to 1.
				if (Math.abs(velocity) > mMinFlingVelocity) {
					target = velocity < 0 ? page + 1 : page;
				} else {
					target = offset > 0.5f ? page + 1 : page;
				}
				scrollToItem(target);
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				// A cancelled drag returns to the current page.
				scrollToItem(mCurItem);
			}
			endDrag();
			break;
		default:
			break;
		}
		return true;
	}

	private void endDrag() {
		mDragging = false;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private void scrollToItem(int item) {
		// Clamps into the page range. onPageSelected fires only when the page changes, and it
		// fires before the animation runs.
		item = Math.max(0, Math.min(mItems.size() - 1, item));
		if (item != mCurItem) {
			mCurItem = item;
			if (mListener != null) {
				mListener.onPageSelected(item);
			}
		}
		int dy = item * pageStep() - getScrollY();
		if (dy == 0) {
			setScrollState(SCROLL_STATE_IDLE);
			return;
		}
		setScrollState(SCROLL_STATE_SETTLING);
		// A 300 ms settle; the invalidate makes the framework call computeScroll on the next
		// frames.
		mScroller.startScroll(0, getScrollY(), 0, dy, 300);
		postInvalidateOnAnimation();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			pageScrolled();
			postInvalidateOnAnimation();
		} else if (mScrollState == SCROLL_STATE_SETTLING) {
			setScrollState(SCROLL_STATE_IDLE);
		}
	}

	private void pageScrolled() {
		if (mListener == null) {
			return;
		}
		int step = Math.max(1, pageStep());
		// E.g. step 1000 and scrollY 1250 report position 1, offset 0.25 and 250 pixels.
		int position = getScrollY() / step;
		int offsetPixels = getScrollY() - position * step;
		mListener.onPageScrolled(position, offsetPixels / (float) step, offsetPixels);
	}

	private void setScrollState(int state) {
		if (mScrollState == state) {
			return;
		}
		mScrollState = state;
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
