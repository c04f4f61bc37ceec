package com.renbevo.android.marineweather.utils;

import android.app.Activity;

import com.amobee.adsdk.AmobeeAdPlaceholder;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a screen's ad page and location targeting and hands them to its ad placeholder with each
 * request; no ads are requested while the screen is paused.
 */
public class AccuAdManager {

	private AmobeeAdPlaceholder placeholder;
	private String page;
	private boolean resumed = false;
	private final Map<String, String> targeting = new HashMap<String, String>();

	public void initAmobee(Activity activity, AmobeeAdPlaceholder placeholder, String page) {
		this.placeholder = placeholder;
		this.page = page;
	}

	public void onResume(String page) {
		this.page = page;
		resumed = true;
	}

	public void onPause() {
		resumed = false;
	}

	public void updateAdParameters(double lat, double lng, AdViewUtil.LatLngType type, String state, String zip) {
		targeting.clear();
		targeting.put(type.name() + "_lat", String.valueOf(lat));
		targeting.put(type.name() + "_lng", String.valueOf(lng));
		if (state != null) {
			targeting.put("state", state);
		}
		if (zip != null) {
			targeting.put("zip", zip);
		}
	}

	public void requestNewAd() {
		if (resumed && placeholder != null) {
			placeholder.requestAd(page, new HashMap<String, String>(targeting));
		}
	}
}
