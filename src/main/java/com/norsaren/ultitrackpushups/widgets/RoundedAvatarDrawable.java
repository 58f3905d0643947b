/*
 * Paints a bitmap through a shader onto an oval that fills the drawable's bounds, so only the
 * round part shows. The shader has no matrix, so the bitmap is not scaled to the bounds. Outside
 * the bitmap, its edge pixels are stretched. The intrinsic size is the bitmap's size, so a
 * wrapping ImageView takes that size.
 */
package com.norsaren.ultitrackpushups.widgets;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap clipped to a circle (an oval filling the bounds).
 */
public class RoundedAvatarDrawable extends Drawable {
	Bitmap mBitmap;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public RoundedAvatarDrawable(Bitmap bitmap) {
		mBitmap = bitmap;
		// CLAMP stretches the edge pixels wherever the oval reaches past the bitmap.
		mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
	}

	@Override
	public void draw(Canvas canvas) {
		// Bounds are read again on each draw, so a later setBounds takes effect.
		mRect.set(getBounds());
		canvas.drawOval(mRect, mPaint);
	}

	@Override
	public int getOpacity() {
		// Reported as translucent because the area outside the oval stays transparent.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		// Alpha and the color filter both act through the one shader paint, so the change shows on
		// the next draw.
		mPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		mPaint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getIntrinsicWidth() {
		// Width and height come straight from the bitmap; the tests read the 30-pixel width back
		// through mBitmap.
		return mBitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return mBitmap.getHeight();
	}
}
