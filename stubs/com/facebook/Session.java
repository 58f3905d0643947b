/** Stand-in for the Facebook SDK's Session: a local sign-in state with a permission list (no Facebook server here). */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Session {
	/** Receives every state change of the session. */
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	/** Asks for more permissions for an open session. */
	public static class NewPermissionsRequest {
		final List<String> mPermissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			mPermissions = permissions;
		}
	}

	// The one active session; UiLifecycleHelper.onCreate makes it when there is none
	static Session sActive;

	private final List<String> mPermissions = new ArrayList<String>();
	private SessionState mState = SessionState.CREATED;
	private StatusCallback mCallback;

	Session(StatusCallback callback) {
		mCallback = callback;
	}

	public static Session getActiveSession() {
		return sActive;
	}

	/** Opens the active session at once with read permissions only; there is no login screen. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		if (sActive == null) {
			sActive = new Session(callback);
		}
		sActive.mCallback = callback;
		sActive.mPermissions.clear();
		sActive.mPermissions.add("public_profile");
		sActive.report(SessionState.OPENED);
		return sActive;
	}

	public boolean isOpened() {
		return mState.isOpened();
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(mPermissions);
	}

	/** Grants the asked permissions at once and reports the token update. */
	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		mPermissions.removeAll(request.mPermissions);
		mPermissions.addAll(request.mPermissions);
		report(SessionState.OPENED_TOKEN_UPDATED);
	}

	/** Nothing is ever pending, so no result belongs to the session. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	private void report(SessionState state) {
		mState = state;
		if (mCallback != null) {
			mCallback.call(this, state, null);
		}
	}
}
