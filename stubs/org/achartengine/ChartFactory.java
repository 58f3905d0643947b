/** Stand-in for AChartEngine's ChartFactory: builds the chart views (no registry serves the library). */
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

	/** Returns a view that draws the dataset as lines styled by the renderer. */
	public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		return new GraphicalView(context, dataset, renderer);
	}
}
