/*
 * Shows the workout journal as a list of cards, one for each Journal row that DBHelper.getJournal
 * returns, oldest first. Each card shows level, day, week, the rounds text and a total worked out
 * from it. The card header has a popup menu that deletes the entry and rebuilds the whole list.
 * The mDate field is shared: mCreateCards sets it before building each card, and the card
 * constructor reads it for the header title. A graph action opens JournalGraphFragment through the
 * host's callbacks.
 */
package com.norsaren.ultitrackpushups;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsaren.ultitrackpushups.models.Set;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.internal.base.BaseCard;
import it.gmariotti.cardslib.library.view.CardListView;

import java.util.ArrayList;

public class JournalFragment extends Fragment {

	CardArrayAdapter mCardArrayAdapter;
	NavigationDrawerFragment mNavigationDrawerFragment;
	JournalGraphFragment mJournalGraphFragment;
	CardListView listView;
	DBHelper db;
	Methods mUtility = new Methods();
	String mDate;
    View mJournalView;
    /**
     * Set in onAttach and cleared in onDetach; the host activity provides onFragmentChange to swap
     * screens.
     */
    JournalFragmentCallbacks mCallbacks;
    ArrayList<Set> mSetArray;
	
    public interface JournalFragmentCallbacks {
        public void onFragmentChange(Fragment fragment);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mJournalView = inflater.inflate(R.layout.fragment_journal, container, false);
		db = new DBHelper(getActivity());

		// Kept so onCreateOptionsMenu can ask whether the drawer is open.
		mNavigationDrawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(
                        R.id.navigation_drawer);
		
        setHasOptionsMenu(true);
        
        mCreateCards();
        
		return mJournalView;
	}

	public void restoreActionBar() {
        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        getActivity().getActionBar().setTitle(R.string.title_journal);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getActivity().getMenuInflater().inflate(R.menu.journal, menu);
            restoreActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
    
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
        case R.id.action_graph:
			mJournalGraphFragment = new JournalGraphFragment();
	        mCallbacks.onFragmentChange(mJournalGraphFragment);
            result = true;
        	break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
    
	/**
	 * Builds a new card list and a new adapter from the database on every call. This lets a delete
	 * refresh the list simply by calling it again.
	 */
	public void mCreateCards() {
	ArrayList<Card> mJournalCardArray = new ArrayList<Card>();


	mSetArray = db.getJournal();
	
	for (Set set:  mSetArray) {
		// Must be set before the card is created, because the constructor calls mBuildCard, which
		// copies mDate into the header title at that moment. A card made later does not change the
		// title of an earlier one.
		mDate = set.getmDate();
		mUTPUcard mJournalCard = new mUTPUcard(getActivity());
	    
	    // These fields are read only in setupInnerViewElements, when the list renders the card, so
	    // setting them after construction is enough.
	    mJournalCard.day = String.valueOf(set.getmDay());
	    mJournalCard.week = String.valueOf(set.getmWeek());
	    mJournalCard.level = String.valueOf(set.getmLevel());
	    mJournalCard.rounds = set.getmTotalRound();
	    mJournalCard.id = set.getID();
	    
	    mJournalCardArray.add(mJournalCard);
	}	
	mCardArrayAdapter = new CardArrayAdapter(getActivity(), mJournalCardArray);
	
    listView = (CardListView) mJournalView.findViewById(R.id.journal_listview);
    listView.setAdapter(mCardArrayAdapter);
}
	
	/**
	 * Uses the cardheader_journal layout and takes its title from the fragment's mDate when its
	 * view is set up.
	 */
	public class journalCardHeader extends CardHeader {
		
		public journalCardHeader(Context context) {
			super(context, R.layout.cardheader_journal);
	  }
		
		@Override
		public void setupInnerViewElements(ViewGroup parent, View view) {

			//Retrieve TextView elements
			TextView t1 = (TextView) view.findViewById(R.id.mTitleText);
			t1.setText(mDate);
		}
	}
	
    /**
     * Holds one journal entry as text fields for display, plus its Journal _id so the entry can be
     * deleted.
     */
    public class mUTPUcard extends Card {


    	protected String date;
    	protected String week;
    	protected String level;
    	protected String day;
    	protected String rounds;
    	protected String title;
        protected String[] mRoundArray;
        protected int id;

    	protected TextView mLevel;
        protected TextView mDay;
        protected TextView mWeek;
    	protected TextView mRounds;
    	protected TextView mTotal;
    	
        public mUTPUcard(Context context) {
            super(context, R.layout.card_journal);
            
            mBuildCard();
            
        }      
        
    	public void mBuildCard() {
    		CardHeader header = new CardHeader(getActivity());
    	      //Add a popup menu.
    	        header.setTitle(mDate);
    	        header.setPopupMenu(R.menu.popupmain, new CardHeader.OnClickCardHeaderPopupMenuListener() {
    	            @Override
    	            public void onMenuItemClick(BaseCard card, MenuItem item) {
    	            	// Any item chosen in the popup deletes this card's row by _id, then
    	            	// rebuilds the list so the card disappears.
    	            	db.deleteEntry(id);
    	            	mCreateCards();
    	            }
    	        });	
    	       addCardHeader(header); 

    		}

    	@Override
    	public void setupInnerViewElements(ViewGroup parent, View view) {

    		mLevel = (TextView) parent.findViewById(R.id.mLevelText);
    	    mDay = (TextView) parent.findViewById(R.id.mDayText);
    	    mWeek = (TextView) parent.findViewById(R.id.mWeekText);
    		mRounds = (TextView) parent.findViewById(R.id.mRoundsText);
    		mTotal = (TextView) parent.findViewById(R.id.mTotalText);

    		// Reads the text fields assigned after construction. The total shown is the value
    		// Methods.convertStringtoTotal derives from the rounds string.
    		mRoundArray = mUtility.convertStringToArray(rounds);
    	  	mLevel.setText(level);
    	    mDay.setText(day);
    	    mWeek.setText(week);
    		mRounds.setText(rounds);
    		mTotal.setText(String.valueOf(mUtility.convertStringtoTotal(rounds)));

    		}
    		}
	
    @Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement JournalFragmentCallbacks, or attaching fails with
            // this ClassCastException.
            mCallbacks = (JournalFragmentCallbacks) activity;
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
    public void onResume() {
        super.onResume();
        // Sets the journal title again each time the fragment returns to the foreground.
        getActivity().getActionBar().setTitle(R.string.title_journal);
    }
}
