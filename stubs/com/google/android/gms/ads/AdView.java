/** Stand-in for AdMob's AdView: an empty view that never shows an ad (no ad network here). */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** There is no ad network, so nothing is shown. */
	public void loadAd(AdRequest request) {
	}
}
