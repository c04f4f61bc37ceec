/*
 * Checks what taps on the map open. A tap inside a forecast zone adds a marker whose info window
 * buttons start the forecast and MinuteCast screens. Each station marker's button starts its data
 * screen with id, type and country extras, and a long press drops a sun rise and set marker.
 * Buttons are pressed through MapRun.pressInfoWindowButton, which sends touch events where the
 * window is drawn. MapRun.nextStartedActivity waits on the main looper until a screen is started,
 * since some starts come only after background work.
 */
package com.renbevo.android.marineweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.accuweather.marineweather.library.R;
import com.renbevo.android.marineweather.activities.CurrentOverlayDataActivity;
import com.renbevo.android.marineweather.activities.ForecastOverlayDataActivity;
import com.renbevo.android.marineweather.activities.MinuteCastOverlayDataActivity;
import com.renbevo.android.marineweather.activities.OffshoreWeatherMapActivity;
import com.renbevo.android.marineweather.activities.StationOverlayDataActivity;
import com.renbevo.android.marineweather.activities.SunmoonOverlayDataActivity;
import com.renbevo.android.marineweather.activities.TideOverlayDataActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarkerTapTest {

	/**
	 * Joins the short class name and the three string extras with spaces, giving for example
	 * ".activities.ForecastOverlayDataActivity ANZ251 usa usa". A missing extra shows as "null".
	 */
	private static String extras(Intent intent) {
		return intent.getComponent().getShortClassName() + " " + intent.getStringExtra("id") + " " + intent.getStringExtra("type") + " "
				+ intent.getStringExtra("country");
	}

	@Test
	public void aTapInsideAZoneOpensItsForecastAndMinuteCast() throws Exception {
		OffshoreWeatherMapActivity activity = MapRun.start().get();
		GoogleMap map = activity.getGoogleMap();
		int markers = map.getMarkers().size();
		// inside ANZ251's bounding box, but outside its slanted south-west edge, and in no other zone
		map.click(new LatLng(42.0, -70.8));
		// A tap in no zone adds no marker.
		assertEquals(markers, map.getMarkers().size());

		map.click(new LatLng(42.3, -70.5));
		// A tap inside ANZ251 adds exactly one marker, and its info window labels the other button
		// "Forecast".
		assertEquals(markers + 1, map.getMarkers().size());
		assertEquals("Forecast", ((Button) map.getShownInfoWindow().findViewById(R.id.other_marker_btn)).getText());
		MapRun.pressInfoWindowButton(activity, R.id.other_marker_btn);
		assertEquals(".activities.ForecastOverlayDataActivity ANZ251 usa usa", extras(MapRun.nextStartedActivity()));

		// the marker has no snippet: reverse geocoding names the place first
		MapRun.pressInfoWindowButton(activity, R.id.minutecast_btn);
		Intent minuteCast = MapRun.nextStartedActivity();
		assertEquals(MinuteCastOverlayDataActivity.class.getName(), minuteCast.getComponent().getClassName());
		// The MinuteCast id joins latitude, longitude and place name with "|".
		assertEquals("42.3|-70.5|Provincetown, Massachusetts, US", minuteCast.getStringExtra("id"));
	}

	@Test
	public void aMinuteCastZoneHasNoForecastButton() throws Exception {
		OffshoreWeatherMapActivity activity = MapRun.start().get();
		// In a MinuteCast zone the info window's forecast button is GONE, so it takes no room in
		// the window.
		activity.getGoogleMap().click(new LatLng(41.5, -70.2));
		assertEquals(View.GONE, activity.getGoogleMap().getShownInfoWindow().findViewById(R.id.other_marker_btn).getVisibility());
	}

	@Test
	public void aStationMarkersButtonOpensItsDataScreen() throws Exception {
		OffshoreWeatherMapActivity activity = MapRun.start().get();
		GoogleMap map = activity.getGoogleMap();
		List<String> opened = new ArrayList<String>();
		// A copy is iterated, so no change the clicks make to the map's marker list can disturb
		// the loop.
		for (Marker marker : new ArrayList<Marker>(map.getMarkers())) {
			map.clickMarker(marker);
			String label = ((Button) map.getShownInfoWindow().findViewById(R.id.other_marker_btn)).getText().toString();
			MapRun.pressInfoWindowButton(activity, R.id.other_marker_btn);
			// The entries follow the map's marker order: six tides at 0 to 5, three currents at 6
			// to 8 and four live stations at 9 to 12, the same counts MapLayersTest checks.
			opened.add(label + ": " + extras(MapRun.nextStartedActivity()));
		}
		String tide = "Tide: .activities." + TideOverlayDataActivity.class.getSimpleName() + " ";
		assertEquals(tide + "Boston usa usa", opened.get(0));
		// The type extra is sometimes the country again, as for Sydney, and sometimes a separate
		// value, as for the two UK tides.
		assertEquals(tide + "Sydney (Fort Denison) au au", opened.get(3));
		assertEquals(tide + "Southampton UK_GOV_UKHO_EASYTIDE uk", opened.get(4));
		assertEquals(tide + "Liverpool (Gladstone Dock) UK_AC_POL uk", opened.get(5));
		assertEquals("Current: .activities." + CurrentOverlayDataActivity.class.getSimpleName() + " Boston Harbor (Deer Island Light) usa usa",
				opened.get(6));
		String station = "Station: .activities." + StationOverlayDataActivity.class.getSimpleName() + " ";
		assertEquals(station + "44013 usa usa", opened.get(9));
		assertEquals(station + "62103 uk uk", opened.get(12));
	}

	@Test
	public void aLongPressDropsASunRiseSetMarkerWhileThatLayerIsOn() throws Exception {
		final OffshoreWeatherMapActivity activity = MapRun.start().get();
		final GoogleMap map = activity.getGoogleMap();
		final int markers = map.getMarkers().size();
		map.longClick(new LatLng(42.3, -70.95));
		// The long-press marker appears only after background work, so the loop waits until the
		// count grows. The new marker is then the last one, at the old count.
		MapRun.until(() -> map.getMarkers().size() > markers);
		Marker sunmoon = map.getMarkers().get(markers);
		assertEquals("Boston, Massachusetts, US", sunmoon.getSnippet());
		assertTrue(sunmoon.isInfoWindowShown());
		MapRun.pressInfoWindowButton(activity, R.id.other_marker_btn);
		Intent intent = MapRun.nextStartedActivity();
		assertEquals(SunmoonOverlayDataActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("42.3|-70.95|Boston, Massachusetts, US", intent.getStringExtra("id"));
		// its snippet names the place: no reverse geocoding for MinuteCast
		MapRun.pressInfoWindowButton(activity, R.id.minutecast_btn);
		// Since the snippet already names the place, the MinuteCast screen is read straight from
		// the activity shadow without waiting.
		assertEquals("42.3|-70.95|Boston, Massachusetts, US", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));

		// With the sunmoon layer off, a long press adds no marker and leaves the old one, so the
		// count stays one above the start.
		new Preferences(activity).setState("sunmoon", false);
		map.longClick(new LatLng(42.3, -70.95));
		// with the layer on, the old marker would be gone at once
		assertEquals(markers + 1, map.getMarkers().size());
	}

	@Test
	public void withNoGeocoderServiceAPointIsAGeoPoint() throws Exception {
		final OffshoreWeatherMapActivity activity = MapRun.start().get();
		final GoogleMap map = activity.getGoogleMap();
		final int markers = map.getMarkers().size();
		// The geocoder is absent only inside this block. Both the long-press snippet and the
		// MinuteCast place name fall back to "Geo Point".
		MapRun.withNoGeocoder(() -> {
			map.longClick(new LatLng(42.3, -70.95));
			MapRun.until(() -> map.getMarkers().size() > markers);
			assertEquals("Geo Point", map.getMarkers().get(markers).getSnippet());

			map.click(new LatLng(42.3, -70.5));
			MapRun.pressInfoWindowButton(activity, R.id.minutecast_btn);
			assertEquals("42.3|-70.5|Geo Point", MapRun.nextStartedActivity().getStringExtra("id"));
		});
	}
}
