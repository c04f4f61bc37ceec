/*
 * Checks camera moves on the map. The zoom buttons change the zoom, and the next start restores
 * that camera. The my-location button toasts without a fix, and the my-location menu item centers
 * on the last known GPS fix, whose longitude reaches the ad placeholder's targeting.
 */
package com.renbevo.android.marineweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.accuweather.marineweather.library.R;
import com.amobee.adsdk.AmobeeAdPlaceholder;
import com.renbevo.android.marineweather.activities.OffshoreWeatherMapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapMovesTest {

	@Test
	public void zoomButtonsMoveTheCameraWhichTheNextStartRestores() throws Exception {
		OffshoreWeatherMapActivity activity = MapRun.start().get();
		GoogleMap map = activity.getGoogleMap();
		activity.findViewById(R.id.zoom_up_btn).performClick();
		activity.findViewById(R.id.zoom_up_btn).performClick();
		// Two steps up and one down end at zoom 8.
		activity.findViewById(R.id.zoom_down_btn).performClick();
		assertEquals(8, map.getCameraPosition().zoom, 0);

		// A fresh activity built by a second start has the zoom and target the first one left, so
		// the camera outlives the activity.
		CameraPosition restored = MapRun.start().get().getGoogleMap().getCameraPosition();
		assertEquals(8, restored.zoom, 0);
		assertEquals(42.2, restored.target.latitude, 1e-4);
	}

	@Test
	public void myLocationMovesTheCameraOrToastsWithoutAFix() throws Exception {
		OffshoreWeatherMapActivity activity = MapRun.start().get();
		activity.findViewById(R.id.myloc_btn).performClick();
		// No last known location has been set yet, so the button only shows the toast.
		assertEquals("Current location unavailable!", ShadowToast.getTextOfLatestToast());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(41.5);
		fix.setLongitude(-71.3);
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// The fix is set as the GPS provider's last known location on the shadow manager. The menu
		// item then centers the camera on it at zoom 9.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		shadowOf(activity).clickMenuItem(R.id.my_location_item);
		CameraPosition camera = activity.getGoogleMap().getCameraPosition();
		assertEquals(41.5, camera.target.latitude, 1e-9);
		assertEquals(9, camera.zoom, 0);
		AmobeeAdPlaceholder ad = (AmobeeAdPlaceholder) activity.findViewById(R.id.placeholder);
		// The longitude reaches the ad targeting as the string "-71.3", and at least two ad
		// requests have been made by then.
		assertEquals("-71.3", ad.getTargeting().get("physical_lng"));
		assertTrue(ad.getRequests() >= 2);
	}
}
