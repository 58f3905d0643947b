/** Stand-in for Amazon's AdError: why an ad did not load. */
package com.amazon.device.ads;

public class AdError {
	private final String mMessage;

	public AdError(String message) {
		mMessage = message;
	}

	public String getMessage() {
		return mMessage;
	}
}
