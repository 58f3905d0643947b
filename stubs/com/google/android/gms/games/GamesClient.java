/**
 * Stand-in for Google Play games' GamesClient: there is no games server here. Sign-in succeeds
 * only when the device has an account of type "com.google"; achievements and scores are logged
 * under the tag "GamesClient". Like the real client, a disconnected one refuses these calls.
 */
package com.google.android.gms.games;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GamesClient {

	private static final String TAG = "GamesClient";
	Context mContext;
	String mAccountName;

	public GamesClient(Context context) {
		mContext = context;
	}

	// Connects with the device's first Google account, if it has one.
	public void connect() {
		Account[] accounts = AccountManager.get(mContext).getAccountsByType("com.google");
		mAccountName = accounts.length > 0 ? accounts[0].name : null;
	}

	public boolean isConnected() {
		return mAccountName != null;
	}

	public String getCurrentAccountName() {
		return mAccountName;
	}

	private void checkConnected() {
		if (!isConnected())
			throw new IllegalStateException("Not connected. Call connect() first.");
	}

	public void unlockAchievement(String id) {
		checkConnected();
		Log.i(TAG, "unlock " + id);
	}

	public void incrementAchievement(String id, int numSteps) {
		checkConnected();
		Log.i(TAG, "increment " + id + " " + numSteps);
	}

	public void submitScore(String leaderboardId, long score) {
		checkConnected();
		Log.i(TAG, "score " + leaderboardId + " " + score);
	}

	public Intent getAchievementsIntent() {
		checkConnected();
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}

	public Intent getLeaderboardIntent(String leaderboardId) {
		checkConnected();
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboard", leaderboardId);
	}
}
