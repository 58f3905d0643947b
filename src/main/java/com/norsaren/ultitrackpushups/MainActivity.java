/*
 * Hosts the navigation drawer, swaps content fragments into the container and acts as the callback
 * target for those fragments, so sharing, game sign-in, leaderboard scores and achievements all go
 * through it. On creation it reads the signed-in flag from default shared preferences, keeps the
 * drawer locked closed while the flag is false, starts game sign-in when it is true and creates
 * the database. The first successful sign-in saves the Google+ profile to preferences and unlocks
 * the drawer. A Facebook share needs an open session with publish_actions; otherwise it asks for
 * login or permission and the user must tap share again. An Amazon banner is requested first, and
 * the AdMob banner is shown only after that request fails.
 */
package com.norsaren.ultitrackpushups;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.plus.model.people.Person;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseGameActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, AdListener,
																	WorkoutFragment.WorkoutFragmentCallbacks, 
		  															SignInFragment.SignInFragmentCallbacks,
		  															HomeFragment.HomeFragmentCallbacks,
		  															JournalFragment.JournalFragmentCallbacks,
		  															ShareFragment.ShareFragmentCallbacks
{

	//Start Facebook section
	private String TAG = "UTPU";
	UiLifecycleHelper uiHelper;
	/**
	 * Both the lifecycle helper and openActiveSession report session changes here, and each change
	 * goes on to onSessionStateChange.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {

		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};
	private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
	private boolean pendingPublishReauthorization = false;
	/**
	 * The one permission a session needs before mFacebookShare posts to the feed.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");

	/**
	 * Request codes for startActivityForResult; onActivityResult passes every result on without
	 * checking these codes.
	 */
	private static final int REQUEST_ACHIEVEMENTS = 1775;
	private static final int REQUEST_LEADERBOARD = 1776;
	private static final int REQUEST_CODE_RESOLVE_ERR = 9000;
	private static final int AUTHORIZATION_CODE = 1993;

	private AccountManager accountManager;
	private final String SCOPE = "https://www.googleapis.com/auth/plus.login";

	private NavigationDrawerFragment mNavigationDrawerFragment;

	private CharSequence mTitle;
	FragmentManager mFragmentManager = getFragmentManager();
	/**
	 * mClickedAd becomes true when the ad layout is clicked or an Amazon ad expands; loadBigAd
	 * checks it.
	 */
	Boolean mAdLoaded = false;
	Boolean mClickedAd = false;
	SharedPreferences mPreferences;
	Boolean mSignedIn;
	String personName;
	String personURL;
	DBHelper db;
	DrawerLayout mDrawer;
	Methods mUtility = new Methods();
	AdView mAdMobView;
	AdRequest adRequest;
	AdLayout adView;
	AdTargetingOptions opt;
	LinearLayout mAdView;


	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		AdRegistration.setAppKey(getResources().getString(R.string.amazon_appid));

		//Keep Facebook Class active

		uiHelper = new UiLifecycleHelper(this, callback);
		// The helper must receive the saved state so it can restore the Facebook session.
		uiHelper.onCreate(savedInstanceState);

		mNavigationDrawerFragment = (NavigationDrawerFragment)
				getFragmentManager().findFragmentById(R.id.navigation_drawer);

		mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		
		//lock out drawer
		mSignedIn = mPreferences.getBoolean("pref_signedin", false);
		// The drawer stays locked closed until onSignInSucceeded unlocks it.
		if(!mSignedIn){
			mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);	
		}

		// Set up the drawer.
		mNavigationDrawerFragment.setUp(
				R.id.navigation_drawer,
				(DrawerLayout)findViewById(R.id.drawer_layout));
		accountManager = AccountManager.get(this);
		// Game services reconnect on their own only for a user who signed in before, that is when
		// pref_signedin is true.
		if(!getGamesClient().isConnected() && mPreferences.getBoolean("pref_signedin", false)){
			beginSignIn();
		}

		// Open the database once so it gets created
		db = new DBHelper(this);
		// getWritableDatabase makes the helper create the database now. The handle is closed
		// straight away because screens such as JournalGraphFragment open their own DBHelper.
		db.getWritableDatabase();
		db.close();
		
		mAdView = (LinearLayout) findViewById(R.id.adview_layout);
		mAdView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mClickedAd = true;
				Toast.makeText(getApplicationContext(), "ad thing true", Toast.LENGTH_LONG).show();
				
			}
		});
		
		// Initialize the Amazon ads
		adView = (AdLayout) findViewById(R.id.adview);
		adView.setListener(this);
		opt = new AdTargetingOptions();
		opt.setGender(AdTargetingOptions.Gender.MALE).enableGeoLocation(true);
		
		// Initialize Google ads
		mAdMobView = (AdView)findViewById(R.id.adMobView);

		// Built once and reused each time the Amazon ad fails to load.
		adRequest = new AdRequest.Builder().build();
		loadAmazonAd();


	}

	@Override
	protected void onStart() {
		super.onStart();

	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onNavigationDrawerItemSelected(int position, String title) {
		// update the main content by replacing fragments
		onSectionAttached(title);
		
		// Positions follow the drawer order: 0 home, 1 journal, 2 achievements, 3 leaderboard, 4
		// settings, 5 email, 6 rate. Any other position only records the title.
		switch(position){

		case 0:
			HomeFragment home = new HomeFragment();
			onFragmentChange(home);
			break;
		case 1:
			JournalFragment journalFragment = new JournalFragment();
			onFragmentChange(journalFragment);
			break;
		case 2:
			// Achievements and the leaderboard open as separate activities, so the current
			// fragment stays in place. A disconnected games client refuses both, so sign-in is
			// started again instead.
			if (getGamesClient().isConnected())
				startActivityForResult(getGamesClient().getAchievementsIntent(), REQUEST_ACHIEVEMENTS);
			else beginSignIn();
			break;
		case 3:
			if (getGamesClient().isConnected())
				startActivityForResult(getGamesClient().getLeaderboardIntent(getResources().getString(R.string.leaderboard_single)), REQUEST_LEADERBOARD);
			else beginSignIn();
			break;
		case 4:
			SettingsFragment settings = new SettingsFragment();
			onFragmentChange(settings);
			break;
		case 5:
			sendEmail();
			break;
		case 6:
			rateUs();
			break;

		}
	}

	public void onSectionAttached(String Title) {
		mTitle = Title;
	}

	public void restoreActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// With the drawer closed this returns true without inflating any items, so only items
		// added by the current fragment, such as the graph menu, appear.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		switch (item.getItemId()) {
		case R.id.action_settings:
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
		
	}

	// start interface methods
	@Override
	public void onFragmentChange(Fragment f) {

		// Each change goes onto the back stack, so the back button returns to the previous
		// fragment. Picking the same drawer item twice pushes two entries.
		mFragmentManager.beginTransaction().replace(R.id.container, f).addToBackStack(null).commit();	
	}

	
	@Override
	public void loadBigAd() {
		if (!mClickedAd){
			// Full screen ad not implemented
		}
		
	}

	//start navigation drawer methods
	public void sendEmail(){
		// A chooser lets the user pick the mail app, with the recipient and subject already filled
		// in.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@pushupapp.example"});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "UT Push-up Challenge");
		emailIntent.setType("text/plain");
		startActivity(Intent.createChooser(emailIntent, "Send a mail ..."));

	}

	public void rateUs(){
		// The two checks are separate, so a market_name other than "Play" or "Amazon" opens
		// nothing.
		if(getResources().getString(R.string.market_name).equals("Play")){
			Intent rate = new Intent(Intent.ACTION_VIEW);
			rate.setData(Uri.parse("market://details?id=com.norsaren.ultitrackpushups"));
			startActivity(rate);
		}
		if(getResources().getString(R.string.market_name).equals("Amazon")){
			Intent rate = new Intent(Intent.ACTION_VIEW);
			rate.setData(Uri.parse("amzn://apps/android?p=com.norsaren.ultitrackpushups"));
			startActivity(rate);
		}
	}

	@Override
	public void onSignInFailed() {



	}

	// end navigation drawer methods

	//Start GamesClient methods
	@Override
	public void onSignInSucceeded() {
		// The profile setup runs only while pref_signedin is false. mGetPlusInfo sets that flag
		// only when a current person is available, so if none is, the next sign-in runs this
		// branch again.
		if(!mPreferences.getBoolean("pref_signedin", false)){
			mGetPlusInfo();
			mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			onNavigationDrawerItemSelected(0, getResources().getString(R.string.title_home));

			getActionBar().setHomeButtonEnabled(true);


		}

		//Unlock Achievement
		mUnlockAchievement(getResources().getString(R.string.achievement_accepted));

	}
	
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		// Each result reaches both the Facebook session and the lifecycle helper, whatever its
		// request code.
		Session.getActiveSession().onActivityResult(this, requestCode,
				responseCode, intent);
		uiHelper.onActivityResult(requestCode, responseCode, intent);

	}


	@Override
	public void mUpdateLeaderboard(int Score) {
		// While the games client is disconnected, the score is not submitted and no error is
		// raised.
		if (getGamesClient().isConnected())
			getGamesClient().submitScore(getResources().getString(R.string.leaderboard_single), Score);

	}

	@Override
	public void mUnlockAchievement(String id) {
		if (getGamesClient().isConnected())
			getGamesClient().unlockAchievement(id);


	}

	@Override
	public void mIncrementAchievement(String id, int increment) {
		if (getGamesClient().isConnected())
			getGamesClient().incrementAchievement(id, increment);

	}
	//End GamesClient methods

	//Start GooglePlus section

	public void mGetPlusInfo(){

		// Store the users Google+ info in the device 
		if (getPlusClient().getCurrentPerson() != null) {
			Person currentPerson = getPlusClient().getCurrentPerson();
			personName = currentPerson.getDisplayName();
			String personID = currentPerson.getId();
			// The profile photo URL is built from the person's id and asks for a 300 pixel image.
			personURL = "https://plus.google.com/s2/photos/profile/" + personID + "?sz=300";

			mPreferences.edit().putString("pref_name", personName).commit();
			mPreferences.edit().putString("pref_picurl", personURL).commit();
			mPreferences.edit().putBoolean("pref_signedin", true).commit();
		}
	}
	
	// End Google Play Section

	//Start Facebook section


	//Check for login
	public boolean isLoggedInFacebook() {
		Session session = Session.getActiveSession();
		return (session != null && session.isOpened());
	}

	@Override
	public void mFacebookShare(String totalPushups) {

		// Logging in does not post anything. onSessionStateChange tells the user to tap share
		// again once the session opens.
		if (!isLoggedInFacebook()) {
			mFacebookLogon();
		} else {
			Session session = Session.getActiveSession();
			if (session != null) {

				// Check for publish permissions
				List<String> permissions = session.getPermissions();
				// Without the publish permission, a permission request is made instead and nothing
				// is posted on this call.
				if (!mUtility.isSubsetOf(PERMISSIONS, permissions)) {
					pendingPublishReauthorization = true;
					Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, PERMISSIONS);
					session.requestNewPublishPermissions(newPermissionsRequest);
				} else {
				
					Request.Callback FeedCallback = new Request.Callback() {
						@Override
						public void onCompleted(Response response) {
							// A failed request has no graph object
							if (response.getGraphObject() != null) {
								JSONObject graphResponse = response
										.getGraphObject().getInnerJSONObject();
								try {
									// The post id is read but not kept; a missing id is only
									// logged.
									graphResponse.getString("id");

								} catch (JSONException e) {
									Log.i(TAG,
											"JSON error " + e.getMessage());
								}
							}
							// The toast shows either the Facebook error message or a success
							// message.
							FacebookRequestError error = response.getError();
							if (error != null) {
								Toast.makeText(getApplicationContext(),
										error.getErrorMessage(), Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getApplicationContext(),
										"Shared to Facebook!", Toast.LENGTH_LONG).show();
							}
						}
					};
				
					Bundle postParams = new Bundle();
					Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, FeedCallback);



					postParams.putString("name", "UltiTrack Push-up Challenge for Android");
					postParams.putString("caption", "Get Fit!");
					postParams.putString("description", "I just did " + totalPushups + " pushup-ups using this great app, check it out!");
					// The link depends on market_name in the same way as in
					// JournalGraphFragment.shareImageGoogle.
					if(getResources().getString(R.string.market_name).equals("Play")){
					postParams.putString("link", getResources().getString(R.string.play_url));
					} else {
					postParams.putString("link", getResources().getString(R.string.amazon_url));	
					}

					// The bundle is attached again after it has been filled, before the request is
					// run.
					request.setParameters(postParams);

					// The POST runs as an async task, and FeedCallback shows the result toast when
					// it completes.
					RequestAsyncTask task = new RequestAsyncTask(request);
					task.execute();

				}
			}
		}
	}

	//Login to facebook
	@Override
	public void mFacebookLogon() {

		// Open a new session, showing the login UI if needed
		Session.openActiveSession(this, true, callback);
		

	}

	//Logged into facebook
	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {

		// An opened state means the earlier share call only started login, so the user is asked to
		// share again.
		if (state.isOpened()) {
			Log.d(TAG, "Logged in...");
			// Toast that user logged in and needs to use share again
			Toast.makeText(this, "Logged into facebook, click share again", Toast.LENGTH_LONG).show();

		} else if (state.isClosed()) {
			Log.d(TAG, "Logged out...");
		}
	}
	
	
		

	//End Facebook Section.

	//Start Google Plus section




	private void requestToken() {
		Account userAccount = null;
		String user = getGamesClient().getCurrentAccountName();
		// Picks the Google account whose name matches the games client's account. If none matches,
		// userAccount stays null.
		for (Account account : accountManager.getAccountsByType("com.google")) {
			if (account.name.equals(user)) {
				userAccount = account;
				break;
			}
		}
		accountManager.getAuthToken(userAccount, "oauth2:" + SCOPE, null, this, new OnTokenAcquired(), null);
	}

	private class OnTokenAcquired implements AccountManagerCallback<Bundle> {

		@Override
		public void run(AccountManagerFuture<Bundle> result) {
			try {
				Bundle bundle = result.getResult();

				Intent launch = (Intent) bundle.get(AccountManager.KEY_INTENT);
				// A returned intent means the user must approve access first, so it is started
				// under AUTHORIZATION_CODE. Otherwise the token is present under KEY_AUTHTOKEN.
				if (launch != null) {
					startActivityForResult(launch, AUTHORIZATION_CODE);
				} else {
					bundle.getString(AccountManager.KEY_AUTHTOKEN);


				}
			} catch (Exception e) {
				// Any failure while getting the result is rethrown unchecked.
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void beginSignIn() {
		// The outcome comes back through onSignInSucceeded or onSignInFailed.
		beginUserInitiatedSignIn();

	}

	@Override
	public void openSignIn(){

		SignInFragment sign = new SignInFragment();
		onFragmentChange(sign);
	}
	
	public void loadAmazonAd(){
		
		// AdMob stays hidden while the Amazon ad loads; onAdFailedToLoad shows it again.
		mAdMobView.setVisibility(View.GONE);
		// Load an Amazon ad
		adView.loadAd(opt);
		
	}
	
	// Implement Amazon ad callback methods
		@Override
		public void onAdLoaded(AdLayout adLayout, AdProperties adProperties) {
		}

		@Override
		public void onAdExpanded(AdLayout adLayout) {
			// Expanding an ad counts as a click, the same as tapping the ad layout.
			mClickedAd = true;
		}

		@Override
		public void onAdCollapsed(AdLayout adLayout) {
		}

		@Override
		public void onAdFailedToLoad(AdLayout adLayout, AdError error) {
			// Fallback: an AdMob banner takes the place of the Amazon ad that failed to load,
			// using the shared request built in onCreate.
			mAdMobView.setVisibility(View.VISIBLE);
			mAdMobView.loadAd(adRequest);
			
		}

}
