/** Stand-in for the Facebook SDK's Request: a Graph API call that RequestAsyncTask runs locally. */
package com.facebook;

import android.os.Bundle;

public class Request {
	/** Gets the answer to a request. */
	public interface Callback {
		void onCompleted(Response response);
	}

	final Session mSession;
	final String mGraphPath;
	final HttpMethod mMethod;
	final Callback mCallback;
	Bundle mParameters;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
		mSession = session;
		mGraphPath = graphPath;
		mParameters = parameters;
		mMethod = method;
		mCallback = callback;
	}

	public void setParameters(Bundle parameters) {
		mParameters = parameters;
	}
}
