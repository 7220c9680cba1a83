/*
 * Places the visible children left to right in rows, starting a new row when the next child would
 * pass the available width. A 10dp gap separates children in a row and also separates rows.
 * onMeasure and onLayout run the same wrapping walk, so the layout matches the measured size; GONE
 * children take no space.
 */
package com.jalvono.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的布局: 子视图从左到右排列, 一行放不下时换到下一行
 */
public class LineBreakLayout extends ViewGroup {

	private int mSpacing;

	public LineBreakLayout(Context context) {
		super(context);
		init(context);
	}

	public LineBreakLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mSpacing = (int) (10 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With an UNSPECIFIED width, maxWidth is unbounded and every child stays on one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// The x > 0 test places a child wider than the row alone on its own row instead of
			// wrapping before it.
			if (x > 0 && x + cw > maxWidth) {
				// 换行
				y += lineHeight + mSpacing;
				x = 0;
				lineHeight = 0;
			}
			x += cw;
			// usedWidth is taken before the trailing gap is added, so the last gap in a row does
			// not count toward the width.
			usedWidth = Math.max(usedWidth, x);
			x += mSpacing;
			lineHeight = Math.max(lineHeight, ch);
		}
		// EXACTLY keeps the given width; otherwise the content width plus padding is used, capped
		// by an AT_MOST limit.
		int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
				: resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		// The height is the top of the last row plus its tallest child. For example, rows 40 and
		// 30 tall with a 30px gap give 40 + 30 + 30 = 100, plus padding.
		int height = resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// maxRight is in this view's own coordinates, since l and r are relative to the parent.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// The same wrap rule as in onMeasure, shifted by the left padding.
			if (x > getPaddingLeft() && x + cw > maxRight) {
				y += lineHeight + mSpacing;
				x = getPaddingLeft();
				lineHeight = 0;
			}
			child.layout(x, y, x + cw, y + ch);
			x += cw + mSpacing;
			lineHeight = Math.max(lineHeight, ch);
		}
	}
}
