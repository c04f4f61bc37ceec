/*
 * Immutable value holding a station's id, map position, kind and country type; all four are set
 * once in the constructor and only read afterwards.
 */
package com.renbevo.android.marineweather.data;

import com.google.android.gms.maps.model.LatLng;

/**
 * A tide, current or live weather station shown as a marker on the map.
 */
public class Station {

	public enum Type {
		tide, current, live_weather
	}

	/**
	 * The values are three lower-case country names plus two upper-case constants; code matching
	 * on name() must use these exact spellings.
	 */
	public enum CountryType {
		usa, au, uk, UK_AC_POL, UK_GOV_UKHO_EASYTIDE
	}

	private final String stationId;
	private final LatLng coordinate;
	private final Type type;
	private final CountryType countryType;

	public Station(String stationId, LatLng coordinate, Type type, CountryType countryType) {
		this.stationId = stationId;
		this.coordinate = coordinate;
		this.type = type;
		this.countryType = countryType;
	}

	public String getStationId() {
		return stationId;
	}

	public LatLng getCoordinate() {
		return coordinate;
	}

	public Type getType() {
		return type;
	}

	public CountryType getCountryType() {
		return countryType;
	}
}
