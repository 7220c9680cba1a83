/*
 * Wraps a ViewPager and a row of non-clickable radio buttons, one per page, inflated together from
 * a layout. setData takes layout resource ids, rebuilds the whole layout, adds the indicator
 * buttons and installs an adapter that inflates each page on demand and hands it to the listener.
 * Page changes check the matching button and forward the index to the listener. With the
 * one-argument constructor the inner views exist only after setData, so call it before other
 * methods.
 */
package com.jalvono.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.jalvono.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的索引功能
 */
public class IndexViewPager extends RelativeLayout {
	private Context mContext;
	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;
	private PagerAdapter mPagerAdapter;
	private OnInstantiateListener mOnInstantiateListener;
	/**
	 * Layout resource ids, one per page; getCount treats null as zero pages.
	 */
	private List<Integer> listViews=new ArrayList<Integer>();

	public IndexViewPager(Context context) {
		super(context);
		// initViews is not run here, so mViewPager and mRadioGroup stay null until setData.
		mContext = context;
	}

	public IndexViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	public void setVisibleRadioGroup(int visibility) {
		mRadioGroup.setVisibility(visibility);
	}

	@SuppressWarnings("deprecation")
	public void notifyDataSetChanged() {
		if (mPagerAdapter != null) {
			mPagerAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 一开始执行方法，否则扰乱调用顺序
	 */
	public void setData(List<Integer> data) {
		// The list is kept by reference and read on each adapter call, so later edits need
		// notifyDataSetChanged.
		listViews=data;
		// Every call replaces the layout with a newly inflated one, then points mViewPager and
		// mRadioGroup at it.
		removeAllViews();
		initViews();
		mViewPager.removeAllViews();
		mViewPager.clearDisappearingChildren();
		mRadioGroup.removeAllViews();
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				RadioButton radioButton = new RadioButton(mContext);
				radioButton.setWidth(25);
				radioButton.setClickable(false);
				radioButton
				.setButtonDrawable(R.drawable.radio_viewpager_checkindex_selector);
				mRadioGroup.addView(radioButton);
				if (i == 0) {
					mRadioGroup.check(radioButton.getId());
				}
			}
		}
		
		// Replaces the listener installed by initViews; this one also checks the indicator button
		// for the page.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				((RadioButton)mRadioGroup.getChildAt(position)).setChecked(true);
				if (mOnInstantiateListener != null) {
					mOnInstantiateListener.onPageChanged(position);
				}
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			public void onPageScrollStateChanged(int state) {

			}
		});
		mPagerAdapter = new PagerAdapter() {

			public void startUpdate(View container) {
				
			}

			public Object instantiateItem(ViewGroup container, int position){
				// Inflated without a parent and returned as the page key, which isViewFromObject
				// compares by identity.
				View view = LayoutInflater.from(mContext).
						inflate(listViews.get(position), null);
				container.addView(view);
				if (mOnInstantiateListener != null) {
					// Runs each time a page is created, which can repeat for a position after
					// destroyItem.
					mOnInstantiateListener.onInstantiate(view, position);
				}
				return view;
			}

			public Object instantiateItem(View container, int position) {
				return null;
			}

			public void finishUpdate(View container) {
				
			}

			public boolean isViewFromObject(View view, Object object) {
				return (view == object);
			}

			@Override
			public int getCount() {
				return listViews!=null?listViews.size():0;
			}
			
			public void restoreState(Parcelable state, ClassLoader loader) {}

			public Parcelable saveState() {return null;}

			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pairs with instantiateItem, removing the view it added.
				container.removeView((View)object);
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				
			}
		};
		mViewPager.setAdapter(mPagerAdapter);
	}

	public void setSelectedPosition(int position) {
		// Needs the ViewPager that setData or the XML constructor created.
		mViewPager.setCurrentItem(position);
	}

	public void setOnInstantiateListener(OnInstantiateListener onInstantiateListener) {
		mOnInstantiateListener = onInstantiateListener;
	}

	private void initViews() {
		View view=LayoutInflater.from(mContext).inflate(R.layout.view_indexviewpager, null);
		mViewPager = (ViewPager)view.findViewById(R.id.viewFlipper1);
		mRadioGroup = (RadioGroup)view.findViewById(R.id.radioGroup1);
		// Forwards only when a button exists for the position; setData replaces this listener.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				View view=mRadioGroup.getChildAt(position);
				if (view != null && mOnInstantiateListener != null) {
					mOnInstantiateListener.onPageChanged(position);
				}
			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			public void onPageScrollStateChanged(int state) {

			}
		});
		// The inflated layout fills this view.
		addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public interface OnInstantiateListener {
		void onInstantiate(View view, int position);
		void onPageChanged(int postion);
	}
}
