package com.norsaren.ultitrackpushups;

import android.os.Bundle;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

/**
 * Shows the settings from utpu_preferences, minus the "kHide" category.
 */
public class SettingsFragment extends PreferenceFragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Load the preferences
		addPreferencesFromResource(R.xml.utpu_preferences);

		//Get the preferenceScreen object
		PreferenceScreen preferenceScreen = this.getPreferenceScreen();
		//Get the preferenceCategory object with the "kHide" key
		PreferenceCategory mCategory = (PreferenceCategory) this.findPreference("kHide");
		//Remove preferenceCategory from the preferenceScreen
		preferenceScreen.removePreference(mCategory);

	}

}
