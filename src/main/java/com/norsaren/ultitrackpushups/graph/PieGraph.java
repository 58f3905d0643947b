/*
 * Sums the slice values on each draw and fits the pie into the largest square centred in the view.
 * Wedges start at the top and run clockwise, one after another. For example, values 5 and 13 give
 * a total of 18, so the first wedge sweeps 100 degrees and the second 260.
 */
package com.norsaren.ultitrackpushups.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws its slices as a pie, each slice taking its share of the sum of all values.
 */
public class PieGraph extends View {
	ArrayList<PieSlice> mSlices = new ArrayList<PieSlice>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public PieGraph(Context context) {
		super(context);
	}

	public PieGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addSlice(PieSlice slice) {
		mSlices.add(slice);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Recomputed on every draw, so slices added after the first draw still share 360 degrees.
		float total = 0;
		for (PieSlice slice : mSlices) {
			total += slice.mValue;
		}
		// Largest centred square
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2;
		float top = (getHeight() - size) / 2;
		mRect.set(left, top, left + size, top + size);
		// In Canvas angles, -90 is twelve o'clock and angles grow clockwise.
		float start = -90;
		for (PieSlice slice : mSlices) {
			// Each wedge's sweep is its share of the total, so all sweeps together add up to 360.
			float sweep = 360 * slice.mValue / total;
			mPaint.setColor(slice.mColor);
			// useCenter is true, so each arc is closed to the centre as a filled wedge.
			canvas.drawArc(mRect, start, sweep, true, mPaint);
			start += sweep;
		}
	}
}
