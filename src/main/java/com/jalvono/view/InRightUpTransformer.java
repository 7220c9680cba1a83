/*
 * Page transformer that shifts each page vertically by its height times its offset and fades it
 * linearly, reaching zero opacity at offset ±1; pages farther out are reset.
 */
package com.jalvono.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * PageTransform类
 *
 */
public class InRightUpTransformer implements ViewPager.PageTransformer{

	public void transformPage(View view, float position) {
		int pageHeight = view.getHeight();
		if (position < -1)
		{ // [-Infinity,-1)

			view.setAlpha(1);
			view.setTranslationY(0);

		}
		else if (position <= 0)
		{ // [-1,0]

			// At -0.25 the page moves down a quarter of its height with alpha 0.75.
			view.setTranslationY(pageHeight * -position);// 注意该行代码，这里只移动0～1的部分
			view.setAlpha(1 + position);

		}
		else if (position <= 1)
		{ // (0,1]

			view.setTranslationY(view.getHeight() * -position);// 这里移动的效果是零时，Y轴跟随着滑动。
			view.setAlpha(1 - position);

		}
		else
		{ // (1,+Infinity]
			view.setTranslationY(0);
			view.setAlpha(1);
		}
	}

}
