/*
 * Robolectric tests that open the drawer, step its slide to the end, tap an item and check that
 * the drawer closed again. The first test checks where each of the seven positions leads:
 * fragments for Home, Journal and Settings, activities started for a result for the two games
 * items, an email chooser for support, and a store link. The second test stores the signed-in flag
 * without adding an account, so this launch's sign-in fails. The games items then start nothing
 * until an account is added and a tap connects the games client.
 */
package com.norsaren.ultitrackpushups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

/**
 * Each of the drawer's seven items, tapped with the drawer open.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	private MainActivity mActivity;
	private NavigationDrawerFragment mDrawer;

	// Robolectric draws no frames, so the drawer's slide is stepped through computeScroll.
	private void settle(DrawerLayout drawerLayout) {
		// Sixty frames of 16 ms each give the slide almost a second of looper time, and
		// computeScroll advances the drawer's scroller after each frame.
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(mActivity.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawerLayout.computeScroll();
		}
		TestApp.idle();
	}

	private void tap(int position) {
		DrawerLayout drawerLayout = (DrawerLayout) mActivity.findViewById(R.id.drawer_layout);
		drawerLayout.openDrawer(Gravity.START);
		settle(drawerLayout);
		// Checked before the tap so the test knows each item was reached with the drawer open.
		assertTrue(mDrawer.isDrawerOpen());
		ListView list = (ListView) mDrawer.getView();
		// Passes the row's view, its position and the position as the id; selectItem uses only the
		// position.
		list.performItemClick(list.getChildAt(position), position, position);
		settle(drawerLayout);
		// selectItem closes the drawer after every tap, including taps that open another activity.
		assertFalse(mDrawer.isDrawerOpen());
	}

	@Test
	public void everyItemReachesItsScreen() {
		mActivity = TestApp.signedIn();
		mDrawer = (NavigationDrawerFragment) mActivity.getFragmentManager().findFragmentById(R.id.navigation_drawer);
		ShadowActivity shadow = shadowOf(mActivity);
		// Taken as a baseline so the count below measures only the two taps that follow.
		int backStack = mActivity.getFragmentManager().getBackStackEntryCount();

		tap(1);
		assertTrue(TestApp.content(mActivity) instanceof JournalFragment);
		tap(0);
		assertTrue(TestApp.content(mActivity) instanceof HomeFragment);
		// Journal and then Home each add one back-stack entry, so the count grows by 2.
		assertEquals(backStack + 2, mActivity.getFragmentManager().getBackStackEntryCount());

		tap(2);
		ShadowActivity.IntentForResult achievements = shadow.getNextStartedActivityForResult();
		// Each games item is started for a result with its own request code: 1775 for achievements
		// and 1776 for the leaderboard.
		assertEquals(1775, achievements.requestCode);
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", achievements.intent.getAction());
		tap(3);
		ShadowActivity.IntentForResult leaderboard = shadow.getNextStartedActivityForResult();
		assertEquals(1776, leaderboard.requestCode);
		assertEquals("leaderboard_single", leaderboard.intent.getStringExtra("leaderboard"));

		tap(4);
		assertTrue(TestApp.content(mActivity) instanceof SettingsFragment);

		tap(5);
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("support@pushupapp.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("UT Push-up Challenge", email.getStringExtra(Intent.EXTRA_SUBJECT));

		tap(6);
		assertEquals("market://details?id=com.norsaren.ultitrackpushups",
				shadow.getNextStartedActivity().getDataString());
	}

	@Test
	public void gamesItemsAndShareSignInAgainWhenThisLaunchFailedToSignIn() {
		// A stored sign-in unlocks the drawer, but with no account this launch's sign-in fails.
		TestApp.preferences().edit().putBoolean("pref_signedin", true).commit();
		mActivity = Robolectric.setupActivity(MainActivity.class);
		TestApp.idle();
		mDrawer = (NavigationDrawerFragment) mActivity.getFragmentManager().findFragmentById(R.id.navigation_drawer);
		HomeFragment home = (HomeFragment) TestApp.content(mActivity);
		RoboMenu menu = new RoboMenu(mActivity);
		home.onCreateOptionsMenu(menu, mActivity.getMenuInflater());
		assertTrue(home.onOptionsItemSelected(menu.findItem(R.id.action_share_google)));
		// With this launch's sign-in failed, the share item still starts an activity for a result
		// with code 24.
		assertEquals(24, shadowOf(mActivity).getNextStartedActivityForResult().requestCode);

		tap(2);
		tap(3);
		// Neither games tap started anything while the games client is not connected.
		assertNull(shadowOf(mActivity).getNextStartedActivityForResult());
		TestApp.addGoogleAccount();
		tap(2);
		// Once an account exists, tapping a games item again connects the games client.
		assertTrue(mActivity.getGamesClient().isConnected());
	}
}
