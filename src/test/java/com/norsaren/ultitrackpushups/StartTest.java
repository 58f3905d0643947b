package com.norsaren.ultitrackpushups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app starts on the sign-in screen with the drawer locked, the failed Amazon ad gives way
 * to AdMob, and the database is created from its asset.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsOnSignInWithLockedDrawerAndAdMob() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof SignInFragment);
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adMobView).getVisibility());
		assertEquals("2,4,2,1,5", new DBHelper(activity).getNextDay("1", "1", "1"));
	}
}
