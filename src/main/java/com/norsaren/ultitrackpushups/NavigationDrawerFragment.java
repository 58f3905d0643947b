/*
 * Builds the drawer's list of seven titles and turns each tap into a call on the host activity. A
 * tap goes through selectItem, which checks the row, closes the drawer and passes the position and
 * its title to onNavigationDrawerItemSelected. The host is cast to NavigationDrawerCallbacks in
 * onAttach and dropped in onDetach. setUp must come after onCreateView and while attached, because
 * selectItem uses the list, the drawer layout and the callbacks. setUp then uses the stored
 * pref_signedin flag to choose between Home and the sign-in screen.
 */
package com.norsaren.ultitrackpushups;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The navigation drawer's list. Its items follow the positions that
 * MainActivity.onNavigationDrawerItemSelected switches on, and the host activity must implement
 * NavigationDrawerCallbacks.
 */
public class NavigationDrawerFragment extends Fragment {

	/**
	 * Set in onAttach and null again after onDetach, so callbacks work only while the fragment is
	 * attached.
	 */
	private NavigationDrawerCallbacks mCallbacks;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerListView;
	private View mFragmentContainerView;
	/**
	 * Indexed by the same position the adapter reports, so each position maps to its title.
	 */
	private String[] mTitles;

	public interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position, String title);
		void openSignIn();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mDrawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		// Positions 0 to 6: Home, Journal, Achievements, Leaderboard, Settings, Support, Rate app
		mTitles = new String[] { getString(R.string.title_home), getString(R.string.title_journal),
				getString(R.string.title_achievements), getString(R.string.title_leaderboard),
				getString(R.string.title_settings), getString(R.string.title_support), getString(R.string.title_rate_app) };
		mDrawerListView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_activated_1, android.R.id.text1, mTitles));
		mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});
		return mDrawerListView;
	}

	/**
	 * Ties the drawer to its layout, then opens Home when signed in, or the sign-in screen.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		// The flag defaults to false when it was never stored, so a first launch goes to the
		// sign-in screen.
		if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("pref_signedin", false)) {
			selectItem(0);
		} else {
			mCallbacks.openSignIn();
		}
	}

	private void selectItem(int position) {
		// The activated list item layout keeps the checked row highlighted.
		mDrawerListView.setItemChecked(position, true);
		mDrawerLayout.closeDrawer(mFragmentContainerView);
		// The position comes from the adapter built over mTitles, so it stays within 0 to 6.
		mCallbacks.onNavigationDrawerItemSelected(position, mTitles[position]);
	}

	public boolean isDrawerOpen() {
		// The null check makes this return false before setUp has been called.
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			// A host that lacks the interface fails at attach time with this message, not later on
			// a tap.
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}
}
