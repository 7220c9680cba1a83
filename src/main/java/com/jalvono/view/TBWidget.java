/*
 * Turns the layout's children into a single-choice tab bar. After inflation each child gets this
 * widget as its click listener and the first child is selected. A click selects that child, clears
 * the rest and passes its index to the TabWidgetChanged callback, if one is set.
 */
package com.jalvono.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可设置选中效果的小部件
 */
public class TBWidget extends LinearLayout implements View.OnClickListener {

	View mLastView;
	private TabWidgetChanged mTabWidgetChanged;
	private boolean canClickSelft = false;

	public TBWidget(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public void setCanClickSelft(boolean b) {
		canClickSelft = b;
	}

	private void initView() {
		int childCount = getChildCount();
		View view;
		for (int i = 0; i < childCount; i++) {
			view = getChildAt(i);
			view.setOnClickListener(this);
		}
		if (childCount > 0) {
			setSelected(getChildAt(0));
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children declared in XML exist only once inflation finishes, so listeners are attached
		// here.
		initView();
	}

	private void setSelected(View view) {
		mLastView = view;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			getChildAt(i).setSelected(false);
		}
		view.setFocusable(true);
		view.setSelected(true);
	}

	public void setSelected(int i) {
		// Selects by index without notifying the callback.
		setSelected(getChildAt(i));
	}

	@Override
	public void onClick(View v) {
		// A repeat click on the current tab is ignored unless canClickSelft is true.
		if (v.equals(mLastView) && !canClickSelft) {
			return;
		}
		mLastView = v;
		setSelected(v);
		if (mTabWidgetChanged != null) {
			mTabWidgetChanged.onChanged(indexOfChild(v), v);
		}
	}

	public interface TabWidgetChanged {
		public void onChanged(int position, View v);
	}

	public void setTabWidgetChanged(TabWidgetChanged tabWidgetChanged) {
		this.mTabWidgetChanged = tabWidgetChanged;
	}
}
