/*
 * A horizontal range slider over the integers mMinNum to mMaxNum, with round thumbs at mLow and
 * mHigh, each labelled with its value. xOf and valueOf map linearly between values and the track,
 * which is inset from the padding by one thumb radius. A touch takes the nearer thumb and drags
 * it, clamped so the two thumbs never cross, and each actual change is reported to the listener.
 * Every path that sets the range keeps mMaxNum above mMinNum, so the mapping never divides by
 * zero.
 */
package com.jalvono.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvono.android.R;

/**
 * 双滑块区间选择条 (价格、里程、车龄)
 * 刻度范围来自属性 minNum/maxNum 或 setNum(min, max); 拖动滑块时把选中的区间报告给监听者.
 */
public class SpaceBar extends View {

	/** 区间改变监听 */
	public interface OnSpaceChangeListener {
		void onChangeListener(int min, int max);
	}

	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mDensity;

	private int mMinNum = 0;
	private int mMaxNum = 100;
	private int mLow = 0;
	private int mHigh = 100;
	/** 正在拖动的滑块: 0 无, 1 左, 2 右 */
	private int mDragging = 0;
	private OnSpaceChangeListener mListener;

	public SpaceBar(Context context) {
		super(context);
		init();
	}

	public SpaceBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpaceBar);
		mMinNum = a.getInt(R.styleable.SpaceBar_minNum, 0);
		mMaxNum = a.getInt(R.styleable.SpaceBar_maxNum, 100);
		a.recycle();
		// A range that is empty or reversed is widened to exactly one unit.
		if (mMaxNum <= mMinNum) {
			mMaxNum = mMinNum + 1;
		}
		mLow = mMinNum;
		mHigh = mMaxNum;
		init();
	}

	private void init() {
		mDensity = getResources().getDisplayMetrics().density;
		mLinePaint.setStrokeWidth(3 * mDensity);
		mThumbPaint.setColor(Color.rgb(0xff, 0x66, 0x00));
		mTextPaint.setColor(Color.DKGRAY);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	/** 设置刻度范围, 选中整个范围 */
	public void setNum(int min, int max) {
		mMinNum = min;
		mMaxNum = max > min ? max : min + 1;
		mLow = mMinNum;
		mHigh = mMaxNum;
		invalidate();
	}

	public void setOnSpaceChangeListener(OnSpaceChangeListener l) {
		mListener = l;
	}

	private float radius() {
		return 10 * mDensity;
	}

	private float left() {
		return getPaddingLeft() + radius();
	}

	private float right() {
		return getWidth() - getPaddingRight() - radius();
	}

	private float xOf(int value) {
		// For example, with left 30, right 630 and range 0 to 100, the value 25 maps to 30 + 600 *
		// 25 / 100 = 180.
		return left() + (right() - left()) * (value - mMinNum) / (float) (mMaxNum - mMinNum);
	}

	private int valueOf(float x) {
		float w = right() - left();
		// Before layout the track width is not positive, so every position maps to the minimum.
		if (w <= 0) {
			return mMinNum;
		}
		// Rounds to the nearest value, then clamps: with the track above, x = 183 gives 25.5,
		// which rounds to 26.
		int v = mMinNum + Math.round((x - left()) / w * (mMaxNum - mMinNum));
		return Math.max(mMinNum, Math.min(mMaxNum, v));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is a fixed 50dp plus padding; the width follows the parent's spec.
		int h = (int) (50 * mDensity) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The track runs near the bottom, one radius plus 2dp above the bottom padding.
		float cy = getHeight() - getPaddingBottom() - radius() - 2 * mDensity;
		mLinePaint.setColor(Color.LTGRAY);
		canvas.drawLine(left(), cy, right(), cy, mLinePaint);
		float lx = xOf(mLow);
		float hx = xOf(mHigh);
		mLinePaint.setColor(mThumbPaint.getColor());
		canvas.drawLine(lx, cy, hx, cy, mLinePaint);
		canvas.drawCircle(lx, cy, radius(), mThumbPaint);
		canvas.drawCircle(hx, cy, radius(), mThumbPaint);
		float ty = cy - radius() - 4 * mDensity;
		canvas.drawText(String.valueOf(mLow), lx, ty, mTextPaint);
		// A "+" is appended when the high thumb sits at the top of the range.
		canvas.drawText(mHigh == mMaxNum ? mHigh + "+" : String.valueOf(mHigh), hx, ty, mTextPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 选离手指近的滑块
			mDragging = Math.abs(x - xOf(mLow)) <= Math.abs(x - xOf(mHigh)) ? 1 : 2;
			// When the thumbs coincide, the side of the touch decides which one moves, so they can
			// still be separated.
			if (mLow == mHigh) {
				mDragging = x < xOf(mLow) ? 1 : 2;
			}
			if (getParent() != null) {
				// Keeps the parent from intercepting the drag while a thumb is held.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// The chosen thumb jumps to the touch point at once.
			moveTo(x);
			return true;
		case MotionEvent.ACTION_MOVE:
			moveTo(x);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The final position is applied before the drag ends.
			moveTo(x);
			mDragging = 0;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private void moveTo(float x) {
		if (mDragging == 0) {
			return;
		}
		int v = valueOf(x);
		int low = mLow;
		int high = mHigh;
		if (mDragging == 1) {
			// The low value is capped at mHigh and the high value is floored at mLow, so mLow <=
			// mHigh always holds.
			low = Math.min(v, mHigh);
		} else {
			high = Math.max(v, mLow);
		}
		// The listener is called only when a value actually changes.
		if (low != mLow || high != mHigh) {
			mLow = low;
			mHigh = high;
			invalidate();
			if (mListener != null) {
				mListener.onChangeListener(mLow, mHigh);
			}
		}
	}
}
