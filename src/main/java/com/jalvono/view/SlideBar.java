/*
 * Draws a vertical strip of 27 labels, "#" followed by A to Z, in equal-height slots, with the
 * touched slot shown in blue. The finger's y picks a slot, and the listener is called on each down
 * and whenever the finger moves into a different slot. Lifting or cancelling clears the highlight
 * without calling the listener.
 */
package com.jalvono.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条: # A-Z, 手指按下/滑过某个字母时通知监听者
 */
public class SlideBar extends View {

	/** 触摸字母改变监听 */
	public interface OnTouchLetterChangeListenner {
		void onTouchLetterChange(MotionEvent event, String letter);
	}

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchLetterChangeListenner mListener;
	/**
	 * The slot currently highlighted; -1 means none.
	 */
	private int mChoose = -1;

	public SlideBar(Context context) {
		super(context);
		init();
	}

	public SlideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint.setColor(Color.GRAY);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner l) {
		mListener = l;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.BLUE : Color.GRAY);
			// Each baseline sits at 0.8 of its slot's height, so the text lies near the bottom of
			// its slot.
			canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + itemHeight * 0.8f, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mChoose = -1;
			invalidate();
			return true;
		}
		// Skips the division by zero when the view has no height.
		if (getHeight() <= 0) {
			return true;
		}
		// For example, height 540 and y 110 give 110 / 540 * 27 = 5.5, so index 5, which is "E".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		// Touches above or below the view are clamped to the first or last slot.
		if (index < 0) {
			index = 0;
		} else if (index >= LETTERS.length) {
			index = LETTERS.length - 1;
		}
		// A down always reports, even if it lands in the slot already chosen.
		if (index != mChoose || action == MotionEvent.ACTION_DOWN) {
			mChoose = index;
			invalidate();
			if (mListener != null) {
				mListener.onTouchLetterChange(event, LETTERS[index]);
			}
		}
		return true;
	}
}
