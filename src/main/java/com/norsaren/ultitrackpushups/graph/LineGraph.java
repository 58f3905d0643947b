package com.norsaren.ultitrackpushups.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws lines through their points, x scaled from the smallest to the largest x and y scaled
 * into the set range. The area under the line to fill is shaded in its color.
 */
public class LineGraph extends View {
	ArrayList<Line> mLines = new ArrayList<Line>();
	float mMinY;
	float mMaxY;
	int mLineToFill = -1;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();

	public LineGraph(Context context) {
		super(context);
	}

	public LineGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addLine(Line line) {
		mLines.add(line);
		invalidate();
	}

	public void setRangeY(float min, float max) {
		mMinY = min;
		mMaxY = max;
		invalidate();
	}

	public void setLineToFill(int index) {
		mLineToFill = index;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float minX = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		for (Line line : mLines) {
			for (LinePoint p : line.mPoints) {
				minX = Math.min(minX, p.mX);
				maxX = Math.max(maxX, p.mX);
			}
		}
		// A single point would give a zero x span
		float spanX = maxX > minX ? maxX - minX : 1;
		float spanY = mMaxY - mMinY;
		float density = getResources().getDisplayMetrics().density;
		float pad = 4 * density;
		float width = getWidth() - 2 * pad;
		float height = getHeight() - 2 * pad;
		float bottom = pad + height;

		mPaint.setStrokeWidth(3 * density);
		for (int i = 0; i < mLines.size(); i++) {
			Line line = mLines.get(i);
			mPath.reset();
			float firstX = 0;
			float x = 0;
			for (int j = 0; j < line.mPoints.size(); j++) {
				LinePoint p = line.mPoints.get(j);
				x = pad + (p.mX - minX) / spanX * width;
				float y = bottom - (p.mY - mMinY) / spanY * height;
				if (j == 0) {
					firstX = x;
					mPath.moveTo(x, y);
				} else {
					mPath.lineTo(x, y);
				}
			}
			if (i == mLineToFill) {
				// Close the path down to the bottom edge and shade it
				Path fill = new Path(mPath);
				fill.lineTo(x, bottom);
				fill.lineTo(firstX, bottom);
				fill.close();
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(line.mColor);
				mPaint.setAlpha(60);
				canvas.drawPath(fill, mPaint);
			}
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(line.mColor);
			canvas.drawPath(mPath, mPaint);
		}
	}
}
