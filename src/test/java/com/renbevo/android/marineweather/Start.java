/*
 * Starts the app as the launcher would and prints what the map holds: the camera and map type,
 * each polygon's size, first point and fill, each marker's position and icon name, and each tile
 * overlay's visibility and zoom-0 tile URL. It also prints the radar time, the latest toast and
 * any open dialog, then draws the window into a PNG; native graphics mode is what makes that
 * drawing produce real pixels.
 */
package com.renbevo.android.marineweather;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.renbevo.android.marineweather.activities.OffshoreWeatherMapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.TileOverlay;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (the README's start command): the host's part, then the launcher activity as a
 * tap on the app's icon starts it; prints what the screen shows and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		MapRun.useStandInServer();
		Context context = RuntimeEnvironment.getApplication();
		// The activity class comes from the manifest's launcher entry and is loaded by name, so
		// the cast below needs it to be OffshoreWeatherMapActivity; setup() carries it through
		// create, start, resume and visible.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		OffshoreWeatherMapActivity activity = (OffshoreWeatherMapActivity) Robolectric
				.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		MapRun.finishLoad(activity);

		GoogleMap map = activity.getGoogleMap();
		System.out.println("Camera: " + map.getCameraPosition() + ", map type " + map.getMapType());
		for (Polygon polygon : map.getPolygons()) {
			// Reads point 0, so a polygon with no points throws here; %08X prints the fill as
			// AARRGGBB, so 0x40FF0000 prints as #40FF0000.
			System.out.println("Polygon: " + polygon.getPoints().size() + " points from " + polygon.getPoints().get(0)
					+ String.format(", fill #%08X", polygon.getFillColor()));
		}
		for (Marker marker : map.getMarkers()) {
			// Turns the icon's resource id back into its entry name; a marker without an icon
			// would throw here.
			System.out.println("Marker " + marker.getId() + ": " + marker.getPosition() + " icon "
					+ context.getResources().getResourceEntryName(marker.getIcon().getResourceId()));
		}
		for (TileOverlay overlay : map.getTileOverlays()) {
			// Only builds the URL of tile 0/0/0, the whole world at zoom 0, without fetching it;
			// each overlay must use a UrlTileProvider or the cast fails.
			System.out.println("Tile overlay: visible " + overlay.isVisible() + ", tile 0/0/0 "
					+ ((com.google.android.gms.maps.model.UrlTileProvider) overlay.getTileProvider()).getTileUrl(0, 0, 0));
		}
		System.out.println("Radar time: " + ((TextView) activity.findViewById(com.accuweather.marineweather.library.R.id.radar_time)).getText());
		if (ShadowToast.shownToastCount() > 0) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			TextView text = (TextView) dialog.findViewById(com.accuweather.marineweather.library.R.id.about_dialog_text);
			// Falls back to the dialog's own toString when it has no about_dialog_text view.
			System.out.println("Dialog: " + (text != null ? text.getText() : dialog));
		}
		save(activity, new File("target/start.png"));
		System.out.println("Screen saved as target/start.png");
	}

	private static void save(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Sized from the laid-out decor view, and createBitmap throws if either side is zero; the
		// output path is relative to the working directory, so the target folder must already
		// exist.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
