/*
 * A ScrollView that only passes its two constructors through and adds no behaviour of its own.
 */
package com.jalvono.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 竖直滚动的ScrollView (首页旧字段使用)
 */
public class VerticalScrollView extends ScrollView {

	public VerticalScrollView(Context context) {
		super(context);
	}

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
