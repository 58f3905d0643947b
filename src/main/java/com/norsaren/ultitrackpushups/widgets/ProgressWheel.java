/*
 * Draws a thin grey ring and, on top of it, a thick blue arc of mProgress degrees that starts at
 * the top and runs clockwise. Both paints are sized in dp from the display density. setProgress
 * stores the angle and requests a redraw, so the wheel follows each new value.
 */
package com.norsaren.ultitrackpushups.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey rim circle with a blue arc of mProgress degrees drawn clockwise from the top.
 */
public class ProgressWheel extends View {
	/**
	 * An angle in degrees, not a percentage: 90 draws a quarter and 360 the full ring. It is
	 * stored without clamping.
	 */
	int mProgress;
	private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public ProgressWheel(Context context) {
		super(context);
		init();
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Widths scale with density: the rim is 4 dp and the bar 12 dp, which is 8 and 24 pixels at
	 * density 2.
	 */
	private void init() {
		float density = getResources().getDisplayMetrics().density;
		mRimPaint.setStyle(Paint.Style.STROKE);
		mRimPaint.setStrokeWidth(4 * density);
		mRimPaint.setColor(Color.LTGRAY);
		mBarPaint.setStyle(Paint.Style.STROKE);
		mBarPaint.setStrokeWidth(12 * density);
		mBarPaint.setColor(Color.rgb(0x33, 0xb5, 0xe5));
	}

	public void setProgress(int degrees) {
		// invalidate is needed because the value is read only in onDraw.
		mProgress = degrees;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Centred square inset by half the bar so the stroke stays inside the view
		float inset = mBarPaint.getStrokeWidth() / 2;
		// For a 200 by 100 view at density 2, the bar is 24 px, so the inset is 12, the size 76,
		// left 62 and top 12.
		float size = Math.min(getWidth(), getHeight()) - 2 * inset;
		float left = (getWidth() - size) / 2;
		float top = (getHeight() - size) / 2;
		mRect.set(left, top, left + size, top + size);
		// The full-circle rim is drawn first, so the bar is painted over it.
		canvas.drawArc(mRect, 0, 360, false, mRimPaint);
		// useCenter is false, so only the stroke arc is drawn and no wedge.
		canvas.drawArc(mRect, -90, mProgress, false, mBarPaint);
	}
}
