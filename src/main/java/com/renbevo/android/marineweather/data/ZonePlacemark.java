/*
 * Mutable holder filled through setters with a zone's id, country, style and outline. ZoneOverlay
 * reads all four to draw the polygon and to start the zone's screen. Each field is null until it
 * is set.
 */
package com.renbevo.android.marineweather.data;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * A zone read from a KML placemark: its id, country, style and outline.
 */
public class ZonePlacemark {

	private String zoneId;
	private Country country;
	private Style style;
	private ArrayList<LatLng> coordinates;

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	public Style getStyle() {
		return style;
	}

	public void setStyle(Style style) {
		this.style = style;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it show up in the placemark.
	 */
	public ArrayList<LatLng> getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(ArrayList<LatLng> coordinates) {
		this.coordinates = coordinates;
	}
}
