/*
 * Plays whole workout days through MainActivity's real screens under Robolectric, starting each
 * from the week, day and level put in preferences before sign-in. Small helpers tap views and idle
 * the main looper, read texts, round views, the wheel's private progress and the rep picker, and
 * finish a day round by round. The assertions then check the saved journal, the games client log,
 * the advanced preferences and the Share screen. Every helper works on mActivity, which
 * startWorkout sets, so startWorkout must run first.
 */
package com.norsaren.ultitrackpushups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.norsaren.ultitrackpushups.models.Set;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A workout day, round by round, from Home's Workout button, then the Share screen it opens
 * and its Facebook, Google+ and Home buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

	/**
	 * The activity under test, null until startWorkout runs.
	 */
	private MainActivity mActivity;

	/** Signs in on the given week, day and level (no test that day) and taps Workout. */
	private void startWorkout(String week, String day, String level) {
		// Written before signedIn starts the activity, so the workout reads these values when it
		// opens.
		TestApp.preferences().edit().putString("pref_week", week).putString("pref_day", day)
				.putString("pref_level", level).commit();
		mActivity = TestApp.signedIn();
		tap(R.id.workout_button);
	}

	/**
	 * Idling after the click lets posted work such as fragment changes run before the next check.
	 */
	private void tap(int id) {
		mActivity.findViewById(id).performClick();
		TestApp.idle();
	}

	private String text(int id) {
		return ((TextView) mActivity.findViewById(id)).getText().toString();
	}

	/**
	 * Round views carry their position as view id, so index 0 is the first round and an index past
	 * the last gives null.
	 */
	private TextView round(int index) {
		return (TextView) mActivity.findViewById(R.id.set_layout).findViewById(index);
	}

	private int wheel() {
		// mProgress is private, so it is read by reflection; in the first test it is the seconds
		// left times 6, so 60 seconds shows as 360.
		return ReflectionHelpers.getField(mActivity.findViewById(R.id.mProgressWheel), "mProgress");
	}

	private NumberPicker picker() {
		return (NumberPicker) mActivity.findViewById(R.id.mPushUpPicker);
	}

	/** Picks the given reps for each round and cuts each rest short with zero-out. */
	private void finishDay(int... reps) {
		// Each round sets the reps and completes; zero-out skips the rest after every round but
		// the last, since completing the last round ends the day and opens Share.
		for (int i = 0; i < reps.length; i++) {
			picker().setValue(reps[i]);
			tap(R.id.mCompleteButton);
			if (i < reps.length - 1)
				tap(R.id.mZeroOutButton);
		}
	}

	private static List<String> games() {
		// The messages the games client logged, in order.
		return ShadowLog.getLogsForTag("GamesClient").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	@Test
	public void wholeDayRestsBetweenRoundsThenSavesAndAdvancesToNextWeek() {
		// Progress starts at 5 so the test can see it move to 6.
		TestApp.preferences().edit().putString("pref_progress", "5").commit();
		startWorkout("2", "3", "3");
		assertEquals("2 3 3", text(R.id.mWeekNumberText) + " " + text(R.id.mDayNumberText) + " " + text(R.id.mLevelNumberText));
		// Each round's target for week 2, day 3, level 3; the picker starts on each one.
		int[] targets = {19, 21, 19, 18, 22};
		for (int i = 0; i < targets.length; i++)
			assertEquals(String.valueOf(targets[i]), round(i).getText().toString());
		assertEquals(null, round(targets.length));
		float big = round(0).getTextSize();
		int[] reps = {9, 10, 25, 50, 20};
		for (int i = 0; i < 4; i++) {
			assertEquals(targets[i], picker().getValue());
			picker().setValue(reps[i]);
			// No idle after this click, so the countdown is checked at 60 and 360 before its first
			// tick.
			mActivity.findViewById(R.id.mCompleteButton).performClick();
			assertEquals(View.GONE, mActivity.findViewById(R.id.counter_layout).getVisibility());
			assertEquals(View.VISIBLE, mActivity.findViewById(R.id.countdown_layout).getVisibility());
			assertEquals("60 360", text(R.id.mCountDownText) + " " + wheel());
			// The timer ticks once at its start, then once a second.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			// Ten seconds give eleven ticks, the start one plus ten, so 60 becomes 49 and the
			// wheel 49 times 6, which is 294.
			assertEquals("49 294", text(R.id.mCountDownText) + " " + wheel());
			mActivity.findViewById(R.id.mAddThirtyButton).performClick();
			// Add-thirty moves 49 to 79 at once.
			assertEquals("79", text(R.id.mCountDownText));
			tap(R.id.mZeroOutButton);
			assertEquals(View.VISIBLE, mActivity.findViewById(R.id.counter_layout).getVisibility());
			assertEquals(View.GONE, mActivity.findViewById(R.id.countdown_layout).getVisibility());
			// The next round is drawn at the full size and the finished one shrinks.
			assertEquals(big, round(i + 1).getTextSize(), 0.01f);
			assertTrue(round(i).getTextSize() < big);
		}
		assertEquals(targets[4], picker().getValue());
		picker().setValue(reps[4]);
		tap(R.id.mCompleteButton);

		// A fresh DBHelper reads the saved journal: one row for the day, holding its date, level,
		// day, week and reps per round.
		List<Set> journal = new DBHelper(mActivity).getJournal();
		assertEquals(1, journal.size());
		Set day = journal.get(0);
		assertEquals(LocalDate.now() + " 3 3 2 9,10,25,50,20", day.getmDate() + " " + day.getmLevel() + " "
				+ day.getmDay() + " " + day.getmWeek() + " " + day.getmTotalRound());
		// 114 is the day's total, 9+10+25+50+20; the first unlock comes from sign-in.
		assertEquals(Arrays.asList("unlock achievement_accepted", "unlock achievement_tinman",
				"unlock achievement_tinman", "unlock achievement_quarter",
				"unlock achievement_tinman", "unlock achievement_quarter", "unlock achievement_halfway",
				"unlock achievement_tinman", "increment achievement_5_century 114", "increment achievement_millennium 114",
				"increment achievement_millennium2 114", "increment achievement_centurian 114",
				"score leaderboard_single 114"), games());
		// Day 3 of week 2 rolls over to day 1 of week 3.
		assertEquals("3", TestApp.preferences().getString("pref_week", null));
		assertEquals("1", TestApp.preferences().getString("pref_day", null));
		assertEquals("6", TestApp.preferences().getString("pref_progress", null));
		assertTrue(TestApp.content(mActivity) instanceof ShareFragment);
	}

	@Test
	public void lastDayOfWeekSixWrapsToWeekOneAndCompletesProgram() {
		// Progress 17 on week 6, day 3: finishing must reset progress to 0, week and day to 1, and
		// unlock the completed achievement.
		TestApp.preferences().edit().putString("pref_progress", "17").commit();
		startWorkout("6", "3", "1");
		// The first rest runs out on its own
		tap(R.id.mCompleteButton);
		// Idling 120 seconds lets the rest run out with no zero-out, and the counter comes back on
		// its own.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
		assertEquals(View.VISIBLE, mActivity.findViewById(R.id.counter_layout).getVisibility());
		assertEquals(16, picker().getValue());
		// The remaining rounds of the day, after the one completed above.
		finishDay(16, 14, 13, 17);

		assertEquals("1", TestApp.preferences().getString("pref_week", null));
		assertEquals("1", TestApp.preferences().getString("pref_day", null));
		assertEquals("0", TestApp.preferences().getString("pref_progress", null));
		assertTrue(games().contains("unlock achievement_completed"));
		assertTrue(TestApp.content(mActivity) instanceof ShareFragment);
	}

	@Test
	public void shareShowsLastDayAndPostsToFacebookOnThirdTap() {
		// Session and sFeed are static and outlive a test, so both are reset first.
		ReflectionHelpers.setStaticField(Session.class, "sActive", null);
		RequestAsyncTask.sFeed.clear();
		startWorkout("1", "2", "1");
		finishDay(3, 8, 3, 2, 6);
		assertEquals("jane.doe", text(R.id.username_text));
		// 22 is 3+8+3+2+6.
		assertEquals("22 times!", text(R.id.total_text));
		Object graph = mActivity.findViewById(R.id.graph_round);
		// The graph's private lines and points are read by reflection: one line, with x the round
		// index and y that round's reps.
		List<?> lines = ReflectionHelpers.getField(graph, "mLines");
		assertEquals(1, lines.size());
		List<?> points = ReflectionHelpers.getField(lines.get(0), "mPoints");
		float[] expected = {3, 8, 3, 2, 6};
		assertEquals(expected.length, points.size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(i, (float) ReflectionHelpers.getField(points.get(i), "mX"), 0f);
			assertEquals(expected[i], (float) ReflectionHelpers.getField(points.get(i), "mY"), 0f);
		}
		assertEquals(0f, (float) ReflectionHelpers.getField(graph, "mMinY"), 0f);
		assertEquals(13f, (float) ReflectionHelpers.getField(graph, "mMaxY"), 0f);

		// The first tap only opens a session with read permission and asks for another tap.
		tap(R.id.share_button_facebook);
		assertEquals("Logged into facebook, click share again", ShadowToast.getTextOfLatestToast());
		assertTrue(Session.getActiveSession().isOpened());
		// The second tap adds publish_actions but posts nothing yet.
		tap(R.id.share_button_facebook);
		assertTrue(Session.getActiveSession().getPermissions().contains("publish_actions"));
		assertTrue(RequestAsyncTask.sFeed.isEmpty());
		// Runs async tasks inline, so the third tap's post reaches sFeed before the check.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		tap(R.id.share_button_facebook);
		assertEquals(1, RequestAsyncTask.sFeed.size());
		Bundle post = RequestAsyncTask.sFeed.get(0);
		// The post's description carries the day's total.
		assertTrue(post.getString("description").contains(" 22 "));
		assertEquals("Shared to Facebook!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOnGooglePlusThenHome() {
		startWorkout("1", "2", "1");
		finishDay(3, 5, 3, 2, 6);

		tap(R.id.share_button_google);
		Intent share = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// 19 is 3+5+3+2+6.
		assertEquals("I just did 19 push-ups with " + mActivity.getString(R.string.play_url),
				share.getStringExtra(Intent.EXTRA_TEXT));
		tap(R.id.home_button);
		assertTrue(TestApp.content(mActivity) instanceof HomeFragment);
	}

	@Test
	public void backDuringRestStopsTheCountdown() {
		startWorkout("1", "2", "1");
		// Completing the first round starts the rest countdown.
		tap(R.id.mCompleteButton);
		// Back, as the platform's onBackPressed does it, pops the workout off the back stack.
		mActivity.getFragmentManager().popBackStackImmediate();
		assertTrue(TestApp.content(mActivity) instanceof HomeFragment);
		// The test passes only if the countdown's remaining ticks run without error once the
		// workout screen is gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
	}
}
