/*
 * Drives games sign-in through MainActivity under Robolectric, using TestApp's shared steps for
 * preferences, the account and looper idling. Each test checks the stored preferences, the
 * start-edge drawer's lock mode and which fragment fills the container, which together tell a
 * signed-in app from a signed-out one.
 */
package com.norsaren.ultitrackpushups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Games sign-in from the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * Reads the lock mode of the drawer at the start edge, which is locked closed while signed
	 * out.
	 */
	private static int drawerLock(MainActivity activity) {
		return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).getDrawerLockMode(Gravity.START);
	}

	@Test
	public void signInStoresPersonUnlocksDrawerAndShowsHome() {
		MainActivity activity = TestApp.signedIn();

		// The stored name is the account name up to the @, and the picture URL is built from the
		// full account name.
		assertEquals("jane.doe", TestApp.preferences().getString("pref_name", null));
		assertEquals("https://plus.google.com/s2/photos/profile/jane.doe@gmail.com?sz=300",
				TestApp.preferences().getString("pref_picurl", null));
		assertTrue(TestApp.preferences().getBoolean("pref_signedin", false));
		assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock(activity));
		assertTrue(TestApp.content(activity) instanceof HomeFragment);
		// The games client logs each call under this tag, so the log shows the achievement
		// unlocked on sign-in.
		assertTrue(ShadowLog.getLogsForTag("GamesClient").stream()
				.anyMatch(log -> log.msg.equals("unlock achievement_accepted")));
	}

	@Test
	public void signInWithoutAccountFailsAndStaysLocked() {
		// No account is added here, so tapping sign-in has nothing to sign in with.
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		TestApp.idle();
		activity.findViewById(R.id.sign_in_button).performClick();
		TestApp.idle();

		assertFalse(TestApp.preferences().contains("pref_name"));
		assertFalse(TestApp.preferences().getBoolean("pref_signedin", false));
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLock(activity));
		assertTrue(TestApp.content(activity) instanceof SignInFragment);
	}

	@Test
	public void storedSignInSignsInAgainAtStartAndOpensHome() {
		// An account plus the stored flag is all that is set up, and no tap is made, so the
		// connection must come from start-up alone.
		TestApp.addGoogleAccount();
		TestApp.preferences().edit().putBoolean("pref_signedin", true).commit();

		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		TestApp.idle();

		assertTrue(activity.getGamesClient().isConnected());
		assertTrue(TestApp.content(activity) instanceof HomeFragment);
	}
}
