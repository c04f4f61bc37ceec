package com.renbevo.android.marineweather.map.radar;

import com.accuweather.marineweather.library.R;

/**
 * The radar products offered on the layers screen (res/values/arrays.xml), each with its key image.
 */
public enum Radar {
	none(0), precipitation(R.drawable.radar_key_precipitation), infrared(R.drawable.radar_key_infrared);

	private final int keyImageResource;

	Radar(int keyImageResource) {
		this.keyImageResource = keyImageResource;
	}

	public int getKeyImageResource() {
		return keyImageResource;
	}
}
