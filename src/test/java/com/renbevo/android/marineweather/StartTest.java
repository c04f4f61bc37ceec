/*
 * Checks a first start: the camera sits at 42.2, -70.6 with zoom 7, the ad page is maps, and a
 * welcome dialog shows whose terms button opens the legal page and whose continue button closes
 * it. A second start then shows no welcome.
 */
package com.renbevo.android.marineweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.accuweather.marineweather.library.R;
import com.amobee.adsdk.AmobeeAdPlaceholder;
import com.renbevo.android.marineweather.activities.OffshoreWeatherMapActivity;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartOpensAtInitialCameraAndWelcomeShowsUntilContinue() throws Exception {
		OffshoreWeatherMapActivity map = MapRun.start().get();
		CameraPosition camera = map.getGoogleMap().getCameraPosition();
		assertEquals(42.2, camera.target.latitude, 1e-4);
		assertEquals(-70.6, camera.target.longitude, 1e-4);
		assertEquals(7, camera.zoom, 0);
		assertEquals("maps", ((AmobeeAdPlaceholder) map.findViewById(R.id.placeholder)).getPage());

		Dialog welcome = ShadowDialog.getLatestDialog();
		assertTrue(welcome.isShowing());
		welcome.findViewById(R.id.terms_btn).performClick();
		// Pops the intent that the terms click recorded, without starting anything.
		Intent terms = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, terms.getAction());
		assertEquals("http://www.forecast-service.example/en/legal", terms.getDataString());
		welcome.findViewById(R.id.welcome_continue_btn).performClick();
		assertFalse(welcome.isShowing());

		// This is a new activity in the same test, so whatever continue stored outlives the first
		// activity.
		MapRun.start();
		// the last dialog is the loader's, not a welcome
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
