/*
 * Shows a full-width pop-up under a given view that reports how many cars were found. When asked,
 * it takes the pop-up down again after two seconds.
 */
package com.jalvono.buycar;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvono.android.R;

/**
 * 展示车源数量
 * 
 * 
 */
public class PopupWindowToast {
	/**
	 * 显示车源数量
	 * @param context
	 * @param dropView
	 * @param total
	 * @param state 显示状态，true显示一段时间消失，false显示后不消失 
	 */
	public static void showToast(final Context context, final View dropView, 
			final int total, boolean state) {
		final PopupWindow popupWindow;
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_toast, null);
		popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 设置菜单内容
		popupWindow.setContentView(contentView);
		// 设置背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		TextView textView = (TextView) contentView.findViewById(R.id.textView1);
		textView.setText("共找到" + total + "辆车");// 显示车源数量
		// Outside touches only close a PopupWindow that has a background drawable, which is why an
		// empty BitmapDrawable is set above.
		popupWindow.setOutsideTouchable(true);// 触摸其他可取消
		popupWindow.setFocusable(true);// 获取焦点
		popupWindow.update();
		// 显示在dropView下方
		popupWindow.showAsDropDown(dropView);
		if(state){//自动消失
			// The delayed task runs on dropView's message queue. The isShowing check skips
			// dismissal when an outside touch has already closed the window. With state false, the
			// window stays until the user touches outside it.
			dropView.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			}, 2000); // 两秒后窗口消失
		}
	}
}
