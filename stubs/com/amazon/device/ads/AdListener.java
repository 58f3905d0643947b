/** Stand-in for Amazon's AdListener: the callbacks of an AdLayout. */
package com.amazon.device.ads;

public interface AdListener {
	void onAdLoaded(AdLayout adLayout, AdProperties adProperties);
	void onAdExpanded(AdLayout adLayout);
	void onAdCollapsed(AdLayout adLayout);
	void onAdFailedToLoad(AdLayout adLayout, AdError error);
}
