/*
 * Abstract base that supplies pages to VerticalViewPager. The pager calls getCount,
 * instantiateItem and destroyItem, and it matches child views to items with isViewFromObject. The
 * pager links itself back through setPager, so notifyDataSetChanged can make it rebuild every
 * page.
 */
package com.jalvono.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * VerticalViewPager的适配器 (与PagerAdapter相同的用法)
 */
public abstract class VerticalPagerAdapter {

	public static final int POSITION_UNCHANGED = -1;
	public static final int POSITION_NONE = -2;

	private VerticalViewPager mPager;

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	/** 创建第position页, 加到container中, 返回代表这一页的对象 */
	public Object instantiateItem(ViewGroup container, int position) {
		throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
	}

	/** 移除第position页 */
	public void destroyItem(ViewGroup container, int position, Object object) {
		throw new UnsupportedOperationException("Required method destroyItem was not overridden");
	}

	public int getItemPosition(Object object) {
		return POSITION_UNCHANGED;
	}

	/** 数据改变, 重建页面 */
	public void notifyDataSetChanged() {
		// Nothing happens until a pager has attached itself with setPager, so calls made before
		// setAdapter are dropped.
		if (mPager != null) {
			mPager.dataSetChanged();
		}
	}

	void setPager(VerticalViewPager pager) {
		mPager = pager;
	}
}
