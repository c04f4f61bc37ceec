package com.renbevo.android.marineweather.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.accuweather.marineweather.library.R;

/**
 * The layers screen; it writes the default SharedPreferences that Preferences reads.
 */
public class LayersPreferenceActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.layers_preferences);
	}
}
