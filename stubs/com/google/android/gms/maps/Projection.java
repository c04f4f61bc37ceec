// Stand-in for Google Play services' maps (not served in a form that runs here): Web Mercator
// from the camera to the map view's pixels.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class Projection {

	private final CameraPosition camera;
	private final int width;
	private final int height;
	private final double worldSize;

	Projection(CameraPosition camera, int width, int height, float density) {
		this.camera = camera;
		this.width = width;
		this.height = height;
		this.worldSize = 256 * density * Math.pow(2, camera.zoom);
	}

	public Point toScreenLocation(LatLng location) {
		return new Point((int) Math.round(x(location) - x(camera.target) + width / 2.0),
				(int) Math.round(y(location) - y(camera.target) + height / 2.0));
	}

	private double x(LatLng location) {
		return (location.longitude + 180) / 360 * worldSize;
	}

	private double y(LatLng location) {
		double sin = Math.sin(Math.toRadians(location.latitude));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
	}
}
