/*
 * Builds the home screen from the current week, day and level stored in the default shared
 * preferences. It shows the last logged rounds and the next planned rounds from DBHelper, a pie
 * chart of progress through the program, and a profile picture cached on external storage.
 * onCreateView sets the order: create the database helper and inflate the view, read preferences,
 * fill the views, compute the remaining sessions, load or download the picture, draw the graph,
 * then show the test dialog if one is due. The host activity has to implement
 * HomeFragmentCallbacks, which this fragment uses to swap screens and to unlock achievements.
 */
package com.norsaren.ultitrackpushups;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsaren.ultitrackpushups.graph.PieGraph;
import com.norsaren.ultitrackpushups.graph.PieSlice;
import com.norsaren.ultitrackpushups.widgets.RoundedAvatarDrawable;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusShare;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HomeFragment extends Fragment implements View.OnClickListener {

	NavigationDrawerFragment mNavigationDrawerFragment;
	/**
	 * Created in onCreateView before buildUI, which queries it right away.
	 */
	DBHelper db;
	Methods mUtility = new Methods(); 
	
	Boolean mInitial;
	Boolean mSecond;
	Boolean mThird;
	String mDay;
	String mWeek;
	String mLevel;
	String mTestNumber;

	TextView mWeek_TextView;
	TextView mDay_TextView;
	TextView mLevel_TextView;
	TextView mNextDay;
	TextView mLastDay;

	RoundedAvatarDrawable avatarDrawable;
    HomeFragmentCallbacks mCallbacks;
    
    Button mWorkout;
	
	View mHomeView;
	PieGraph mProgressGraph;
	
	SharedPreferences mPreferences;
	
	int mTotal;
	File image;
	File sdCardDirectory;
	FileInputStream streamIn;
    Bitmap mProfilePic;
    
    ImageView mProfileImage;
    
    /**
     * The host activity supplies these methods. onFragmentChange replaces the screen, and
     * mUnlockAchievement receives the id string of an achievement.
     */
    public interface HomeFragmentCallbacks {
        public void onFragmentChange(Fragment fragment);
        public void mUnlockAchievement(String achid);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		db = new DBHelper(getActivity());
		mHomeView = inflater.inflate(R.layout.fragment_home, container, false);
		
		mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		mInitial = mPreferences.getBoolean("pref_test_initial", false);
		mSecond = mPreferences.getBoolean("pref_test_second", false);
		mThird = mPreferences.getBoolean("pref_test_third", false);
		// Stored as strings with a default of "1", so a fresh install starts at week 1, day 1,
		// level 1.
		mDay = mPreferences.getString("pref_day", "1");
		mWeek = mPreferences.getString("pref_week", "1");
		mLevel = mPreferences.getString("pref_level", "1");
		
		// Must run after the inflate and the preference reads above, because it looks up views in
		// mHomeView and writes the preference values into them.
		buildUI();	
		
		// Gives the number of sessions left out of 18. For example, week 2 day 3 gives 5 completed
		// and 13 remaining, which becomes the white slice in buildGraph.
		mTotal = 18 - getCompleted();

		sdCardDirectory = Environment.getExternalStorageDirectory();	
		// The picture is cached as UT90.png at the root of external storage. If it is missing it
		// is downloaded in the background; otherwise it is decoded right away.
		image = new File(sdCardDirectory, "UT90.png");
		
		if (!image.exists())
		{
		new getPlusPic().execute();
		}
		else getGoogleImage();
		
		buildGraph();
		
		// Kept so onCreateOptionsMenu can ask whether the drawer is open.
		mNavigationDrawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(
                        R.id.navigation_drawer);
		
        setHasOptionsMenu(true);
        
        // Show the test dialog if a test is scheduled for today and has not been taken yet.
        mTestNumber = db.getTestNumber(mWeek, mDay, mLevel);
        
        // The flag key is built from the test number, so test 2 checks "pref_test_2".
        if (!mTestNumber.equals("0") && !mPreferences.getBoolean("pref_test_" + mTestNumber, false))
        {
        	dialogTest(mTestNumber);
        }
        
		return mHomeView;
	}
	
	/**
	 * Fills the views with the raw preference strings and with the last and next rounds from the
	 * database.
	 */
	public void buildUI() {
		mWorkout = (Button) mHomeView.findViewById(R.id.workout_button);
		mLastDay = (TextView) mHomeView.findViewById(R.id.lastround_textview);
		mNextDay = (TextView) mHomeView.findViewById(R.id.nextday_textview);
		mLevel_TextView = (TextView) mHomeView.findViewById(R.id.text_level);
		mWeek_TextView = (TextView) mHomeView.findViewById(R.id.text_week);
		mDay_TextView = (TextView) mHomeView.findViewById(R.id.text_day);
		mProfileImage = (ImageView) mHomeView.findViewById(R.id.avatar_imageview);
	
		mDay_TextView.setText(mDay);
		mLevel_TextView.setText(mLevel);
		mWeek_TextView.setText(mWeek);
		mLastDay.setText(db.getLastDay());
		mNextDay.setText(db.getNextDay(mWeek,mDay, mLevel));
		mWorkout.setOnClickListener(this);
		}

	/**
	 * The blue slice for completed sessions is added only when it is non-zero. At week 1 day 1 the
	 * chart is therefore a single white slice of 18. This relies on mTotal being computed first.
	 */
	public void buildGraph() {
		mProgressGraph = (PieGraph) mHomeView.findViewById(R.id.mProgressGraph);

	    PieSlice slice = new PieSlice();
	    if (getCompleted() != 0) {
	        slice.setColor(getResources().getColor(R.color.UTBlue));
	        slice.setValue(getCompleted());
	        mProgressGraph.addSlice(slice);
	    }
	    slice = new PieSlice();
	    slice.setColor(getResources()
	    .getColor(R.color.white));
	    slice.setValue(mTotal);
	    mProgressGraph.addSlice(slice);
	}	
	
	/**
	 * Counts the sessions before the current one at three per week. For example, week 2 day 3
	 * gives (1*3)+(3-1)=5. Integer.valueOf throws NumberFormatException if a preference is not
	 * numeric.
	 */
	public int getCompleted() {
		int dayint;
		int weekint;
		dayint = Integer.valueOf(mDay);
		weekint = Integer.valueOf(mWeek);

		return (((weekint-1)*3)+(dayint-1));
	}
	
	public void restoreActionBar() {
        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        getActivity().getActionBar().setTitle(R.string.title_home);
    }
	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the home menu and title only while the drawer is closed, so the drawer controls the
        // action bar while it is open.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            getActivity().getMenuInflater().inflate(R.menu.home, menu);
            restoreActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.action_share_google:
                // Share on Google+
            	PlusClient mPlusClient = ((MainActivity) getActivity()).getPlusClient();
            	PlusShare.Builder builder = new PlusShare.Builder(getActivity(), mPlusClient);     
            	
                // The market_name string resource decides the link: "Play" uses play_url, and any
                // other value uses amazon_url.
                if (getResources().getString(R.string.market_name).equals("Play"))
                {
                	builder.addCallToAction("TRY_IT",
                			Uri.parse(getResources().getString(R.string.play_url)), null);
                	builder.setContentUrl(Uri.parse(getResources().getString(R.string.play_url)));
                }
                else 
                {
                	builder.addCallToAction("TRY_IT",
                			Uri.parse(getResources().getString(R.string.amazon_url)), null);
                	builder.setContentUrl(Uri.parse(getResources().getString(R.string.amazon_url)));
                }
                builder.setText(getResources().getString(R.string.try_app));
                // The share screen is started with request code 24. The achievement is unlocked
                // right after it starts, without waiting for a result.
                startActivityForResult(builder.getIntent(), 24);
                mCallbacks.mUnlockAchievement(getResources().getString(R.string.achievement_share));
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
	
	/**
	 * Shows a dialog that cannot be cancelled, so the user has to press OK. It asks for a test
	 * result and saves it through Methods.processTestResults.
	 */
	public void dialogTest(final String mTestNumber) {

		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_test);
		dialog.setCancelable(false);
		// Finds the test text by resource name, so test number 2 loads the string test_2 in the
		// package named by the package_name resource.
		int resID = getResources().getIdentifier("test_" + mTestNumber, "string", getResources().getString(R.string.package_name));
		
		Button btnOK = (Button) dialog.findViewById(R.id.button_ok);
		TextView test = (TextView) dialog.findViewById(R.id.test_text);
		test.setText(getResources().getString(resID));
		final EditText mResultsEdit = (EditText) dialog.findViewById(R.id.edittext_results);

		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Save the Results
				try {
				mUtility.processTestResults(mTestNumber, mResultsEdit.getText().toString(), getActivity());
				} 
				catch (NumberFormatException exception) {
					// Bad input only shows this toast; the code below still dismisses the dialog
					// and reloads the screen.
					Toast.makeText(getActivity(), "Please enter a number", Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();
				// A fresh HomeFragment reads the preferences again in onCreateView, so the screen
				// reflects whatever processTestResults changed.
				HomeFragment HomeF = new HomeFragment();
		        mCallbacks.onFragmentChange(HomeF);  
			}});

		dialog.show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.workout_button:
				WorkoutFragment WorkoutF = new WorkoutFragment();
		        mCallbacks.onFragmentChange(WorkoutF);
			break;
		default:
			break;
		
		}
		
	}
	
    @Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement HomeFragmentCallbacks, or attaching fails with this
            // ClassCastException.
            mCallbacks = (HomeFragmentCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement SignInCallbacks.");
        }
    }

    @Override
	public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after it detaches.
        mCallbacks = null;
    }
	
    @Override
    public void onResume() {
        super.onResume();
        // Sets the title again each time the fragment returns to the foreground.
        getActivity().getActionBar().setTitle(R.string.title_home);
    }

    public void getGoogleImage()
    {
		// Builds the path again because this method is also reached from onPostExecute after a
		// download.
		image = new File(sdCardDirectory, "UT90.png");
		
		try {
			streamIn = new FileInputStream(image);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// No picture was cached (the download or its write failed), so there is none to show.
			return;
		}
		
     Bitmap bmp = BitmapFactory.decodeStream(streamIn);
		
		try {
			streamIn.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Shows the decoded bitmap as a rounded avatar in the profile image view.
		avatarDrawable = new RoundedAvatarDrawable(bmp);
		mProfileImage.setImageDrawable(avatarDrawable);    	
    }
    
	/**
	 * Downloads the picture from pref_picurl (default "null") in the background and writes it as
	 * UT90.png. onPostExecute then shows it on the UI thread, or nothing when the download failed.
	 */
	public class getPlusPic extends AsyncTask<byte[], Integer, String> {
		 
	     
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();    
	    }
	 
	    @Override
	    protected String doInBackground(byte[]... params) {
	    	  // Runs off the UI thread. The URL comes from pref_picurl, whose default is the
	    	  // literal string "null".
	    	  mProfilePic = mUtility.getBitmapFromURL(mPreferences.getString("pref_picurl", "null"));    	
	    	  // A failed download writes no file, so no empty UT90.png is taken for a cached picture.
	    	  if (mProfilePic == null)
	    		  return null;
	    	  try {
	    	        FileOutputStream out = new FileOutputStream(image);
	    	       // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
	    	       mProfilePic.compress(Bitmap.CompressFormat.PNG, 100, out);
	    	        out.flush();
	    	        out.close();
	    	} 
	    	   catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			return null;
	    }
	    
	    @Override
	    protected void onPostExecute(String result) {
	        // Runs on the UI thread, so it can update mProfileImage after the background work.
	        super.onPostExecute(result);
	        // Download complete
	        getGoogleImage();
	    }
	    

		 
	}
}
