package com.jalvono.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvono.android.R;

/**
 * 引导页: 首次启动时显示, 点击最后一页进入主页
 */
public class GuideActivity extends BaseActivity {
	private ViewPager viewPager;
	private int[] pages = { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4 };

	@Override
	public void setView() {
		setContentView(R.layout.guide);
	}

	@Override
	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.guide_pager);
		viewPager.setAdapter(new GuideAdapter());
	}

	@Override
	public void setListener() {
	}

	@Override
	public void cleanBitmaptools() {
	}

	private class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(mActivity);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(pages[position]);
			// 最后一页点击进入主页
			if (position == pages.length - 1) {
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startIntent(MainActivity.class);
						finish();
					}
				});
			}
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
