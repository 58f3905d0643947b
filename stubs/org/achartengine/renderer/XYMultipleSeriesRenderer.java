/** Stand-in for AChartEngine's XYMultipleSeriesRenderer: how the whole chart is drawn (no registry serves the library). */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {

	private String mXTitle = "";
	private String mYTitle = "";
	private int mLabelsColor;
	private int mGridColor;
	private float mLabelsTextSize = 10;
	private int mXLabelsColor;
	private int mYLabelsColor;
	private int mBackgroundColor;
	private int mMarginsColor;
	private boolean mShowGrid;
	private final List<XYSeriesRenderer> mRenderers = new ArrayList<>();

	public void setXTitle(String title) { mXTitle = title; }
	public void setYTitle(String title) { mYTitle = title; }
	public void setLabelsColor(int color) { mLabelsColor = color; }
	public void setGridColor(int color) { mGridColor = color; }
	public void setLabelsTextSize(float size) { mLabelsTextSize = size; }
	public void setXLabelsColor(int color) { mXLabelsColor = color; }
	// This chart has a single y scale, so the scale index is not used.
	public void setYLabelsColor(int scale, int color) { mYLabelsColor = color; }
	// The chart never pans, so there is nothing to turn off.
	public void setPanEnabled(boolean enabled) { }
	public void setBackgroundColor(int color) { mBackgroundColor = color; }
	public void setMarginsColor(int color) { mMarginsColor = color; }
	public void setShowGrid(boolean show) { mShowGrid = show; }
	public void addSeriesRenderer(XYSeriesRenderer renderer) { mRenderers.add(renderer); }

	public String getXTitle() { return mXTitle; }
	public String getYTitle() { return mYTitle; }
	public int getLabelsColor() { return mLabelsColor; }
	public int getGridColor() { return mGridColor; }
	public float getLabelsTextSize() { return mLabelsTextSize; }
	public int getXLabelsColor() { return mXLabelsColor; }
	public int getYLabelsColor() { return mYLabelsColor; }
	public int getBackgroundColor() { return mBackgroundColor; }
	public int getMarginsColor() { return mMarginsColor; }
	public boolean isShowGrid() { return mShowGrid; }
	public XYSeriesRenderer getSeriesRendererAt(int index) { return mRenderers.get(index); }
}
