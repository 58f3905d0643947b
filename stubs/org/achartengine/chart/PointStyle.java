/** Stand-in for AChartEngine's PointStyle: the shape drawn at each point (no registry serves the library). */
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
