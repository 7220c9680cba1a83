/*
 * Shows a full-screen, swipeable picture gallery with a "current/total" counter. The picture list
 * comes from the intent in one of two forms chosen by `pictag`: "0" reads the `arrPic` string
 * array and "1" reads the `imglist` string list. The starting page comes from the `position`
 * extra. `initView` creates the `UrlPagerAdapter` that `setListener` attaches to, so `initView`
 * must run first. A second path, `initImgPager` with `MyAdapter`, inflates one `DragImageView`
 * page per URL into `list`.
 */
package com.jalvono.buycar;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.view.DragImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class LookPictureActivity extends BaseActivity {

	private DragImageView imageView;
	private TextView photo_num;
	private ViewPager photo_vp;
	private List<View> list;
	private String [] arrPic;
	private List<String> imglList;
	private List<String> items;
	private String pictag;
	private int position;
	private int imgLenght;
	private UrlPagerAdapter pagerAdapter;
	private GalleryViewPager mViewPager;
	@Override
	public void setView() {
		setContentView(R.layout.look_picture);
		setLeft();
		setMid("车辆图片");
		
		
	}


	@Override
	public void initView() {
		photo_num = (TextView)findViewById(R.id.photo_num);
		if(getIntent() != null){
				// `GoodCarDetailsBasic` sends `pictag` "0" along with its picture array.
				if(getIntent().getStringExtra("pictag") != null && getIntent().getStringExtra("pictag").equals("0")){
					arrPic = getIntent().getStringArrayExtra("arrPic");
					imgLenght = arrPic.length;
					items = new ArrayList<String>();
					Collections.addAll(items, arrPic);
				}else if(getIntent().getStringExtra("pictag") != null && getIntent().getStringExtra("pictag").equals("1")){
					imglList = getIntent().getStringArrayListExtra("imglist");
					imgLenght = imglList.size();
					items = new ArrayList<String>();
					items = imglList;	
				}
			
			// `position` arrives as a 0-based string. The counter shows it as 1-based, so position
			// 0 of 5 pictures reads "1/5".
			position = Integer.parseInt(getIntent().getStringExtra("position"));
			photo_num.setText((position+1)+"/"+imgLenght);
			
			mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
			pagerAdapter = new UrlPagerAdapter(this, items);
			// Up to three pages on each side of the current one are kept alive, so nearby pictures
			// are ready before a swipe.
			mViewPager.setOffscreenPageLimit(3);
			mViewPager.setAdapter(pagerAdapter); 
			// The starting page is selected after the adapter is set, so the index exists in the
			// pager.
			mViewPager.setCurrentItem(position);	
		}
		
	}

	@Override
	public void setListener() {
		
		 pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
	            @Override
	            public void onItemChange(int currentPosition) {
	            	// For example, moving to index 2 of 5 pictures shows "3/5".
	            	photo_num.setText((currentPosition+1)+"/"+imgLenght);
	            }
	        });
	}
	
	
	/** 加载图片列表 */
	private void initImgPager(String[] arrPic,List<String> imList) {
		list = new ArrayList<View>();
	// The array takes precedence, and the list path runs only when the array is null or empty.
	// With both empty, `list` stays empty.
	if (arrPic != null && arrPic.length > 0) {
		for (int i = 0; i < arrPic.length; i++) {
			
			View view = LayoutInflater.from(mActivity).inflate(R.layout.look_picture_item, null);
			imageView = (DragImageView)view.findViewById(R.id.dragImageView);
			mActivity.mToolBitmap.display(imageView, arrPic[i]);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			list.add(view);
		}
	}else {
		if (imList != null && imList.size() > 0) {
			for (int i = 0; i < imList.size(); i++) {
				
				View view = LayoutInflater.from(mActivity).inflate(R.layout.look_picture_item, null);
				imageView = (DragImageView)view.findViewById(R.id.dragImageView);
				mActivity.mToolBitmap.display(imageView, imglList.get(i));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				list.add(view);
			}
		}
	}
	}
	
	// 图片的适配器
	class MyAdapter extends PagerAdapter {
		
		@Override
		public int getCount() {
			// The count follows `list`, so `initImgPager` must fill it before this adapter is
			// used.
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(list.get(position));
			// The inflated page view is its own key, which is why `isViewFromObject` uses
			// identity.
			return list.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}


	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			// This cancels pending image loads on this activity's bitmap tool.
			mToolBitmap.cancel();
		}
	}
	
}
