/*
 * Robolectric tests for the journal. Three entries are saved out of date order through DBHelper
 * and the journal is opened through the activity's drawer callback. The first test checks that the
 * cards are sorted by date with each entry's total, and that the overflow popup deletes a row from
 * both the database and the list. The second test opens the graph, checks that it plots each total
 * against its index, shares it as a PNG through the media store, and returns to the journal. Two
 * extra shadows let the image decoder and back handling work under Robolectric.
 */
package com.norsaren.ultitrackpushups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.norsaren.ultitrackpushups.models.Set;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The journal's cards with their popup delete, and the journal graph with its share.
 */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {

	private MainActivity mActivity;

	/**
	 * Robolectric's legacy graphics has no decoder for a file descriptor on SDK 35, and
	 * MediaStore.Images.Media.insertImage(resolver, path, ..) opens the file that way; read it as a stream.
	 */
	@Implements(ImageDecoder.class)
	public static class ShadowFileImageDecoder extends ShadowImageDecoder {
		@Implementation
		protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source source) {
			// Wraps the descriptor in a stream and hands it to the stream-based creator with a
			// 4096-byte buffer.
			return nCreate(new FileInputStream(fd), new byte[4096], animated, source);
		}
	}

	/** Robolectric's Activity.onBackPressed only finishes; the platform's pops the back stack first. */
	@Implements(Activity.class)
	public static class ShadowBackActivity extends ShadowActivity {
		/**
		 * The activity this shadow stands over, needed to reach its real method.
		 */
		@RealObject Activity mRealActivity;

		@Implementation
		protected void onBackPressed() {
			// Calls the platform's own onBackPressed directly, not this shadow's, so the back
			// stack is popped as it is on a device.
			reflector(PlatformBack.class, mRealActivity).onBackPressed();
		}
	}

	@ForType(Activity.class)
	interface PlatformBack {
		@Direct void onBackPressed();
	}

	/**
	 * Note the argument order is date, level, day, week, unlike the card columns checked below.
	 */
	private static void save(String date, int level, int day, int week, String rounds) {
		Set set = new Set();
		set.setmDate(date);
		set.setmLevel(level);
		set.setmDay(day);
		set.setmWeek(week);
		set.setmTotalRound(rounds);
		new DBHelper(RuntimeEnvironment.getApplication()).onSaveToJournal(set);
	}

	// Saved out of date order; the journal lists them oldest first.
	private static void saveJournal() {
		save("2024-03-05", 3, 2, 4, "20,18,18,16,25");
		save("2024-03-01", 1, 1, 1, "2,3,2,2,3");
		save("2024-03-03", 2, 3, 2, "10,12,8,8,12");
	}

	// Drawer item 1, as the drawer's tap calls it.
	private Fragment openJournal() {
		mActivity.onNavigationDrawerItemSelected(1, mActivity.getString(R.string.title_journal));
		TestApp.idle();
		return TestApp.content(mActivity);
	}


	// The activity's menu skips super, so the screen's own menu is built and its item picked.
	private void pick(Fragment fragment, int item) {
		RoboMenu menu = new RoboMenu(mActivity);
		fragment.onCreateOptionsMenu(menu, mActivity.getMenuInflater());
		assertTrue(fragment.onOptionsItemSelected(menu.findItem(item)));
		TestApp.idle();
	}

	/**
	 * Part 0 of a card is its header, holding the title and the overflow button; part 1 is its
	 * body.
	 */
	private static ViewGroup card(ListView list, int index, int part) {
		return (ViewGroup) ((ViewGroup) list.getChildAt(index)).getChildAt(part);
	}

	private static String title(ListView list, int index) {
		return ((TextView) card(list, index, 0).getChildAt(0)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void cardsListEntriesOldestFirstAndPopupDeletes() {
		mActivity = TestApp.signedIn();
		ListView list = (ListView) openJournal().getView().findViewById(R.id.journal_listview);
		// The journal starts empty. Entries are saved afterwards and the screen is opened again so
		// it reloads them.
		assertEquals(0, list.getAdapter().getCount());

		saveJournal();
		list = (ListView) openJournal().getView().findViewById(R.id.journal_listview);
		// Totals are the sums of the rounds: 2+3+2+2+3 is 12, 10+12+8+8+12 is 50, and
		// 20+18+18+16+25 is 97.
		String[][] cards = { { "2024-03-01", "1", "1", "1", "2,3,2,2,3", "12" },
				{ "2024-03-03", "2", "3", "2", "10,12,8,8,12", "50" },
				{ "2024-03-05", "3", "2", "4", "20,18,18,16,25", "97" } };
		// All three cards are laid out, so child indexes match list positions.
		assertEquals(3, list.getChildCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(cards[i][0], title(list, i));
			View body = card(list, i, 1);
			assertEquals(cards[i][1], text(body, R.id.mLevelText));
			assertEquals(cards[i][2], text(body, R.id.mDayText));
			assertEquals(cards[i][3], text(body, R.id.mWeekText));
			assertEquals(cards[i][4], text(body, R.id.mRoundsText));
			assertEquals(cards[i][5], text(body, R.id.mTotalText));
		}

		// The middle card's overflow menu deletes its row.
		card(list, 1, 0).getChildAt(1).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// Calls the popup's listener directly with the delete item, as a tap on that item would.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_delete));
		TestApp.idle();
		// The row is gone from the database, and the open list shrinks without being reopened.
		assertEquals(2, new DBHelper(mActivity).getJournal().size());
		assertEquals(2, list.getChildCount());
		assertEquals("2024-03-01", title(list, 0));
		assertEquals("2024-03-05", title(list, 1));
	}

	@Test
	@Config(shadows = { ShadowFileImageDecoder.class, ShadowBackActivity.class })
	public void graphPlotsTotalsSharesAndGoesBack() {
		// Entries are saved before sign-in, so the journal has data when the graph is built.
		saveJournal();
		mActivity = TestApp.signedIn();
		pick(openJournal(), R.id.action_graph);
		Fragment graph = TestApp.content(mActivity);
		ViewGroup chartLayout = (ViewGroup) graph.getView().findViewById(R.id.chart_layout);
		assertTrue(chartLayout.getChildAt(0) instanceof GraphicalView);
		// The chart view's dataset is read through its mDataset field.
		XYMultipleSeriesDataset dataset = ReflectionHelpers.getField(chartLayout.getChildAt(0), "mDataset");
		assertEquals(1, dataset.getSeriesCount());
		XYSeries series = dataset.getSeriesAt(0);
		double[] totals = { 12, 50, 97 };
		assertEquals(3, series.getItemCount());
		for (int i = 0; i < 3; i++) {
			// x is the entry's index in date order and y is its total.
			assertEquals(i, series.getX(i), 0);
			assertEquals(totals[i], series.getY(i), 0);
		}

		// The media store has no provider here; its first image's stream is caught instead.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The address the first image inserted into the media store is expected to get.
		Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		// Bytes written to that address are collected here.
		shadowOf(mActivity.getContentResolver()).registerOutputStream(image, stored);
		pick(graph, R.id.action_share_graph_google);
		Bitmap png = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "graph.png").getPath());
		// The saved PNG has the size of the chart layout it was drawn from.
		assertEquals(chartLayout.getWidth(), png.getWidth());
		assertEquals(chartLayout.getHeight(), png.getHeight());
		assertTrue(stored.size() > 0);
		Intent share = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.google.android.apps.plus", share.getPackage());
		assertEquals("My Push-up Graph from " + mActivity.getString(R.string.play_url),
				share.getStringExtra(Intent.EXTRA_TEXT));
		// The share carries the media store address, not the file path.
		assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));

		pick(graph, R.id.action_journal);
		// Picking the journal item must leave JournalFragment in the content area again.
		assertTrue(TestApp.content(mActivity) instanceof JournalFragment);
	}
}
