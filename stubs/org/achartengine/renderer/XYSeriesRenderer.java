/** Stand-in for AChartEngine's XYSeriesRenderer: how one series is drawn (no registry serves the library). */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {

	private int mColor;
	/**
	 * Null by default in this stub, so no point shape is drawn, unlike AChartEngine, whose default
	 * is PointStyle.POINT.
	 */
	private PointStyle mPointStyle;
	private boolean mDisplayChartValues;
	private float mLineWidth = 1;
	private float mChartValuesTextSize = 10;
	private boolean mFillPoints;

	public void setColor(int color) { mColor = color; }
	public void setPointStyle(PointStyle style) { mPointStyle = style; }
	public void setDisplayChartValues(boolean display) { mDisplayChartValues = display; }
	public void setLineWidth(float width) { mLineWidth = width; }
	public void setChartValuesTextSize(float size) { mChartValuesTextSize = size; }
	public void setFillPoints(boolean fill) { mFillPoints = fill; }

	public int getColor() { return mColor; }
	public PointStyle getPointStyle() { return mPointStyle; }
	public boolean isDisplayChartValues() { return mDisplayChartValues; }
	public float getLineWidth() { return mLineWidth; }
	public float getChartValuesTextSize() { return mChartValuesTextSize; }
	public boolean isFillPoints() { return mFillPoints; }
}
