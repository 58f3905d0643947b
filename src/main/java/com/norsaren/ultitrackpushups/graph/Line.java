package com.norsaren.ultitrackpushups.graph;

import java.util.ArrayList;

/**
 * A colored series of points drawn by a LineGraph.
 */
public class Line {
	ArrayList<LinePoint> mPoints = new ArrayList<LinePoint>();
	int mColor;

	public void addPoint(LinePoint point) {
		mPoints.add(point);
	}

	public void setColor(int color) {
		mColor = color;
	}
}
