/** Stand-in for AChartEngine's GraphicalView: a View that draws a line chart (no registry serves the library). */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {

	// Grid lines and axis labels split each axis into this many steps.
	private static final int DIVISIONS = 5;

	private final XYMultipleSeriesDataset mDataset;
	private final XYMultipleSeriesRenderer mRenderer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		mDataset = dataset;
		mRenderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float text = mRenderer.getLabelsTextSize();
		// The margins leave room for the labels and titles.
		float left = text * 4, top = text * 2, right = getWidth() - text * 2, bottom = getHeight() - text * 3;
		canvas.drawColor(mRenderer.getMarginsColor());
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mRenderer.getBackgroundColor());
		canvas.drawRect(left, top, right, bottom, mPaint);

		// x spans the data, y runs from 0 to the largest value.
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = 0;
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				minX = Math.min(minX, series.getX(i));
				maxX = Math.max(maxX, series.getX(i));
				maxY = Math.max(maxY, series.getY(i));
			}
		}
		// With no points, or all at one x or at 0, the span is 1 so the scale stays finite.
		if (minX > maxX) { minX = 0; maxX = 0; }
		if (maxX == minX) { maxX = minX + 1; }
		if (maxY == 0) { maxY = 1; }

		mPaint.setStrokeWidth(1);
		mPaint.setTextSize(text);
		for (int d = 0; d <= DIVISIONS; d++) {
			float x = left + (right - left) * d / DIVISIONS;
			float y = bottom - (bottom - top) * d / DIVISIONS;
			if (mRenderer.isShowGrid()) {
				mPaint.setColor(mRenderer.getGridColor());
				canvas.drawLine(x, top, x, bottom, mPaint);
				canvas.drawLine(left, y, right, y, mPaint);
			}
			mPaint.setColor(mRenderer.getXLabelsColor());
			mPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(label(minX + (maxX - minX) * d / DIVISIONS), x, bottom + text * 1.2f, mPaint);
			mPaint.setColor(mRenderer.getYLabelsColor());
			mPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(label(maxY * d / DIVISIONS), left - text / 2, y + text / 3, mPaint);
		}

		// The x title sits under the labels, the y title reads upward along the left edge.
		mPaint.setColor(mRenderer.getLabelsColor());
		mPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(mRenderer.getXTitle(), (left + right) / 2, bottom + text * 2.6f, mPaint);
		canvas.save();
		canvas.rotate(-90, text, (top + bottom) / 2);
		canvas.drawText(mRenderer.getYTitle(), text, (top + bottom) / 2, mPaint);
		canvas.restore();

		// Series and series renderers are paired by index.
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			XYSeriesRenderer style = mRenderer.getSeriesRendererAt(s);
			int count = series.getItemCount();
			float[] xs = new float[count], ys = new float[count];
			for (int i = 0; i < count; i++) {
				xs[i] = (float) (left + (series.getX(i) - minX) / (maxX - minX) * (right - left));
				ys[i] = (float) (bottom - series.getY(i) / maxY * (bottom - top));
			}
			mPaint.setColor(style.getColor());
			mPaint.setStrokeWidth(style.getLineWidth());
			for (int i = 1; i < count; i++) {
				canvas.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i], mPaint);
			}
			float radius = style.getLineWidth() + 3;
			mPaint.setTextSize(style.getChartValuesTextSize());
			for (int i = 0; i < count; i++) {
				if (style.getPointStyle() == PointStyle.CIRCLE) {
					mPaint.setStyle(style.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
					canvas.drawCircle(xs[i], ys[i], radius, mPaint);
					mPaint.setStyle(Paint.Style.FILL);
				}
				if (style.isDisplayChartValues()) {
					canvas.drawText(label(series.getY(i)), xs[i], ys[i] - radius * 1.5f, mPaint);
				}
			}
		}
	}

	// Whole numbers show without a decimal part.
	private static String label(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
	}
}
