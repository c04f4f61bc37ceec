package com.renbevo.android.marineweather.map;

import android.content.Context;

import com.renbevo.android.marineweather.activities.OffshoreWeatherMapActivity;
import com.google.android.gms.maps.model.LatLng;

/**
 * A shape on the map that the user can tap; its info window button opens its data.
 */
public interface Overlay {

	void add(OffshoreWeatherMapActivity activity);

	boolean isTap(LatLng point, OffshoreWeatherMapActivity activity);

	void onTap(Context context);

	/**
	 * The label of the info window's button, or null for none.
	 */
	String getInfoWindowTitle();
}
