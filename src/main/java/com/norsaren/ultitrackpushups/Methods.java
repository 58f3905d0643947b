package com.norsaren.ultitrackpushups;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;

import com.norsaren.ultitrackpushups.models.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens. Rounds are stored as comma-separated counts, such as "10,12,8",
 * in Program.TotalRound and Journal.Rounds.
 */
public class Methods {

	public boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Downloads and decodes the image at src. Returns null when the download fails.
	 */
	public Bitmap getBitmapFromURL(String src) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			input.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Places the user on a level from the reps done in the given test and marks the test as taken.
	 * A result that is not a number throws NumberFormatException before anything is saved.
	 */
	public void processTestResults(String testNumber, String result, Context context) {
		int reps = Integer.parseInt(result);
		Test test = new DBHelper(context).getTestParameters(testNumber);
		String level;
		if (reps >= test.getmLevel3_1()) {
			level = "3";
		} else if (reps >= test.getmLevel2_1()) {
			level = "2";
		} else {
			level = "1";
		}
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("pref_level", level)
				.putBoolean("pref_test_" + testNumber, true).commit();
	}

	public String[] convertStringToArray(String rounds) {
		return rounds.split(",");
	}

	public String convertArrayToString(String[] array) {
		return String.join(",", array);
	}

	public int convertStringtoTotal(String rounds) {
		int total = 0;
		for (String round : convertStringToArray(rounds)) {
			total += Integer.parseInt(round);
		}
		return total;
	}

	public int largestNumber(String[] array) {
		int largest = Integer.parseInt(array[0]);
		for (String number : array) {
			largest = Math.max(largest, Integer.parseInt(number));
		}
		return largest;
	}

	/**
	 * Today as yyyy-MM-dd, so that the Journal's Date text sorts in date order.
	 */
	public String getDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	/**
	 * Writes the bitmap as a PNG at the root of external storage.
	 */
	public void saveBitmapSD(Bitmap bitmap, String fileName) {
		try {
			FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), fileName));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the view, at its laid-out size, into a new bitmap.
	 */
	public static Bitmap loadBitmapFromView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
