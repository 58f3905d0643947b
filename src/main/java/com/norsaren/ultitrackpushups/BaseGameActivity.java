package com.norsaren.ultitrackpushups;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.plus.PlusClient;

/**
 * Base activity that owns the games and Plus clients. beginUserInitiatedSignIn connects both and
 * reports the outcome through onSignInSucceeded or onSignInFailed.
 */
public abstract class BaseGameActivity extends Activity {

	private GamesClient mGamesClient;
	private PlusClient mPlusClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGamesClient = new GamesClient(this);
		mPlusClient = new PlusClient(this);
	}

	public GamesClient getGamesClient() {
		return mGamesClient;
	}

	public PlusClient getPlusClient() {
		return mPlusClient;
	}

	/**
	 * Sign-in succeeds only when both clients connect.
	 */
	public void beginUserInitiatedSignIn() {
		mGamesClient.connect();
		mPlusClient.connect();
		if (mGamesClient.isConnected() && mPlusClient.isConnected()) {
			onSignInSucceeded();
		} else {
			onSignInFailed();
		}
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
