/*
 * An ImageView that zooms its image with two fingers and pans it with one, using its own Matrix.
 * On the first pinch, startMatrix copies the currently displayed image matrix and switches to
 * MATRIX scale type, so zooming continues from what is on screen. Later scales and drags are
 * posted onto that same matrix. Panning only works after a zoom has begun, and setting any other
 * scale type clears mZoomed, so the next pinch starts again from the displayed image.
 */
package com.jalvono.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、单指拖动的图片
 */
public class DragImageView extends ImageView {

	private final Matrix mMatrix = new Matrix();
	private ScaleGestureDetector mScaleDetector;
	private float mLastX, mLastY;
	private boolean mZoomed = false;

	public DragImageView(Context context) {
		super(context);
		init(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				startMatrix();
				// The scale factor is relative to the previous scale event, so successive posts
				// multiply; scaling is centred on the point between the fingers.
				mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
						detector.getFocusX(), detector.getFocusY());
				setImageMatrix(mMatrix);
				return true;
			}
		});
	}

	/** 第一次缩放时从当前显示的样子开始 */
	private void startMatrix() {
		if (!mZoomed) {
			mMatrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
			mZoomed = true;
		}
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// startMatrix's own call passes MATRIX, so it keeps mZoomed set.
		if (scaleType != ScaleType.MATRIX) {
			mZoomed = false;
		}
		super.setScaleType(scaleType);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		// The detector sees every event first, so isInProgress below already reflects this event.
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Pans only with a single finger and not during a pinch, so a zoom does not also move
			// the image.
			if (mZoomed && event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
				mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
				setImageMatrix(mMatrix);
			}
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 剩下的手指继续拖动
			int index = event.getActionIndex() == 0 ? 1 : 0;
			mLastX = event.getX(index);
			mLastY = event.getY(index);
			break;
		default:
			break;
		}
		return true;
	}
}
