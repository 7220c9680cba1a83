/*
 * A vertical ScrollView that holds two stacked pages, a first page sized to the screen and a web
 * view below it, and snaps between them when the finger lifts. onMeasure finds both pages in a
 * fixed child layout once and sizes them. onTouchEvent, openMenu and closeMenu then scroll to
 * offset 0 or to one screen height and keep ispageOne in step. Each snap calls the listener's
 * PullUp or PullDown, so setIsPullUpOrDownListener needs a non-null listener before the first
 * touch release or open/close call.
 */
package com.jalvono.buycar.myscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.jalvono.utils.Utils;

/**
 * Function:竖直滑动效果布局
 * 
 */
public class SlidingMenu extends ScrollView {
	private Context context;
	/**
	 * Full display height in pixels, taken once in the constructor; it is both the first page's
	 * height and the scroll offset of the second page.
	 */
	private int mScreenHeight;
	private YsnowScrollViewPageOne wrapperMenu;//主页面
	private YsnowWebView wrapperContent;// 副页面
	/**
	 * Makes the children be looked up and sized only on the first measure pass.
	 */
	private boolean isSetted = false;//标志位，配置屏幕为一次  
    /**
     * Tracks which page the view last snapped to, which decides the threshold rule used on
     * release.
     */
    private boolean ispageOne = true;//判断是否是主页面
    private IsPullUpOrDownListener isPullUpOrDownListener;

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		mScreenHeight = outMetrics.heightPixels;
		this.context = context;
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingMenu(Context context) {
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The layout must be a LinearLayout holding the first page at index 0 and, at index 1, a
		// LinearLayout wrapping the web view; any other structure fails the casts.
		if (!isSetted) {
			// 动态获取子view
			LinearLayout wrapper = (LinearLayout) getChildAt(0);
			wrapperMenu = (YsnowScrollViewPageOne) wrapper.getChildAt(0);// 主页面
			LinearLayout webViewWrapper = (LinearLayout) wrapper.getChildAt(1);
			wrapperContent = (YsnowWebView) webViewWrapper.getChildAt(0);
			WebSettings websetting = wrapperContent.getSettings();
			websetting.setJavaScriptEnabled(true);// webview支持javascript
			// 设置子view的宽和高
			wrapperMenu.getLayoutParams().height = mScreenHeight;
			// The web view is 80dp shorter than the screen; on a 1920-pixel screen where 80dp is
			// 240 pixels, it gets 1680.
			int bootomHeight = Utils.dip2px(getContext(), 80);
			wrapperContent.getLayoutParams().height = mScreenHeight
					- bootomHeight;
			isSetted = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// 初始滚动至第一个页面
			scrollTo(0, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean value = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// Consuming ACTION_UP skips ScrollView's own release handling, so the snap chosen here
			// is the only motion after the finger lifts.
			value = true;
			// 松开手判断是否滚至下一页
			// 当前的滚动距离
			int scrollY = getScrollY();
			// The threshold is 300 pixels, not dp. On page one, a release at scrollY 350 moves to
			// page two. On page two, a scrollY of mScreenHeight minus 200 leaves 200 pixels above,
			// which is under 300, so the view stays there.
			int creteria = 300;//当前页面滑动一定距离触发下一页面显示
			//区分第一页和第二页
			if (ispageOne == true) {// 前半屏
				if (scrollY <= creteria) {
					smoothScrollTo(0, 0);
					isPullUpOrDownListener.PullDown();
				} else {
					// 滑至第二页
					smoothScrollTo(0, mScreenHeight);
					//获取到第二页面的UI
					isPullUpOrDownListener.PullUp();
					setFocusable(false);
					ispageOne = false;
				}
			} else {
				int tobePaddingTop = mScreenHeight - scrollY;
				if (tobePaddingTop >= creteria) {
					// 向下
					smoothScrollTo(0, 0);
					isPullUpOrDownListener.PullDown();
					ispageOne = true;
				} else {
					smoothScrollTo(0, mScreenHeight);
					//获取到第二页面的UI
					isPullUpOrDownListener.PullUp();
				}
			}
			break;
		default:
			break;
		}
		if (value) {
			return value;
		} else {
			// Down and move events still go to ScrollView, so dragging scrolls normally.
			return super.onTouchEvent(ev);
		}
	}
	/**
	 * 关闭第二页面
	 */
	public void closeMenu(){
		if (ispageOne != true) {
			smoothScrollTo(0, 0);
			isPullUpOrDownListener.PullDown();
			ispageOne = true;
		}
	}
	/**
	 * 展示第二页面
	 */
	public void openMenu(){
		if (ispageOne == true){
			smoothScrollTo(0, mScreenHeight);
			isPullUpOrDownListener.PullUp();
			ispageOne = false;
		}
	}
	/**
	 * 控制第二页面的展示与关闭
	 */
	public void toggleMenu(){
		if (ispageOne == true)
			openMenu();
		else
			closeMenu();
	}
	
	 //设置上拉/下拉事件监听
    public void setIsPullUpOrDownListener(IsPullUpOrDownListener isPullUpOrDownListener) {
        // A null argument is ignored, leaving any earlier listener in place.
        if(isPullUpOrDownListener!=null){
            this.isPullUpOrDownListener=isPullUpOrDownListener;
        }
    }
	//接口定义
    public interface IsPullUpOrDownListener{
        void PullUp();
        void PullDown();
    }

}
