/*
 * Turns a ZonePlacemark into a shape the user can tap. add draws its outline as a polygon coloured
 * from the placemark's style. isTap decides by ray casting whether a tapped LatLng falls inside
 * the outline. onTap starts the configured activity with the zone's id and country as extras.
 */
package com.renbevo.android.marineweather.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.renbevo.android.marineweather.activities.OffshoreWeatherMapActivity;
import com.renbevo.android.marineweather.data.Style;
import com.renbevo.android.marineweather.data.ZonePlacemark;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.List;

/**
 * A forecast or MinuteCast zone, drawn as a polygon in its placemark's style.
 */
public class ZoneOverlay implements Overlay {

	private final ZonePlacemark placemark;
	private final Class onTapActivityClass;
	private final String infoWindowTitle;

	public ZoneOverlay(ZonePlacemark placemark, Class onTapActivityClass, String infoWindowTitle) {
		this.placemark = placemark;
		this.onTapActivityClass = onTapActivityClass;
		this.infoWindowTitle = infoWindowTitle;
	}

	public void add(OffshoreWeatherMapActivity activity) {
		Style style = placemark.getStyle();
		// Style colours are stored without '#', so the prefix is added for Color.parseColor, where
		// AARRGGBB carries alpha first; a malformed colour throws IllegalArgumentException.
		activity.getGoogleMap().addPolygon(new PolygonOptions().addAll(placemark.getCoordinates())
				.strokeColor(Color.parseColor("#" + style.getLineColor())).strokeWidth(style.getLineWidth())
				.fillColor(Color.parseColor("#" + style.getPolyColor())));
	}

	/**
	 * Ray casting: the point is inside when a ray from it crosses the outline an odd number of times.
	 */
	public boolean isTap(LatLng point, OffshoreWeatherMapActivity activity) {
		List<LatLng> ring = placemark.getCoordinates();
		boolean inside = false;
		// j trails i by one vertex, starting at the last, so each pass tests edge (j, i) and the
		// closing edge back to the first vertex is included.
		for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
			LatLng a = ring.get(i);
			LatLng b = ring.get(j);
			// Latitude and longitude are treated as plane y and x. The first test keeps only edges
			// that straddle the tap's latitude, which also excludes horizontal edges and their
			// division by zero; the second counts a crossing when the tap lies west of the edge at
			// that latitude. Example: square with corners at 0 and 10, tap at (5,5): only the
			// vertical edges at longitude 0 and 10 straddle, only the one at 10 lies east, so
			// inside flips once and ends true.
			if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
					&& point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
				inside = !inside;
			}
		}
		return inside;
	}

	public void onTap(Context context) {
		Intent intent = new Intent(context, onTapActivityClass);
		// Both "type" and "country" get the country's enum name, for example "usa".
		intent.putExtra("id", placemark.getZoneId());
		intent.putExtra("type", placemark.getCountry().name());
		intent.putExtra("country", placemark.getCountry().name());
		context.startActivity(intent);
	}

	public String getInfoWindowTitle() {
		return infoWindowTitle;
	}
}
