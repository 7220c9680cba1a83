/*
 * Custom view that draws one vertical bar per value, with its number above and a label below,
 * scaled against a maximum. Setters replace the data lists and call invalidate. onMeasure asks for
 * 150 dp of height by default, and onDraw splits the width into equal slots.
 */
package com.jalvono.view;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 竖直柱状图: 每个数值一根柱子, 下面是文字, 柱高 = 数值 / 最大值
 */
public class BarView extends View {

	private ArrayList<String> mBottomTextList = new ArrayList<String>();
	private ArrayList<Double> mDataList = new ArrayList<Double>();
	private int mTopValue = 100;
	private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mDensity;

	public BarView(Context context) {
		super(context);
		init();
	}

	public BarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mDensity = getResources().getDisplayMetrics().density;
		mBarPaint.setColor(Color.rgb(0x4c, 0xaf, 0xe5));
		mTextPaint.setColor(Color.DKGRAY);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
	}

	/** 柱子下面的文字 */
	public void setBottomTextList(ArrayList<String> bottomTextList) {
		mBottomTextList = bottomTextList != null ? bottomTextList : new ArrayList<String>();
		invalidate();
	}

	/** 数值和刻度最大值 */
	public void setDataList(ArrayList<Double> dataList, int topValue) {
		mDataList = dataList != null ? dataList : new ArrayList<Double>();
		// A non-positive maximum becomes 1, so the height ratio in onDraw never divides by zero.
		mTopValue = topValue > 0 ? topValue : 1;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 150 dp is the wanted height; resolveSize yields to an exact parent size and caps at an
		// at-most limit.
		int h = (int) (150 * mDensity);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The longer list sets the slot count, so a label without a value, or a value without a
		// label, still gets a slot.
		int count = Math.max(mDataList.size(), mBottomTextList.size());
		if (count == 0) {
			return;
		}
		// Text height plus 4 dp is reserved above the bars for value labels and below them for
		// bottom labels.
		float textH = mTextPaint.getTextSize() + 4 * mDensity;
		float left = getPaddingLeft();
		float top = getPaddingTop() + textH;
		float bottom = getHeight() - getPaddingBottom() - textH;
		float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
		// Each bar is half its slot wide and centered, leaving a quarter-slot gap on each side.
		float barW = slot / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + slot * i + slot / 2f;
			if (i < mDataList.size() && mDataList.get(i) != null) {
				// The value is clamped to 0..max for the height only, e.g. with max 100 a value of
				// 150 fills the full height and 50 reaches halfway.
				double v = Math.max(0, Math.min(mTopValue, mDataList.get(i)));
				float barTop = bottom - (float) (v / mTopValue) * (bottom - top);
				canvas.drawRect(cx - barW / 2f, barTop, cx + barW / 2f, bottom, mBarPaint);
				double value = mDataList.get(i);
				// Whole numbers drop the decimal part, so 50.0 shows "50" while 12.5 stays "12.5";
				// the label uses the unclamped value.
				String label = value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
				canvas.drawText(label, cx, barTop - 4 * mDensity, mTextPaint);
			}
			if (i < mBottomTextList.size() && mBottomTextList.get(i) != null) {
				canvas.drawText(mBottomTextList.get(i), cx, bottom + textH - 4 * mDensity, mTextPaint);
			}
		}
	}
}
