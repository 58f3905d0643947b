package com.norsaren.ultitrackpushups.graph;

/**
 * One slice of a PieGraph: a color and a value.
 */
public class PieSlice {
	int mColor;
	float mValue;

	public void setColor(int color) {
		mColor = color;
	}

	public void setValue(float value) {
		mValue = value;
	}
}
