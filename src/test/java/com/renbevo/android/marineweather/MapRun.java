package com.renbevo.android.marineweather;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.accuweather.marineweather.library.R;
import com.renbevo.android.marineweather.activities.OffshoreWeatherMapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.GeocoderShadow;
import standin.StandInServer;

/**
 * What the host does for a run: the stand-in server as the JVM's HTTP proxy, the map started, its
 * workers waited for.
 */
public class MapRun {

	private static StandInServer server;

	public static StandInServer useStandInServer() throws Exception {
		if (server == null) {
			server = new StandInServer();
			server.useAsProxy();
		}
		return server;
	}

	public static ActivityController<OffshoreWeatherMapActivity> start() throws Exception {
		useStandInServer();
		ActivityController<OffshoreWeatherMapActivity> controller = Robolectric.buildActivity(OffshoreWeatherMapActivity.class).setup();
		finishLoad(controller.get());
		return controller;
	}

	/** Runs the delayed load of onResume and waits for the loader's worker and its messages. */
	public static void finishLoad(OffshoreWeatherMapActivity activity) throws Exception {
		ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
		Field field = OffshoreWeatherMapActivity.class.getDeclaredField("resourceLoader");
		field.setAccessible(true);
		final ResourceLoader loader = (ResourceLoader) field.get(activity);
		until(() -> !loader.isAlive());
	}

	public interface Work {
		void run() throws Exception;
	}

	/** Runs work while the servers cannot be reached: the proxy is a closed port then. */
	public static void withServersDown(Work work) throws Exception {
		useStandInServer();
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			work.run();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/** Runs work while the device has no geocoder service. */
	public static void withNoGeocoder(Work work) throws Exception {
		GeocoderShadow.setPresent(false);
		try {
			work.run();
		} finally {
			GeocoderShadow.setPresent(true);
		}
	}

	/** Runs the main looper until the condition holds, while workers go on, for 20 s at most. */
	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + Duration.ofSeconds(20).toMillis();
		while (!condition.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger pressed and lifted on a button of the shown info window, where the map draws it. */
	public static void pressInfoWindowButton(OffshoreWeatherMapActivity activity, int buttonId) {
		GoogleMap map = activity.getGoogleMap();
		View window = map.getShownInfoWindow();
		Marker shown = null;
		for (Marker marker : map.getMarkers()) {
			if (marker.isInfoWindowShown()) {
				shown = marker;
			}
		}
		View button = window.findViewById(buttonId);
		Point point = map.getProjection().toScreenLocation(shown.getPosition());
		float x = point.x - window.getWidth() / 2 + button.getLeft() + button.getWidth() / 2f;
		float y = point.y - window.getHeight() - OffshoreWeatherMapActivity.getPixelsFromDp(activity, 30) + button.getTop() + button.getHeight() / 2f;
		View wrapper = activity.findViewById(R.id.map_relative_layout);
		long now = SystemClock.uptimeMillis();
		wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The next activity that the app started, waiting for workers that start one. */
	public static Intent nextStartedActivity() throws Exception {
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
