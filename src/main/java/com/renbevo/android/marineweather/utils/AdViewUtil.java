package com.renbevo.android.marineweather.utils;

/**
 * Ad targeting.
 */
public class AdViewUtil {

	/**
	 * What a location given to the ads is: a place whose weather is shown, or where the device is.
	 */
	public enum LatLngType {
		weather, physical
	}
}
