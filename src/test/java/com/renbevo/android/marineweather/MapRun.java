package com.renbevo.android.marineweather;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renbevo.android.marineweather.activities.OffshoreWeatherMapActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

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
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !loader.isAlive();
			}
		});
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
}
