/*
 * Robolectric tests of the overlay data screens. Each test builds a screen from an intent with id,
 * type and country extras, then checks the URL its WebView last loaded and the effects of its
 * JavaScript bridge objects, favorite menu items, date picker, link routing, image screen and
 * sharing. Bridge calls run on a separate thread, and the main looper is drained before the
 * asserts, so work the screen posts back to the main thread has already run.
 */
package com.renbevo.android.marineweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.accuweather.marineweather.library.R;
import com.renbevo.android.marineweather.activities.CurrentOverlayDataActivity;
import com.renbevo.android.marineweather.activities.ForecastOverlayDataActivity;
import com.renbevo.android.marineweather.activities.ImageUrlActivity;
import com.renbevo.android.marineweather.activities.MinuteCastOverlayDataActivity;
import com.renbevo.android.marineweather.activities.ShowOverlayDataActivity;
import com.renbevo.android.marineweather.activities.StationOverlayDataActivity;
import com.renbevo.android.marineweather.activities.SunmoonOverlayDataActivity;
import com.renbevo.android.marineweather.activities.TideOverlayDataActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DataScreenTest {

	static <T extends ShowOverlayDataActivity> T open(Class<T> screen, String id, String type, String country) throws Exception {
		MapRun.useStandInServer();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id).putExtra("type", type).putExtra("country", country);
		// setup() runs create, start, resume and visible, so the screen's first page load has
		// happened when this returns.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String loaded(ShowOverlayDataActivity screen) {
		// The shadow records javascript: calls as loads too, which the favorite test relies on.
		return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	static Object page(ShowOverlayDataActivity screen, String name) {
		// Returns the object the screen registered under that name with addJavascriptInterface.
		return shadowOf((WebView) screen.findViewById(R.id.webview)).getJavascriptInterface(name);
	}

	/** Calls the page's bridge as the WebView does: on a thread of its own, not the main one. */
	static void fromPage(MapRun.Work call) throws Exception {
		Thread bridge = new Thread(() -> {
			try {
				call.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		bridge.start();
		// Joining first ensures the bridge call has posted its work; idle then runs that work on
		// the main looper.
		bridge.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the page's date control; the date picker shows. */
	static DatePickerDialog changeDate(ShowOverlayDataActivity screen, String bridge) throws Exception {
		Object page = page(screen, bridge);
		// Comparing dialog counts before and after shows that the call opened exactly one new
		// dialog.
		int shown = ShadowDialog.getShownDialogs().size();
		// Called by reflection because each screen registers its own bridge class.
		fromPage(() -> page.getClass().getMethod("changeDateRange").invoke(page));
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		return (DatePickerDialog) ShadowDialog.getLatestDialog();
	}

	private static String today() {
		Calendar now = Calendar.getInstance();
		// Calendar months count from 0, so January becomes month=1, matching the date the screens
		// put in their URLs.
		return "&day=" + now.get(Calendar.DAY_OF_MONTH) + "&month=" + (now.get(Calendar.MONTH) + 1) + "&year=" + now.get(Calendar.YEAR);
	}

	@Test
	public void theForecastPageLoadsFromItsUrlAndItsFavoriteButtonStoresIt() throws Exception {
		ForecastOverlayDataActivity screen = open(ForecastOverlayDataActivity.class, "ANZ230", "usa", "usa");
		// Expected first load: id, today's date, pro=0, isFavorite=false and version, in that
		// order.
		String url = "http://mobile.weatherservice.example/offshoreweather/forecast.php?id=ANZ230" + today() + "&pro=0&isFavorite=false&version=1.0";
		assertEquals(url, loaded(screen));

		ShowOverlayDataActivity.JavaScriptInterface page = (ShowOverlayDataActivity.JavaScriptInterface) page(screen, "Android");
		// Before the page reports a title, toggling only shows a toast and stores nothing.
		fromPage(page::toggleFavorite);
		assertEquals("Please wait for the page to load!", ShadowToast.getTextOfLatestToast());
		// With a title set, the next toggle stores the favorite, tells the page through
		// setFavorite and swaps the add and remove menu items.
		page.setTitleCallback("Boston Harbor");
		fromPage(page::toggleFavorite);
		assertEquals("Added to Favorites!", ShadowToast.getTextOfLatestToast());
		assertEquals("javascript:setFavorite(\"true\")", loaded(screen));
		Menu menu = shadowOf(screen).getOptionsMenu();
		assertFalse(menu.findItem(R.id.add_favorite_item).isVisible());
		assertTrue(menu.findItem(R.id.remove_favorite_item).isVisible());

		fromPage(page::refresh);
		// After a refresh, isFavorite moves to the end of the URL with its new value, so the
		// expected URL removes it from the middle and appends it.
		String withoutFavorite = url.replace("&isFavorite=false", "");
		assertEquals(withoutFavorite + "&isFavorite=true", loaded(screen));
		// A new screen for the same zone finds the stored favorite, so its first load has
		// isFavorite=true in the usual place.
		ForecastOverlayDataActivity again = open(ForecastOverlayDataActivity.class, "ANZ230", "usa", "usa");
		assertEquals(url.replace("isFavorite=false", "isFavorite=true"), loaded(again));
		shadowOf(again).clickMenuItem(R.id.remove_favorite_item);
		assertEquals("Removed from Favorites!", ShadowToast.getTextOfLatestToast());
		shadowOf(again).clickMenuItem(R.id.refresh_item);
		assertEquals(withoutFavorite + "&isFavorite=false", loaded(again));
	}

	@Test
	public void theTidePagesDateAndRangeReloadIt() throws Exception {
		// A uk tide station; its URL puts type after pro, unlike the usa forecast.
		TideOverlayDataActivity screen = open(TideOverlayDataActivity.class, "Southampton", "UK_GOV_UKHO_EASYTIDE", "uk");
		DatePickerDialog picker = changeDate(screen, "AndroidTideActivity");
		// updateDate takes a month counted from 0, so 0 shows as month=1.
		picker.updateDate(2027, 0, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the range dialog appear after the date; item 1 is the week range, sent as
		// range=week.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("http://www.marinesite.example/tide?id=Southampton&day=5&month=1&year=2027&pro=0&type=UK_GOV_UKHO_EASYTIDE"
				+ "&isFavorite=false&version=1.0&range=week", loaded(screen));
	}

	@Test
	public void theCurrentSunAndMinuteCastPagesAddTheirOwnParameters() throws Exception {
		CurrentOverlayDataActivity current = open(CurrentOverlayDataActivity.class, "Key West", "usa", "usa");
		changeDate(current, "AndroidCurrentActivity");
		// onDateSet is called directly with month 2, sent as month=3; this screen also appends the
		// date, URL-encoded, to the id.
		current.onDateSet(null, 2027, 2, 9);
		assertEquals("http://www.seaside-data.example/current?id=Key+West-9+March%2C+2027&day=9&month=3&year=2027&pro=0&isFavorite=false"
				+ "&version=1.0&type=usa&output=html", loaded(current));

		SunmoonOverlayDataActivity sun = open(SunmoonOverlayDataActivity.class, "42.3|-70.95|Boston, MA", "usa", "usa");
		// The sun screen splits its id on '|' into lat, lng and location, and sends an empty id
		// plus a month name.
		assertTrue(loaded(sun), loaded(sun).matches(".*sunmoon\\.php\\?id=&.*&monthStr=\\w+&lat=42\\.3&lng=-70\\.95&location=Boston%2C\\+MA"));
		changeDate(sun, "AndroidSunmoonActivity");

		MinuteCastOverlayDataActivity minuteCast = open(MinuteCastOverlayDataActivity.class, "42.3|-70.5|Provincetown", "usa", "usa");
		assertTrue(loaded(minuteCast).endsWith("&lat=42.3&lng=-70.5&location=Provincetown&output=html&minutecast_active_link=1"));
		((MinuteCastOverlayDataActivity.JavaScriptInterface) page(minuteCast, "AndroidMinuteCastActivity")).setMinuteCastActiveLink("3");
		shadowOf(minuteCast).clickMenuItem(R.id.refresh_item);
		assertTrue(loaded(minuteCast).endsWith("&minutecast_active_link=3&isFavorite=false"));
	}

	@Test
	public void anImageLinkOpensTheImageScreenAndOtherLinksTheBrowser() throws Exception {
		ForecastOverlayDataActivity screen = open(ForecastOverlayDataActivity.class, "ANZ230", "usa", "usa");
		WebView webview = (WebView) screen.findViewById(R.id.webview);
		String image = "http://mobile.weatherservice.example/offshoreweather/sstImage.php?zone=ANZ230";
		// An image link is consumed (true) and opens ImageUrlActivity; any other link starts an
		// intent with the URL as its data.
		assertTrue(shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, image));
		Intent imageIntent = shadowOf(screen).getNextStartedActivity();
		assertEquals(ImageUrlActivity.class.getName(), imageIntent.getComponent().getClassName());
		shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, "http://www.noaa.example/");
		assertEquals("http://www.noaa.example/", shadowOf(screen).getNextStartedActivity().getDataString());

		ImageUrlActivity imageScreen = Robolectric.buildActivity(ImageUrlActivity.class, imageIntent).setup().get();
		final ImageView shown = (ImageView) ((ViewGroup) imageScreen.findViewById(android.R.id.content)).getChildAt(0);
		// The bitmap loads on an AsyncTask, so the test polls until a drawable is set before
		// checking its width.
		MapRun.until(() -> shown.getDrawable() != null);
		assertEquals(64, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void shareSendsThePagesTextOrSaysItIsUnavailable() throws Exception {
		MinuteCastOverlayDataActivity screen = open(MinuteCastOverlayDataActivity.class, "41.6|-70.4|West Yarmouth", "usa", "usa");
		shadowOf(screen).clickMenuItem(R.id.share_item);
		Intent chooser = MapRun.nextStartedActivity();
		// Share starts a chooser whose EXTRA_INTENT holds the email intent with subject and text.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("[Android] MinuteCast - Tidewatch Pro", email.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = email.getStringExtra(Intent.EXTRA_TEXT);
		// The text begins with the page name and id lines and includes the location taken from the
		// id.
		assertTrue(text, text.startsWith("minutecast\nid: 41.6|-70.4|West Yarmouth\n") && text.contains("\nlocation: West Yarmouth\n"));

		MapRun.withServersDown(() -> {
			shadowOf(open(StationOverlayDataActivity.class, "44018", "usa", "usa")).clickMenuItem(R.id.share_item);
			// The wait skips the ProgressDialog, an AlertDialog subclass, shown while loading, and
			// stops at the error dialog.
			MapRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		});
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Share text unavailable", shadowOf(error).getMessage().toString());
	}
}
