// Stand-in for Google Play services' maps (not served in a form that runs here): the map's own
// controls, which the stand-in map does not draw, so turning them off changes nothing.
package com.google.android.gms.maps;

public class UiSettings {

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
