/*
 * Checks the map's layers: the polygons, station markers and radar tile overlays loaded on start,
 * what a failed server load shows, the cache of live stations, and the layers screen's choices
 * taking effect on resume. Each test starts the map through MapRun, which sets a local server as
 * the JVM's HTTP proxy and waits for the loader thread. MapRun.withServersDown points the proxy at
 * a closed port, so requests through it fail.
 */
package com.renbevo.android.marineweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;

import com.accuweather.marineweather.library.R;
import com.renbevo.android.marineweather.activities.LayersPreferenceActivity;
import com.renbevo.android.marineweather.activities.OffshoreWeatherMapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapLayersTest {

	/**
	 * Counts markers by the resource entry name of their icon; six markers with the tide_station
	 * drawable give "tide_station" mapped to 6. An icon with no marker is absent, so get returns
	 * null rather than 0.
	 */
	static Map<String, Integer> markersByIcon(OffshoreWeatherMapActivity activity) {
		Map<String, Integer> count = new HashMap<String, Integer>();
		for (Marker marker : activity.getGoogleMap().getMarkers()) {
			String icon = activity.getResources().getResourceEntryName(marker.getIcon().getResourceId());
			count.put(icon, count.containsKey(icon) ? count.get(icon) + 1 : 1);
		}
		return count;
	}

	@Test
	public void layersLoadFromTheDataFilesAndTheServers() throws Exception {
		OffshoreWeatherMapActivity activity = MapRun.start().get();
		GoogleMap map = activity.getGoogleMap();
		assertEquals(5 + 2, map.getPolygons().size());
		// in its style's colours
		assertEquals(0x40FF0000, map.getPolygons().get(0).getFillColor());
		// Polygon 6, the last, has an opaque blue stroke, while polygon 0 has a translucent red
		// fill.
		assertEquals(0xFF0000FF, map.getPolygons().get(6).getStrokeColor());
		Map<String, Integer> markers = markersByIcon(activity);
		// Station layers are told apart only by icon: six tide, three current and four live
		// weather markers.
		assertEquals(6, (int) markers.get("tide_station"));
		assertEquals(3, (int) markers.get("current_station"));
		assertEquals(4, (int) markers.get("live_weather_station"));
		// the newest six of the server's ten frames, the newest shown
		assertEquals(6, map.getTileOverlays().size());
		assertTrue(map.getTileOverlays().get(5).isVisible());
		// The radar key is shown while radar frames are present.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.radar_key).getVisibility());
	}

	@Test
	public void aLayerThatFailsGivesItsToast() throws Exception {
		MapRun.withServersDown(() -> {
			OffshoreWeatherMapActivity activity = MapRun.start().get();
			// With the proxy on a closed port, the live station load shows its toast and adds no
			// live station marker, and no radar frames are added.
			assertTrue(ShadowToast.showedToast("Unable to load weather stations.  Connection error."));
			assertEquals(null, markersByIcon(activity).get("live_weather_station"));
			assertEquals(0, activity.getGoogleMap().getTileOverlays().size());
		});
	}

	@Test
	public void liveStationsComeFromTheCacheWhenTheServerFails() throws Exception {
		// The cache needs mounted external storage. The first start, with the server up, fills it,
		// so the second start with the server down still shows four live stations.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MapRun.start();
		MapRun.withServersDown(() -> assertEquals(4, (int) markersByIcon(MapRun.start().get()).get("live_weather_station")));
	}

	@Test
	public void theLayersScreensChoiceReloadsTheMap() throws Exception {
		ActivityController<OffshoreWeatherMapActivity> controller = MapRun.start();
		OffshoreWeatherMapActivity activity = controller.get();
		activity.findViewById(R.id.layers_btn).performClick();
		assertEquals(LayersPreferenceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Paused before the layers screen changes the preferences, so the later resume reloads
		// with the new choices.
		controller.pause();

		LayersPreferenceActivity layers = Robolectric.buildActivity(LayersPreferenceActivity.class).setup().get();
		((CheckBoxPreference) layers.findPreference("tides")).setChecked(false);
		((CheckBoxPreference) layers.findPreference("satellite")).setChecked(true);
		((ListPreference) layers.findPreference("radar")).setValue("none");
		layers.finish();

		// Resuming runs the delayed reload. finishLoad idles the looper and waits for the loader
		// thread before any markers are counted.
		controller.resume();
		MapRun.finishLoad(activity);
		// With tides off, no tide_station marker remains while current stations stay. Radar set to
		// "none" leaves no frames and makes the key INVISIBLE, not GONE.
		assertEquals(null, markersByIcon(activity).get("tide_station"));
		assertEquals(3, (int) markersByIcon(activity).get("current_station"));
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, activity.getGoogleMap().getMapType());
		assertEquals(0, activity.getGoogleMap().getTileOverlays().size());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.radar_key).getVisibility());
	}
}
