/** Stand-in for the Facebook SDK's FacebookRequestError: the message of a failed request. */
package com.facebook;

public class FacebookRequestError {
	private final String mErrorMessage;

	FacebookRequestError(String errorMessage) {
		mErrorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}
}
