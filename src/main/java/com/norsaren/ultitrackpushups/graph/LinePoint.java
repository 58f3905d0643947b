package com.norsaren.ultitrackpushups.graph;

/**
 * One point of a Line.
 */
public class LinePoint {
	float mX;
	float mY;

	public void setX(float x) {
		mX = x;
	}

	public void setY(float y) {
		mY = y;
	}
}
