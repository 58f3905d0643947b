/*
 * Runs one workout day: it loads the Set for the week, day and level stored in preferences, lays
 * out the round targets as a row of labels, and steps the user through them with a number picker
 * and a rest countdown between rounds. mCurrent indexes the round in progress and is shared by the
 * click handler, currentRep and the timer's finish, which together switch between the counter view
 * and the countdown view. After the last round it saves the completed counts to the journal,
 * reports achievements and a leaderboard score through the host's WorkoutFragmentCallbacks,
 * advances the stored day and week, and hands off to ShareFragment.
 */
package com.norsaren.ultitrackpushups;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.norsaren.ultitrackpushups.models.Set;
import com.norsaren.ultitrackpushups.widgets.ProgressWheel;

public class WorkoutFragment extends Fragment implements View.OnClickListener{
	
	SharedPreferences mPreferences;
	/**
	 * mRoundArray holds the target count of each round; mCompletedArray, of the same length, is
	 * filled with the picker value as each round is confirmed.
	 */
	String mDay, mWeek, mRoundArray[], mCompletedArray[];
	DBHelper db;
	Set set;
	/**
	 * mCurrent is the zero-based index of the round being done; mProgressMultiplier turns rest
	 * seconds into wheel degrees.
	 */
	int mCurrent, mProgressMultiplier;
	Button mCompleteButton, mZeroCounterButton, mAddThirtyButton;
	TextView mLevelText, mWeekText, mDayText, mCountDownText;
	private NumberPicker mPushupPicker;
	Methods mUtility;
	View mWorkoutView;
	CountDownTimer mCountDownTimer;
	ProgressWheel mCountDownWheel;
	RelativeLayout mCountDownLayout, mCounterLayout;
	NavigationDrawerFragment mNavigationDrawerFragment;
	LinearLayout mRoundLayout;
	private WorkoutFragmentCallbacks mCallbacks;

	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {			
		    mWorkoutView  = inflater.inflate(R.layout.fragment_workout, container, false);
		    db = new DBHelper(getActivity());	    
		    mUtility = new Methods();		    
		    mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());	    	
	    	mDay = mPreferences.getString("pref_day", "1");
	    	mWeek = mPreferences.getString("pref_week", "1");	    			
			// Week, day and level come from preferences as strings, each defaulting to "1".
			set = db.getTotalRound(mWeek,mDay, mPreferences.getString("pref_level", "1"));
			// A Set whose interval is zero makes the division below throw ArithmeticException.
			mCurrent = 0;
			// Degrees of the progress wheel per second of rest
			mProgressMultiplier = (360 / set.getmInterval());			
			mRoundArray = mUtility.convertStringToArray(set.getmTotalRound());			 
			// BuildUI must come first, since AssignUIValues writes into the views it looks up.
			BuildUI();
			AssignUIValues();				
			mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer); 
			setHasOptionsMenu(true);
			return mWorkoutView;
	 }
	
	public void restoreActionBar(){		
		ActionBar actionBar = getActivity().getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		getActivity().getActionBar().setTitle(R.string.title_workout);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			restoreActionBar();
		}
		super.onCreateOptionsMenu(menu, inflater);
	}	
	
	 public void BuildUI(){
		 mDayText = (TextView) mWorkoutView.findViewById(R.id.mDayNumberText);
		 mWeekText = (TextView) mWorkoutView.findViewById(R.id.mWeekNumberText);
		 mLevelText = (TextView) mWorkoutView.findViewById(R.id.mLevelNumberText);
		 mCountDownText = (TextView) mWorkoutView.findViewById(R.id.mCountDownText);
		 mPushupPicker = (NumberPicker) mWorkoutView.findViewById(R.id.mPushUpPicker);
		 mRoundLayout = (LinearLayout) mWorkoutView.findViewById(R.id.set_layout);
		 mCompleteButton = (Button) mWorkoutView.findViewById(R.id.mCompleteButton);
		 mAddThirtyButton = (Button) mWorkoutView.findViewById(R.id.mAddThirtyButton);		 
		 mZeroCounterButton = (Button) mWorkoutView.findViewById(R.id.mZeroOutButton);
		 mCountDownWheel = (ProgressWheel) mWorkoutView.findViewById(R.id.mProgressWheel);
		 mCountDownLayout = (RelativeLayout) mWorkoutView.findViewById(R.id.countdown_layout);
		 mCounterLayout = (RelativeLayout) mWorkoutView.findViewById(R.id.counter_layout);
		 mCompleteButton.setOnClickListener(this);		 
		 mZeroCounterButton.setOnClickListener(this);
		 mAddThirtyButton.setOnClickListener(this);
	 }	 
	 
	 /**
	  * Fills the labels, builds the round row, highlights round mCurrent (zero at this point) and
	  * resets the wheel to the full interval. The picker stores 1 to 100 and shows nums[value -
	  * 1], so value 1 displays "1" and value 100 displays "100".
	  */
	 public void AssignUIValues(){
			 mDayText.setText(String.valueOf(set.getmDay()));
			 mWeekText.setText(String.valueOf(set.getmWeek()));
			 mLevelText.setText(String.valueOf(set.getmLevel()));		 
			 fillinSet(mRoundArray);
			 mCompletedArray = new String[mRoundArray.length];
			 String[] nums = new String[101];
			 for(int i=0; i<nums.length; i++)
			     nums[i] = Integer.toString(i+1);
			 mPushupPicker.setMinValue(1); 
			 mPushupPicker.setMaxValue(100);
			 mPushupPicker.setWrapSelectorWheel(false);
			 mPushupPicker.setDisplayedValues(nums);
			 currentRep(mCurrent);
			 buildWheel(set.getmInterval());
	 }
	 /**
	  * Each round label gets its index as view id, which is how currentRep finds it later; after
	  * each label a grey divider 2 pixels wide and 40dp tall with 5dp vertical margins is added.
	  * The dividers get no id, so only labels match a round index in findViewById.
	  */
	 public void fillinSet(String[] rounds){
		 int l = rounds.length;
		 for(int i=0; i<l;i++){
		   TextView tv = new TextView(getActivity());		  
		   tv.setText(rounds[i]);
		   tv.setId(i);
		   tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		   tv.setGravity(Gravity.CENTER);
		   tv.setTextColor(getResources().getColor(R.color.black));
		   tv.setLayoutParams(new TableLayout.LayoutParams (TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT , 1.0f ));
		   mRoundLayout.addView(tv);
		   if(i != l){
			View v = new View(getActivity());			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
	        params.setMargins(0, margin, 0, margin);
	        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
			params.height = height;
			params.width = 2;
			v.setLayoutParams(params);
			v.setBackgroundColor(getResources().getColor(R.color.UTPUGrey));
		    mRoundLayout.addView(v);
		   }
		 }
	}	 
	 
	 /**
	  * Sets the wheel to mProgressMultiplier times the remaining seconds and shows the seconds as
	  * text; with a 60-second interval the multiplier is 6, so a new rest starts at 360 and drops
	  * 6 per second. Integer division means an interval of 100 gives 3, starting the wheel at 300.
	  */
	 public void buildWheel(int mInterval){
		 mCountDownWheel.setProgress(mProgressMultiplier * mInterval);
		 mCountDownText.setText(String.valueOf(mInterval));
		
	 }
	 
	 /**
	  * Enlarges and whitens the label of round currentRep and returns the previous label to 15sp
	  * black, then preloads the picker with that round's target. Round 0 has no previous label to
	  * reset.
	  */
	 public void currentRep(int currentRep){	
			   TextView current = (TextView) mRoundLayout.findViewById(currentRep);		   
			   current.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
			   current.setTextColor(getResources().getColor(R.color.White));
			   if(currentRep != 0){
				   TextView previous  = (TextView) mRoundLayout.findViewById(currentRep -1);
				   previous.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				   previous.setTextColor(getResources().getColor(R.color.black));
			   }
			   mPushupPicker.setValue(Integer.valueOf(mRoundArray[currentRep]));
	}	 
	 
	 /**
	  * Shows the rest view and moves mCurrent on, so the timer's finish highlights the next round.
	  */
	 public void repComplete(){
		 mCounterLayout.setVisibility(View.GONE);
		 mCountDownLayout.setVisibility(View.VISIBLE);
		 mCurrent++;
	}
	 
	 @Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.mCompleteButton:
				((MainActivity) getActivity()).loadAmazonAd();
				// The thresholds are strict, so a picker value of 25 unlocks the first two
				// achievements but not the third.
				int current = mPushupPicker.getValue();
				if(current > 9)
					mCallbacks.mUnlockAchievement(getResources().getString(R.string.achievement_tinman));
				if(current > 24)
					mCallbacks.mUnlockAchievement(getResources().getString(R.string.achievement_quarter));
				if(current > 49)
					mCallbacks.mUnlockAchievement(getResources().getString(R.string.achievement_halfway));
				// Every round but the last records its count and starts a rest of getmInterval
				// seconds ticking once per second; the last round ends the workout.
				if(mCurrent != (mRoundArray.length - 1)){
					mCompletedArray[mCurrent] = String.valueOf(mPushupPicker.getValue());
					repComplete();
					mCountDownTimer = new MyCountDownTimer((set.getmInterval() * 1000), 1000);
					mCountDownTimer.start();
				}else{
					mCompletedArray[mCurrent] = String.valueOf(mPushupPicker.getValue());
					// The completed counts are joined into a string that replaces the target
					// rounds on the Set before it is dated and saved; their total feeds four
					// achievement increments and the leaderboard.
					String mRoundCompleted = mUtility.convertArrayToString(mCompletedArray);
					set.setmTotalRound(mRoundCompleted);
					set.setmDate(mUtility.getDate());
					db.onSaveToJournal(set);
					int num = mUtility.convertStringtoTotal(mRoundCompleted);
					mCallbacks.mIncrementAchievement(getResources().getString(R.string.achievement_5_Century), num);
					mCallbacks.mIncrementAchievement(getResources().getString(R.string.achievement_millennium), num);
					mCallbacks.mIncrementAchievement(getResources().getString(R.string.achievement_millennium2), num);
					mCallbacks.mIncrementAchievement(getResources().getString(R.string.achievement_centurian), num);

					mCallbacks.mUpdateLeaderboard(num);
					ShareFragment share = new ShareFragment();
					// mAdvanceDay uses mCallbacks and resources, so it runs before the host is
					// asked to swap in ShareFragment.
					mAdvanceDay();
					mCallbacks.onFragmentChange(share);
				}
					break;
			// Skips the rest: calling onFinish directly brings back the counter and the next round
			// at once, and cancel stops the running timer so it does not finish again.
			case R.id.mZeroOutButton:				
	            mCountDownTimer.onFinish();
	            mCountDownTimer.cancel();
				break;	
			// Reads the seconds still shown, adds 30 and restarts the timer from that value, so 45
			// shown becomes a new 75-second countdown.
			case R.id.mAddThirtyButton:
				mCountDownTimer.cancel();
				int plus = Integer.valueOf(mCountDownText.getText().toString());
				plus = plus + 30;
				mCountDownText.setText(String.valueOf(plus));
	            mCountDownTimer = new MyCountDownTimer((plus * 1000), 1000);
	            mCountDownTimer.start();
			}
			
		}
	 
	 /**
	  * onTick ignores millisUntilFinished and subtracts one from the seconds shown in
	  * mCountDownText, so label and wheel count down from whatever value was last written there.
	  */
	 public class MyCountDownTimer extends CountDownTimer{
			
			public MyCountDownTimer(long startTime, long interval) {
				super(startTime, interval);				
			}
			@Override
			public void onFinish() {
				currentRep(mCurrent);
				mCounterLayout.setVisibility(View.VISIBLE);
				mCountDownLayout.setVisibility(View.GONE);
				buildWheel(set.getmInterval());
			}
			@Override
			public void onTick(long millisUntilFinished) {
				buildWheel(Integer.valueOf(mCountDownText.getText().toString()) - 1);
			}			
		}
	 /**
	  * On day 3 the week advances and the day returns to 1, so day 3 of week 2 becomes week 3 day
	  * 1; day 3 of week 6 instead restarts at week 1 day 1, unlocks the completion achievement and
	  * sets pref_progress to 0. Any other day just increments the day. In every case but that
	  * final reset pref_progress goes up by one.
	  */
	 public void mAdvanceDay(){
		 int mProgress = Integer.valueOf(mPreferences.getString("pref_progress", "1"));
		 	mProgress++;
		if(mDay.equals("3")){
			if(mWeek.equals("6")){
				mPreferences.edit().putString("pref_week", "1").commit();
				mPreferences.edit().putString("pref_day", "1").commit();
				mCallbacks.mUnlockAchievement(getResources().getString(R.string.achievement_completed));	
				mPreferences.edit().putString("pref_progress", "0").commit();
			}else{
				int week = Integer.valueOf(mWeek) + 1;
				mPreferences.edit().putString("pref_week", String.valueOf(week)).commit();
				mPreferences.edit().putString("pref_progress", String.valueOf(mProgress)).commit();
				mPreferences.edit().putString("pref_day", "1").commit();
			}
		}
		else{
			int day = Integer.valueOf(mDay) + 1;
			mPreferences.edit().putString("pref_day", String.valueOf(day)).commit();
			mPreferences.edit().putString("pref_progress", String.valueOf(mProgress)).commit();
		}
		
	 } 
	 
	    @Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	        try {
	            mCallbacks = (WorkoutFragmentCallbacks) activity;
	        } catch (ClassCastException e) {
	            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
	        }
	    }
	    @Override
	    public void onDetach() {
	        super.onDetach();
	        mCallbacks = null;
	        // A rest countdown left running would touch the detached fragment when it ticks out.
	        if (mCountDownTimer != null)
	        	mCountDownTimer.cancel();
	    }    
	    
	    @Override
	    public void onResume(){
	    	super.onResume();
	    	getActivity().getActionBar().setTitle(R.string.title_workout);
	    }
	    
	    
	    /**
	     * Host contract used to navigate and to report achievements and leaderboard scores from a
	     * finished workout.
	     */
	    public interface WorkoutFragmentCallbacks {		
            public void onFragmentChange(Fragment fragment);
            public void mUnlockAchievement(String achievementID);
            public void mIncrementAchievement(String achievementID, int score);
            public void mUpdateLeaderboard(int mScore);
			
		}	

}
