// Stand-in for Google Play services' maps (not served in a form that runs here): a polygon on the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polygon {

	private final PolygonOptions options;

	public Polygon(PolygonOptions options) {
		this.options = options;
	}

	public List<LatLng> getPoints() {
		return options.points;
	}

	public int getStrokeColor() {
		return options.strokeColor;
	}

	public int getFillColor() {
		return options.fillColor;
	}
}
