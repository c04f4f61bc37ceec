/*
 * Drives the map activity's place search under Robolectric. search opens the dialog from the menu
 * item, enters the text, presses search and runs the loop until the dialog has closed after a new
 * toast, or is still showing. The tests then read the camera, the latest toast and the ad's
 * targeting for a found place, blank text, an unknown place and a missing geocoder.
 */
package com.renbevo.android.marineweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.accuweather.marineweather.library.R;
import com.amobee.adsdk.AmobeeAdPlaceholder;
import com.renbevo.android.marineweather.activities.OffshoreWeatherMapActivity;
import com.google.android.gms.maps.model.CameraPosition;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private static Dialog search(OffshoreWeatherMapActivity activity, String text) throws Exception {
		shadowOf(activity).clickMenuItem(R.id.search_item);
		final Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.search_edit_text)).setText(text);
		// Taken before the click so that an earlier toast, such as one from a previous search in
		// the same test, cannot end the wait.
		final int toasts = ShadowToast.shownToastCount();
		dialog.findViewById(R.id.search_btn).performClick();
		MapRun.until(() -> !dialog.isShowing() && ShadowToast.shownToastCount() > toasts || dialog.isShowing());
		return dialog;
	}

	@Test
	public void aFoundPlaceMovesTheCameraAndToastsItsAddress() throws Exception {
		OffshoreWeatherMapActivity activity = MapRun.start().get();
		search(activity, "key west");
		CameraPosition camera = activity.getGoogleMap().getCameraPosition();
		assertEquals(24.5551, camera.target.latitude, 1e-9);
		assertEquals(-81.78, camera.target.longitude, 1e-9);
		assertEquals(12, camera.zoom, 0);
		assertEquals("Key West\nFlorida 33040\nUnited States", ShadowToast.getTextOfLatestToast());
		AmobeeAdPlaceholder ad = (AmobeeAdPlaceholder) activity.findViewById(R.id.placeholder);
		// A found place also re-targets the ad: the latitude goes in as its decimal text and the
		// toast's postcode goes in as zip.
		assertEquals("24.5551", ad.getTargeting().get("weather_lat"));
		assertEquals("33040", ad.getTargeting().get("zip"));
	}

	@Test
	public void anEmptyBoxDoesNothingAndNoResultToasts() throws Exception {
		OffshoreWeatherMapActivity activity = MapRun.start().get();
		CameraPosition before = activity.getGoogleMap().getCameraPosition();
		// Whitespace-only text leaves the dialog open and the camera where it was.
		assertTrue(search(activity, "  ").isShowing());
		assertEquals(before, activity.getGoogleMap().getCameraPosition());

		search(activity, "atlantis");
		assertEquals(activity.getString(R.string.search_no_results), ShadowToast.getTextOfLatestToast());
		assertEquals(before, activity.getGoogleMap().getCameraPosition());
	}

	@Test
	public void withNoGeocoderServiceNothingIsFound() throws Exception {
		OffshoreWeatherMapActivity activity = MapRun.start().get();
		MapRun.withNoGeocoder(() -> search(activity, "key west"));
		assertEquals(activity.getString(R.string.search_no_results), ShadowToast.getTextOfLatestToast());
		// With no geocoder there are no results, and unlike blank text the dialog closes.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
