package com.norsaren.ultitrackpushups;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared steps of the job tests: a Google account on the device, the app started, and the
 * sign-in button tapped, as a user would.
 */
public class TestApp {

	public static SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	public static void addGoogleAccount() {
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
				.addAccount(new Account("jane.doe@gmail.com", "com.google"));
	}

	/** Starts the app with a Google account and taps sign in; the app then shows Home. */
	public static MainActivity signedIn() {
		addGoogleAccount();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		idle();
		activity.findViewById(R.id.sign_in_button).performClick();
		idle();
		return activity;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Fragment content(MainActivity activity) {
		return activity.getFragmentManager().findFragmentById(R.id.container);
	}
}
