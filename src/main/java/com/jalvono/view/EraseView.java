/*
 * Coats the view with a light gray bitmap carrying a centred hint, and each finger stroke draws a
 * CLEAR-mode line that makes the layer's pixels transparent. Scratch progress is tracked on a 20
 * by 10 grid instead of by pixels: erase samples points along each stroke segment and markCells
 * flags every cell within the stroke radius. Only a lift checks progress, and finishErase then
 * hides the layer for good and starts the activity chosen by the result JSON.
 */
package com.jalvono.view;

import org.json.JSONObject;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvono.my.NoWinningActivity;
import com.jalvono.my.WinningActivity;

/**
 * 刮刮乐涂层: 盖在奖品文字上面的灰色涂层, 手指划过的地方被刮掉.
 * getData(json) 收到抽奖结果后才能刮; 刮开一半以上时涂层全部去掉,
 * 并按结果打开中奖(Message "1")或未中奖(Message "0")页面, 结果JSON放在extra "json"中.
 */
public class EraseView extends View {

	/**
	 * The grid has 200 cells, so the card is revealed at 100 marked cells.
	 */
	private static final int GRID_X = 20;
	private static final int GRID_Y = 10;

	private Bitmap mLayer;
	private Canvas mLayerCanvas;
	private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * mErased is indexed [column][row]; mErasedCount always equals the number of true entries.
	 */
	private final boolean[][] mErased = new boolean[GRID_X][GRID_Y];
	private int mErasedCount = 0;
	private float mLastX, mLastY;
	private String mJson;
	/**
	 * Once mFinished is set it is never cleared here: the layer is no longer drawn, touches are
	 * ignored and size changes stop rebuilding the layer.
	 */
	private boolean mFinished = false;

	public EraseView(Context context) {
		super(context);
		init();
	}

	public EraseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mErasePaint.setStyle(Paint.Style.STROKE);
		mErasePaint.setStrokeCap(Paint.Cap.ROUND);
		mErasePaint.setStrokeJoin(Paint.Join.ROUND);
		// A 30dp stroke; half of it (15dp) is the radius used when marking cells.
		mErasePaint.setStrokeWidth(30 * density);
		mTextPaint.setColor(Color.DKGRAY);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
	}

	/** 抽奖结果(服务器返回的JSON) */
	public void getData(String json) {
		mJson = json;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w <= 0 || h <= 0 || mFinished) {
			return;
		}
		// A new layer is built on every size change, and the grid reset below discards any earlier
		// scratching.
		mLayer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mLayerCanvas = new Canvas(mLayer);
		mLayerCanvas.drawColor(Color.LTGRAY);
		// Lowering the baseline by a third of the text size roughly centres the text vertically.
		mLayerCanvas.drawText("刮开涂层", w / 2f, h / 2f + mTextPaint.getTextSize() / 3f, mTextPaint);
		for (int i = 0; i < GRID_X; i++) {
			for (int j = 0; j < GRID_Y; j++) {
				mErased[i][j] = false;
			}
		}
		mErasedCount = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mLayer != null && !mFinished) {
			canvas.drawBitmap(mLayer, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Scratching needs the result JSON, an unfinished card and a built layer; events are
		// consumed either way.
		if (mJson == null || mFinished || mLayerCanvas == null) {
			return true;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = x;
			mLastY = y;
			// A zero-length segment makes a bare tap erase a spot and mark its cells.
			erase(x, y, x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			erase(mLastX, mLastY, x, y);
			mLastX = x;
			mLastY = y;
			break;
		case MotionEvent.ACTION_UP:
			// For example, 100 marked cells: 100 * 2 = 200 >= 200, so the card finishes.
			if (mErasedCount * 2 >= GRID_X * GRID_Y) {
				finishErase();
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void erase(float x0, float y0, float x1, float y1) {
		mLayerCanvas.drawLine(x0, y0, x1, y1, mErasePaint);
		// 记录刮过的格子 (沿线段取点, 笔宽范围内)
		float r = mErasePaint.getStrokeWidth() / 2f;
		float len = (float) Math.hypot(x1 - x0, y1 - y0);
		// Samples are spaced about one radius apart. With r = 45px and a 100px segment, steps = 2,
		// giving samples at 0, 50 and 100px; a zero-length segment still gets steps = 1.
		int steps = Math.max(1, (int) (len / r));
		for (int s = 0; s <= steps; s++) {
			float px = x0 + (x1 - x0) * s / steps;
			float py = y0 + (y1 - y0) * s / steps;
			markCells(px, py, r);
		}
		invalidate();
	}

	private void markCells(float px, float py, float r) {
		float cw = getWidth() / (float) GRID_X;
		float ch = getHeight() / (float) GRID_Y;
		// Marks the bounding square of the circle, clamped to the grid. For px=100, r=45, cw=30,
		// columns 1 to 4 are marked.
		int i0 = Math.max(0, (int) ((px - r) / cw));
		int i1 = Math.min(GRID_X - 1, (int) ((px + r) / cw));
		int j0 = Math.max(0, (int) ((py - r) / ch));
		int j1 = Math.min(GRID_Y - 1, (int) ((py + r) / ch));
		for (int i = i0; i <= i1; i++) {
			for (int j = j0; j <= j1; j++) {
				// Only newly marked cells are counted, so going over the same area again adds
				// nothing.
				if (!mErased[i][j]) {
					mErased[i][j] = true;
					mErasedCount++;
				}
			}
		}
	}

	/** 刮开一半以上: 去掉涂层, 打开结果页 */
	private void finishErase() {
		// Finishing first hides the layer on the next draw and blocks further touches before the
		// activity starts.
		mFinished = true;
		invalidate();
		String message = null;
		try {
			// If parsing fails, message stays null; if Message is missing, optString gives an
			// empty string. In both cases no activity is opened.
			message = new JSONObject(mJson).optString("Message");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Class<?> target = null;
		// The card is revealed whatever the value, but only "1" or "0" opens a page.
		if ("1".equals(message)) {
			target = WinningActivity.class;
		} else if ("0".equals(message)) {
			target = NoWinningActivity.class;
		}
		if (target != null) {
			Intent intent = new Intent(getContext(), target);
			intent.putExtra("json", mJson);
			// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
			if (!(getContext() instanceof android.app.Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			getContext().startActivity(intent);
		}
	}
}
