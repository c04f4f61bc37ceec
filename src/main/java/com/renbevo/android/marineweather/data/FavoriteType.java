package com.renbevo.android.marineweather.data;

/**
 * The kinds of favorites; the code is what the favorites table stores.
 */
public enum FavoriteType {
	FORECAST(1), LIVE_STATION(2), TIDE_STATION(3), CURRENT_STATION(4), SUNMOON_STATION(5), MINUTECAST(6);

	private final int code;

	FavoriteType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
