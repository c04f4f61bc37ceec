/*
 * Checks the radar animation and its refresh. The play and pause button cycles the six frames
 * every two seconds, and a frame has a time label and its own tile URLs. A resume loads new frames
 * only once the loader's last update is more than ten minutes old. Time is advanced through the
 * main looper, and the loader's lastUpdated field is aged by reflection.
 */
package com.renbevo.android.marineweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.accuweather.marineweather.library.R;
import com.renbevo.android.marineweather.activities.OffshoreWeatherMapActivity;
import com.renbevo.android.marineweather.map.radar.AccuTileProvider;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RadarTest {

	@Test
	public void framesCycleEveryTwoSecondsUntilPaused() throws Exception {
		OffshoreWeatherMapActivity activity = MapRun.start().get();
		List<TileOverlay> frames = activity.getGoogleMap().getTileOverlays();
		ImageOnlyButton button = (ImageOnlyButton) activity.findViewById(R.id.play_pause_radar_btn);
		// The button shows the pause image, since the animation is already playing after start.
		assertEquals(R.drawable.btn_pause_normal, button.imageResourceNotFocused);

		// After two seconds of looper time, the shown frame wraps from the newest, index 5, to
		// index 0.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(frames.get(0).isVisible());
		assertFalse(frames.get(5).isVisible());
		String time = ((TextView) activity.findViewById(R.id.radar_time)).getText().toString();
		// The time label reads like "Jan 5, 3:07 PM": a three-letter month, the day, the hour,
		// two-digit minutes and AM or PM.
		assertTrue(time, time.matches("[A-Z][a-z]{2} \\d+, \\d+:\\d\\d [AP]M"));
		// a frame's tiles come from its own URL
		Tile tile = frames.get(5).getTileProvider().getTile(3, 5, 4);
		// Bytes 1 to 3 of a PNG file spell "PNG" in its signature, so the tile data is a PNG
		// image.
		assertEquals("PNG", new String(tile.data, 1, 3, "US-ASCII"));
		// For x 3, y 5 and zoom 4, the path ends "/4/3/5.png" after the frame's twelve-digit
		// segment, so zoom comes before x and y.
		assertTrue(((AccuTileProvider) frames.get(5).getTileProvider()).getTileUrl(3, 5, 4).toString().matches(".*/precipitation/\\d{12}/4/3/5\\.png"));

		// Pausing shows the play image, and four seconds later frame 0 is still the one shown.
		button.performClick();
		assertEquals(R.drawable.btn_play_normal, button.imageResourceNotFocused);
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertTrue(frames.get(0).isVisible());
		assertFalse(frames.get(1).isVisible());

		// Playing again steps one frame per two seconds, from 0 to 1.
		button.performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(frames.get(0).isVisible());
		assertTrue(frames.get(1).isVisible());
	}

	@Test
	public void aResumeRefreshesTheRadarOnlyAfterTenMinutes() throws Exception {
		ActivityController<OffshoreWeatherMapActivity> controller = MapRun.start();
		OffshoreWeatherMapActivity activity = controller.get();
		TileOverlay newest = activity.getGoogleMap().getTileOverlays().get(5);
		// A resume right after start keeps the same overlay object, so no new frames were loaded.
		controller.pause().resume();
		MapRun.finishLoad(activity);
		assertSame(newest, activity.getGoogleMap().getTileOverlays().get(5));

		Field loaderField = OffshoreWeatherMapActivity.class.getDeclaredField("resourceLoader");
		loaderField.setAccessible(true);
		Field lastUpdated = ResourceLoader.class.getDeclaredField("lastUpdated");
		lastUpdated.setAccessible(true);
		// Sets the last update to 11 minutes ago, past the ten-minute limit. The next resume then
		// replaces the overlays with six new ones.
		lastUpdated.set(loaderField.get(activity), new Date(System.currentTimeMillis() - 11 * 60 * 1000));
		controller.pause().resume();
		MapRun.finishLoad(activity);
		assertEquals(6, activity.getGoogleMap().getTileOverlays().size());
		assertNotSame(newest, activity.getGoogleMap().getTileOverlays().get(5));
	}
}
