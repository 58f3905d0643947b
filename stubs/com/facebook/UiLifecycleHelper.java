/** Stand-in for the Facebook SDK's UiLifecycleHelper: keeps an active Session around for an activity. */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
	private final Activity mActivity;
	private final Session.StatusCallback mCallback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		mActivity = activity;
		mCallback = callback;
	}

	/** Makes a not-yet-opened active session when there is none. */
	public void onCreate(Bundle savedInstanceState) {
		if (Session.sActive == null) {
			Session.sActive = new Session(mCallback);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Session.getActiveSession().onActivityResult(mActivity, requestCode, resultCode, data);
	}
}
