/*
 * Robolectric tests for the screens reached after signing in. Home should show the stored week,
 * day and level, the newest journal rounds, the next day's counts, a two-slice pie and an avatar
 * read from external storage. Its share item and workout button are also checked. The placement
 * dialog is checked for a valid and an invalid answer, processTestResults is checked at each level
 * edge, and the Settings choices are shown to flow back into Home and Workout.
 */
package com.norsaren.ultitrackpushups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceScreen;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsaren.ultitrackpushups.models.Set;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Home, the placement test dialog and Settings, each reached by signing in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Every entry uses week 2, day 2 and level 2, so only the date and the rounds differ between
	 * entries.
	 */
	private static void journal(String date, String rounds) {
		Set entry = new Set();
		entry.setmDate(date);
		entry.setmWeek(2);
		entry.setmDay(2);
		entry.setmLevel(2);
		entry.setmTotalRound(rounds);
		new DBHelper(RuntimeEnvironment.getApplication()).onSaveToJournal(entry);
	}

	/**
	 * Passes a null view because the drawer's click listener uses only the position.
	 */
	private static void tapDrawer(MainActivity activity, int position) {
		ListView list = (ListView) activity.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
		list.performItemClick(null, position, position);
		TestApp.idle();
	}

	@Test
	public void homeShowsProgressPieAvatarSharesAndOpensWorkout() throws Exception {
		// Stored as strings, the way the Settings list preferences store them.
		TestApp.preferences().edit().putString("pref_week", "2").putString("pref_day", "3")
				.putString("pref_level", "2").commit();
		// The newer entry is saved first, so the date decides and not the row order.
		journal("2024-03-05", "10,12,10,9,13");
		journal("2024-03-01", "8,10,8,7,11");
		// Mounted, so the external storage directory can be written and read.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		// Writes a 30 by 20 red PNG under the name Home loads its avatar from. The width and the
		// red pixel checked below prove the picture came from this file.
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "UT90.png"))) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		MainActivity activity = TestApp.signedIn();
		HomeFragment home = (HomeFragment) TestApp.content(activity);

		assertEquals("2", text(activity, R.id.text_week));
		assertEquals("3", text(activity, R.id.text_day));
		assertEquals("2", text(activity, R.id.text_level));
		// The newest entry by date is shown, even though it was saved first.
		assertEquals("10,12,10,9,13", text(activity, R.id.lastround_textview));
		// Each count is the newest round's count plus two, for example 10 becomes 12 and 13
		// becomes 15.
		assertEquals("12,14,12,11,15", text(activity, R.id.nextday_textview));
		List<?> slices = ReflectionHelpers.getField(activity.findViewById(R.id.mProgressGraph), "mSlices");
		assertEquals(2, slices.size());
		// The values 5 and 13 give a total of 18, so PieGraph sweeps 100 and 260 degrees; 13 is
		// also the largest count in the newest round.
		assertEquals(5f, (float) ReflectionHelpers.getField(slices.get(0), "mValue"), 0);
		assertEquals(13f, (float) ReflectionHelpers.getField(slices.get(1), "mValue"), 0);
		assertEquals(activity.getResources().getColor(R.color.UTBlue), (int) ReflectionHelpers.getField(slices.get(0), "mColor"));
		// The avatar drawable is read through its mBitmap field to compare the picture itself.
		Bitmap avatar = ReflectionHelpers.getField(((ImageView) activity.findViewById(R.id.avatar_imageview)).getDrawable(), "mBitmap");
		assertEquals(30, avatar.getWidth());
		assertEquals(Color.RED, avatar.getPixel(10, 10));

		RoboMenu menu = new RoboMenu(activity);
		home.onCreateOptionsMenu(menu, activity.getMenuInflater());
		// A handled menu item returns true.
		assertTrue(home.onOptionsItemSelected(menu.findItem(R.id.action_share_google)));
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(24, started.requestCode);
		Intent share = started.intent;
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Setting the package sends the share only to that app.
		assertEquals("com.google.android.apps.plus", share.getPackage());
		assertEquals(activity.getString(R.string.try_app), share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(activity.getString(R.string.play_url), share.getStringExtra("com.google.android.apps.plus.CONTENT_URL"));
		// The share also goes through the games client, which logs the unlock under its own tag.
		assertTrue(ShadowLog.getLogsForTag("GamesClient").stream()
				.anyMatch(log -> log.msg.equals("unlock achievement_share")));

		activity.findViewById(R.id.workout_button).performClick();
		TestApp.idle();
		assertTrue(TestApp.content(activity) instanceof WorkoutFragment);
	}

	@Test
	public void failedAvatarDownloadLeavesNoPictureAndNoFile() {
		// An account lets sign-in succeed. The picture address points at port 1 of localhost,
		// where no connection can be made, so the download fails.
		TestApp.addGoogleAccount();
		TestApp.preferences().edit().putBoolean("pref_signedin", true)
				.putString("pref_picurl", "http://localhost:1/photo.png").commit();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Runs background tasks inline, so the failed download has finished before the assertions.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		TestApp.idle();

		assertTrue(TestApp.content(activity) instanceof HomeFragment);
		// The test expects no drawable and no saved file when the download gives nothing.
		assertNull(((ImageView) activity.findViewById(R.id.avatar_imageview)).getDrawable());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "UT90.png").exists());
	}

	@Test
	public void placementTestNumberSetsLevelAndIsNotAskedAgain() {
		MainActivity activity = TestApp.signedIn();
		// The placement dialog for test 1 is up right after the first signed-in launch.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.test_1),
				((TextView) dialog.findViewById(R.id.test_text)).getText().toString());

		((EditText) dialog.findViewById(R.id.edittext_results)).setText("16");
		dialog.findViewById(R.id.button_ok).performClick();
		TestApp.idle();

		assertFalse(dialog.isShowing());
		assertEquals("3", TestApp.preferences().getString("pref_level", null));
		assertTrue(TestApp.preferences().getBoolean("pref_test_1", false));
		assertTrue(TestApp.content(activity) instanceof HomeFragment);
		assertEquals("3", text(activity, R.id.text_level));
		// The same dialog is still the latest one, so no second dialog was opened after a valid
		// answer.
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void placementTestNonNumberToastsAndAsksAgain() {
		MainActivity activity = TestApp.signedIn();
		Dialog dialog = ShadowDialog.getLatestDialog();

		((EditText) dialog.findViewById(R.id.edittext_results)).setText("ten");
		dialog.findViewById(R.id.button_ok).performClick();
		TestApp.idle();

		assertEquals("Please enter a number", ShadowToast.getTextOfLatestToast());
		assertFalse(TestApp.preferences().contains("pref_level"));
		assertFalse(TestApp.preferences().contains("pref_test_1"));
		Dialog again = ShadowDialog.getLatestDialog();
		// A new dialog instance means the question is asked again.
		assertNotSame(dialog, again);
		assertTrue(again.isShowing());
		assertTrue(TestApp.content(activity) instanceof HomeFragment);
	}

	/** Every test's shipped row: up to Level1 is level 1, Level2_1 to Level2_2 level 2, Level3_1 on level 3. */
	@Test
	public void testResultsPlaceOnLevelsAtTheEdgesOfEachShippedRow() {
		Context context = RuntimeEnvironment.getApplication();
		// testNumber, then Level1, Level2_1, Level2_2, Level3_1 as in src/main/sql/UTPU.sql
		int[][] rows = { { 1, 5, 6, 15, 16 }, { 2, 10, 11, 25, 26 }, { 3, 15, 16, 35, 36 } };
		// Index 0 is never read because edge starts at 1, so it lines up with the row's
		// test-number column.
		String[] levels = { null, "1", "2", "2", "3" };
		for (int[] row : rows) {
			String number = String.valueOf(row[0]);
			for (int edge = 1; edge < row.length; edge++) {
				new Methods().processTestResults(number, String.valueOf(row[edge]), context);
				assertEquals("test " + number + ", " + row[edge], levels[edge],
						TestApp.preferences().getString("pref_level", null));
			}
			// Each call marks the test as taken, and each later call overwrites pref_level.
			assertTrue(TestApp.preferences().getBoolean("pref_test_" + number, false));
		}
	}

	@Test
	public void settingsStoreDigitsThatHomeAndWorkoutShow() {
		// Marks test 1 as already taken before signing in.
		TestApp.preferences().edit().putBoolean("pref_test_1", true).commit();
		MainActivity activity = TestApp.signedIn();
		tapDrawer(activity, 4);
		SettingsFragment settings = (SettingsFragment) TestApp.content(activity);
		PreferenceScreen screen = settings.getPreferenceScreen();
		// Settings holds three preferences, and kHide is not among them.
		assertEquals(3, screen.getPreferenceCount());
		assertNull(settings.findPreference("kHide"));

		ListView list = (ListView) settings.getView().findViewById(android.R.id.list);
		// Clicked indexes for week, day and level. Each stored value is the clicked index plus
		// one, so 3 gives week "4".
		int[] choices = { 3, 1, 2 };
		for (int position = 0; position < 3; position++) {
			list.performItemClick(null, position, position);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			shadowOf(dialog).clickOnItem(choices[position]);
			// ListPreference posts the dismiss to the dialog's decor view, which Robolectric never
			// attaches, so the dismiss that stores the choice is made here.
			dialog.dismiss();
			// Runs the work posted by the dismiss before the next list tap.
			TestApp.idle();
		}
		assertEquals("4", TestApp.preferences().getString("pref_week", null));
		assertEquals("2", TestApp.preferences().getString("pref_day", null));
		assertEquals("3", TestApp.preferences().getString("pref_level", null));

		tapDrawer(activity, 0);
		assertEquals("4", text(activity, R.id.text_week));
		assertEquals("2", text(activity, R.id.text_day));
		assertEquals("3", text(activity, R.id.text_level));
		// With no journal entries, the last round reads N/A.
		assertEquals("N/A", text(activity, R.id.lastround_textview));
		assertEquals("24,26,24,23,27", text(activity, R.id.nextday_textview));

		activity.findViewById(R.id.workout_button).performClick();
		TestApp.idle();
		assertEquals("4", text(activity, R.id.mWeekNumberText));
		assertEquals("2", text(activity, R.id.mDayNumberText));
		assertEquals("3", text(activity, R.id.mLevelNumberText));
		// The first child of the set layout, with id 0, shows the first of the next day's counts.
		assertEquals("24", ((TextView) activity.findViewById(R.id.set_layout).findViewById(0)).getText().toString());
	}
}
