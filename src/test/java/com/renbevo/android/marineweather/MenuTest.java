/*
 * Checks the map's options menu and keys. About and help open web pages under the country's path,
 * upgrade opens a market link, and share opens a chooser around the share text. The menu key shows
 * a popup window, and back moves the task to the back.
 */
package com.renbevo.android.marineweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.accuweather.marineweather.library.R;
import com.renbevo.android.marineweather.activities.OffshoreWeatherMapActivity;
import com.renbevo.android.marineweather.activities.WebpageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void aboutAndHelpOpenTheCountrysPages() throws Exception {
		OffshoreWeatherMapActivity map = MapRun.start().get();
		shadowOf(map).clickMenuItem(R.id.about_item);
		Intent about = shadowOf(map).getNextStartedActivity();
		assertEquals(WebpageActivity.class.getName(), about.getComponent().getClassName());
		// Builds the web page screen from the started intent, so the page it loads comes from that
		// intent. Its WebView is the first child of the content view.
		WebpageActivity page = Robolectric.buildActivity(WebpageActivity.class, about).setup().get();
		WebView webview = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://www.app-resources.example/usa/about.html", shadowOf(webview).getLastLoadedUrl());

		shadowOf(map).clickMenuItem(R.id.help_item);
		// Help is checked only by its URL extra, without building the web page screen.
		assertEquals("http://www.app-resources.example/usa/help.html", shadowOf(map).getNextStartedActivity().getStringExtra(WebpageActivity.URL_EXTRA));
	}

	@Test
	public void upgradeShareAndTheKeysOfTheMap() throws Exception {
		OffshoreWeatherMapActivity map = MapRun.start().get();
		assertTrue(shadowOf(map).getOptionsMenu().findItem(R.id.upgrade_item).isVisible());
		shadowOf(map).clickMenuItem(R.id.upgrade_item);
		// The upgrade item is visible and opens the market page of a package id ending in ".pro".
		assertEquals("market://details?id=com.renbevo.android.marineweather.usa.pro", shadowOf(map).getNextStartedActivity().getDataString());

		shadowOf(map).clickMenuItem(R.id.share_item);
		Intent chooser = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent sits inside the chooser as EXTRA_INTENT, and its text is the
		// menu_share_body string.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(map.getString(R.string.menu_share_body), share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

		// onKeyUp is called directly with the menu key. The popup it shows is found through the
		// application shadow as the latest popup window.
		map.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertTrue(shadowOf(map.getApplication()).getLatestPopupWindow().isShowing());
		// Back returns true, meaning the key was handled, and the task is moved to the back.
		assertTrue(map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(shadowOf(map).isTaskMovedToBack());
	}
}
