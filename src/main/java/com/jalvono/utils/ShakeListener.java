/*
 * Accelerometer shake detector: start registers for accelerometer events at game rate, each event
 * is checked on every axis against a fixed threshold, and stop unregisters. A device without a
 * sensor manager or accelerometer never calls back.
 */
package com.jalvono.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇: start() 注册加速度传感器, 任一方向加速度超过阈值时回调 onShake(), stop() 注销
 */
public class ShakeListener implements SensorEventListener {

	// 加速度阈值 (m/s²), 静止时只有重力 9.8
	private static final float SHAKE_THRESHOLD = 17f;

	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void start() {
		if (sensorManager != null) {
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] values = event.values;
		// A phone lying still reads about 0, 0, 9.8, below 17 on every axis, so there is no
		// callback; a hard shake pushing any axis past 17 fires onShake. The check runs on every
		// event with no debounce, so one shake can call onShake several times.
		if (Math.abs(values[0]) > SHAKE_THRESHOLD || Math.abs(values[1]) > SHAKE_THRESHOLD
				|| Math.abs(values[2]) > SHAKE_THRESHOLD) {
			if (onShakeListener != null) {
				onShakeListener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Set through setOnShakeListener; without one, shakes are ignored.
	 */
	public interface OnShakeListener {
		void onShake();
	}
}
