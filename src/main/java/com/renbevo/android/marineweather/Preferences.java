/*
 * Wraps the context's default SharedPreferences with typed getters and setters. Each setter
 * commits at once, so the next getter call sees the new value. Each named getter reads one fixed
 * key with its own default: true for every layer except satellite, which defaults to false.
 */
package com.renbevo.android.marineweather;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default SharedPreferences, which the layers screen writes too.
 * The layer defaults match res/xml/layers_preferences.xml.
 */
public class Preferences {

	private final SharedPreferences preferences;

	public Preferences(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void setState(String key, boolean state) {
		// commit writes synchronously before returning; its boolean result is dropped here.
		preferences.edit().putBoolean(key, state).commit();
	}

	public void setState(String key, float state) {
		preferences.edit().putFloat(key, state).commit();
	}

	public void setState(String key, int state) {
		preferences.edit().putInt(key, state).commit();
	}

	public boolean getState(String key, boolean defaultState) {
		return preferences.getBoolean(key, defaultState);
	}

	public boolean getShowWelcomeMessageState() {
		return getState("welcome", true);
	}

	public boolean getForecastState() {
		return getState("forecast_zones", true);
	}

	public boolean getMinuteCastState() {
		return getState("minutecast", true);
	}

	public boolean getTidesState() {
		return getState("tides", true);
	}

	public boolean getCurrentsState() {
		return getState("currents", true);
	}

	public boolean getStationsState() {
		return getState("stations", true);
	}

	public boolean getSatelliteState() {
		return getState("satellite", false);
	}

	public boolean getSunmoonState() {
		return getState("sunmoon", true);
	}

	/**
	 * The name of the chosen radar product, a constant of Radar.
	 */
	public String getRadar() {
		// Falls back to "precipitation" when the key has never been written.
		return preferences.getString("radar", "precipitation");
	}

	public boolean isRadar() {
		// Any stored value other than "none", including an unknown name, counts as radar on.
		return !"none".equals(getRadar());
	}

	/**
	 * Lat, lng and zoom have no built-in defaults; the caller supplies the value returned until
	 * one has been stored.
	 */
	public float getLat(float defaultLat) {
		return preferences.getFloat("lat", defaultLat);
	}

	public float getLng(float defaultLng) {
		return preferences.getFloat("lng", defaultLng);
	}

	public int getZoom(int defaultZoom) {
		return preferences.getInt("zoom", defaultZoom);
	}
}
