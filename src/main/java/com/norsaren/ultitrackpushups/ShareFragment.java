/*
 * Shows a summary after a finished workout: the name from preferences, the push-up total of the
 * last stored day, and a filled line graph of that day's rounds, with buttons to share the total
 * or return home. onCreateView reads the last day once from DBHelper and keeps both the raw round
 * string and its total in fields, which buildGraph and onClick read afterwards. The hosting
 * activity must implement ShareFragmentCallbacks, checked in onAttach, because Facebook sharing
 * and going home are handed to it.
 */
package com.norsaren.ultitrackpushups;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsaren.ultitrackpushups.graph.Line;
import com.norsaren.ultitrackpushups.graph.LineGraph;
import com.norsaren.ultitrackpushups.graph.LinePoint;
import com.google.android.gms.plus.PlusShare;

public class ShareFragment extends Fragment implements View.OnClickListener{
	
	SharedPreferences mPreferences;		
	DBHelper db;
	/**
	 * mRoundsCompleted holds the rounds returned by getLastDay; mTotalCompleted is their total as
	 * text, reused in the total label and in both share messages.
	 */
	String mRoundsCompleted, mTotalCompleted;
	Methods mUtility = new Methods();
	View mShareView;
	ShareFragmentCallbacks mCallbacks;
	TextView mUserName, mTotal;
	NavigationDrawerFragment mNavigationDrawerFragment;
	RelativeLayout mShareContent;
	
	@Override	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
    	Bundle savedInstanceState) {
		mShareView = inflater.inflate(R.layout.fragment_share, container, false);
		View mShareButton =  mShareView.findViewById(R.id.share_button_google);
		Button mHomeButton = (Button) mShareView.findViewById(R.id.home_button);
		View mFacebookShareButton = mShareView.findViewById(R.id.share_button_facebook);
		mUserName = (TextView) mShareView.findViewById(R.id.username_text);
		mTotal = (TextView) mShareView.findViewById(R.id.total_text);
		mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		db = new DBHelper(getActivity());
		// Must run before buildGraph, which parses mRoundsCompleted; the graph and the total both
		// come from this one read.
		mRoundsCompleted = db.getLastDay();
		mTotalCompleted = String.valueOf(mUtility.convertStringtoTotal(mRoundsCompleted));
        mUserName.setText(mPreferences.getString("pref_name", "Johnny Push-up"));
        mTotal.setText(mTotalCompleted + " times!");
        buildGraph();
		mShareButton.setOnClickListener(this);
		mFacebookShareButton.setOnClickListener(this);
		mHomeButton.setOnClickListener(this);
        getActivity().getActionBar().setTitle(R.string.title_share_support);
        // Kept so onCreateOptionsMenu can check whether the drawer is open.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer); 
        setHasOptionsMenu(true);
        mShareContent = (RelativeLayout) mShareView.findViewById(R.id.share_content);
        return mShareView;
	}
	
	/**
	 * Each round becomes one point with x as its position and y as its count, so rounds 10, 12 and
	 * 8 plot as (0,10), (1,12), (2,8). The y axis starts at zero and ends five above largestNumber
	 * of the same rounds; if that value is 12 the axis ends at 17.
	 */
	public void buildGraph(){
		Line l = new Line();
        String[] mArray = mUtility.convertStringToArray(mRoundsCompleted);
        for(int i=0;i<mArray.length;i++){
       		LinePoint p = new LinePoint();
       		p.setX(i);
       		p.setY(Float.valueOf(mArray[i]));
       		l.addPoint(p);
       	}       	
       	l.setColor(getResources().getColor(R.color.UTBlue));
       	LineGraph li = (LineGraph) mShareView.findViewById(R.id.graph_round);
       	li.addLine(l);
       	li.setRangeY(0, mUtility.largestNumber(mUtility.convertStringToArray(mRoundsCompleted)) + 5);
       	li.setLineToFill(0);
	}
	
	public void restoreActionBar(){		
		ActionBar actionBar = getActivity().getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		getActivity().getActionBar().setTitle(R.string.title_share_support);
	}
	
	/**
	 * The share title is reapplied only while the drawer is closed.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			restoreActionBar();
		}
		super.onCreateOptionsMenu(menu, inflater);
	}	
  @Override
  public void onAttach(Activity activity) {
      super.onAttach(activity);
      try {
          mCallbacks = (ShareFragmentCallbacks) activity;
      } catch (ClassCastException e) {
          throw new ClassCastException("Activity must implement SignInCallbacks.");
      }
  }
  @Override
  public void onDetach() {
      super.onDetach();
      mCallbacks = null;
  }    
  @Override
  public void onResume(){
	 super.onResume();
	 getActivity().getActionBar().setTitle(R.string.title_share_support);
  }
  
	@Override
	public void onClick(View v) {
		
		switch (v.getId()){
			case R.id.share_button_facebook:				
				mCallbacks.mFacebookShare(mTotalCompleted);
				break;
			case R.id.share_button_google:
				String mURL;
				// The link in the share text depends on the market_name resource: play_url when it
				// equals "Play", amazon_url otherwise.
				if(getResources().getString(R.string.market_name).equals("Play")){
					mURL = getResources().getString(R.string.play_url);
				}else mURL = getResources().getString(R.string.amazon_url);
			    // Launch the Google+ share dialog.				
				Intent googleShare = new PlusShare.Builder(getActivity())
			      .setType("text/plain")
			      .setText(getString(R.string.share_text_part1) + " " + mTotalCompleted + " " + getString(R.string.share_text_part2) + " with " + mURL)
			      .getIntent();
			    startActivityForResult(googleShare, 0);
			    break;    
			// Going home swaps in a new HomeFragment through the host, then asks the host for its
			// large ad.
			case R.id.home_button:
				HomeFragment home = new HomeFragment();
				mCallbacks.onFragmentChange(home);	
				mCallbacks.loadBigAd();
				break;
		}				
	}
	
	/**
	 * Host contract; this fragment calls onFragmentChange, loadBigAd and mFacebookShare, passing
	 * the total as text to the last.
	 */
	public interface ShareFragmentCallbacks {		
		void onFragmentChange(Fragment fragment);	
		void loadBigAd();
		void mFacebookShare(String mCompleted);
		void mFacebookLogon();
		
	}	
}
