// Stand-in for Google Play services' maps (not served in a form that runs here): a change of the
// camera, applied by GoogleMap.animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {

	abstract CameraPosition apply(CameraPosition position);
}
