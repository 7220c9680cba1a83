/*
 * Keeps one shared instance and a static map of countdown timers keyed by a tag string.
 * getDefaultTimeCountDownTimer stops the other timers whose key contains carid, then returns the
 * stored timer for suid or creates one. Each timer writes the remaining time to the TextView given
 * by setShowView while that view still carries its tag. On finish it marks the row expired, leaves
 * the map and shows a toast. setShowView must precede the first tick, since onTick and onFinish
 * read showView without a null check.
 */
package com.jalvono.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 计时器--单例
 */
public class TimerManager {
	private static TimerManager manager = new TimerManager();
	private static int TOTAL_TIME = 180;// 总时间
	private static int CALLBACK_TIME = 1;// 返回间隔时间
	private Vibrator vibrator; 
	/**
	 * Shared by all timers; entries leave it through onFinish, stopTime and the sweep in
	 * getDefaultTimeCountDownTimer.
	 */
	@SuppressLint("UseSparseArrays")
	public static Map<String, MyCountdownTimer> map = new ConcurrentHashMap<String, TimerManager.MyCountdownTimer>();

	private TimerManager() {}

	public static TimerManager getInsatance() {
		return manager;
	}

	/**
	 * 剩余时间倒计时器构建类
	 */
	@SuppressLint("SimpleDateFormat")
	public class MyCountdownTimer extends CountDownTimer {
		String strTime;
		long millisUntilFinished;
		TextView showView;
		TextView state;
		boolean statrt;// 是否开始
		String tag;
		Context context;
		public MyCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public MyCountdownTimer(long millisInFuture, long countDownInterval,
				String tag,Context context) {
			this(millisInFuture, countDownInterval);
			this.tag = tag;
			this.context=context;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 处理倒计时时间,将毫秒转换为时分秒的形式
			Date date = new Date(millisUntilFinished);
			// The hour is a literal 0 and mm is minute-of-hour, so 125000 ms shows 0:02:05.
			SimpleDateFormat sdf = new SimpleDateFormat("0:mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			strTime = sdf.format(date);

			// A row reused for another order no longer holds this timer's tag.
			if (tag.equals(showView.getTag())) {
				showView.setText(strTime + "\r\n" + "继续支付");
			}
			
			this.millisUntilFinished = millisUntilFinished;
			// Below 1000 ms the quotient is 0, so the timer is cancelled and finished on this tick.
			if (millisUntilFinished / 1000 == 0) {
				// Cancelling first stops further callbacks, so the framework does not call
				// onFinish again after this manual call.
				cancel();
				onFinish();
			}
		}

		@Override
		public void onFinish() {

			if (tag.equals(showView.getTag())) {
				showView.setText("以超时");
				showView.setVisibility(View.GONE);
				state.setText("已失效");
			}
			map.remove(tag);
			showView = null;
			state = null;
			Toast.makeText(context, "订单失效", Toast.LENGTH_LONG).show();
		}

		public void setShowView(TextView textview,TextView state) {
			showView = textview;
			// The tag marks the row as owned by this timer; onTick and onFinish compare against
			// it.
			showView.setTag(tag);
			this.state = state;
			showView.setText(strTime);
		}
		
		/**
		 * 开始计时
		 */
		public void statrt(){
			start();
			// Nothing clears this flag, so isStatrt stays true after stopTime or finish.
			statrt = true;
			
		}
		/**
		 * 判断倒计时器是否开始
		 */
		public boolean isStatrt(){
			return statrt;
		}
		/**
		 * 停止计时回调--取消界面操作
		 */
		public void stopTime() {
			cancel();
			map.remove(tag);
		}
	}

	/**
	 * 创建默认时间的倒计时方法
	 */
	public MyCountdownTimer getDefaultTimeCountDownTimer(String carid,
			long totaltime, String suid,Context context) {
		if (map.size() > 0) {
			Iterator iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				@SuppressWarnings("unchecked")
				Map.Entry<String, MyCountdownTimer> enMap = (Map.Entry<String, MyCountdownTimer>) iter
						.next();
				// Matching is by substring: with carid 7 and suid 7a, keys 7b and 17c are stopped
				// and 7a is kept.
				if (enMap.getKey().contains(carid)&&!enMap.getKey().equals(suid)) {
					enMap.getValue().stopTime();
					iter.remove();// 会将从集合中删除数据！注意！
				}
			}
		}
		MyCountdownTimer timer = null;
		// An suid of 0 gets no timer and null is returned.
		if (!suid.equals("0")) {
			timer = map.get(suid);
			// An existing timer is returned as is, so totaltime is ignored and its countdown
			// continues.
			if (timer == null) {
				timer = new MyCountdownTimer(totaltime, CALLBACK_TIME * 1000,
						suid,context);
				map.put(suid, timer);
			}
			System.out.println("timermap----"+map.size());
		}
		return timer;
	}

}
