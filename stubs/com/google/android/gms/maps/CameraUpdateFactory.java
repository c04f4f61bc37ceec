// Stand-in for Google Play services' maps (not served in a form that runs here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {

	public static CameraUpdate zoomIn() {
		return zoomBy(1);
	}

	public static CameraUpdate zoomOut() {
		return zoomBy(-1);
	}

	public static CameraUpdate newLatLng(final LatLng target) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition position) {
				return new CameraPosition(target, position.zoom);
			}
		};
	}

	public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition position) {
				return new CameraPosition(target, zoom);
			}
		};
	}

	/**
	 * Private here, unlike the Maps SDK, where CameraUpdateFactory.zoomBy is public.
	 */
	private static CameraUpdate zoomBy(final float amount) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition position) {
				return new CameraPosition(position.target, position.zoom + amount);
			}
		};
	}
}
