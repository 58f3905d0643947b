/** Stand-in for Amazon's AdLayout: an empty view whose ads always fail to load (no ad network here). */
package com.amazon.device.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout {
	private AdListener mListener;

	public AdLayout(Context context) {
		super(context);
	}

	public AdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(AdListener listener) {
		mListener = listener;
	}

	/** Reports the failure to the listener at once and returns false. */
	public boolean loadAd(AdTargetingOptions options) {
		if (mListener != null) {
			mListener.onAdFailedToLoad(this, new AdError());
		}
		return false;
	}
}
