/*
 * Checks the favorites screen from saving to removal. Two favorites are saved through the
 * JavaScript interface of their data screens. The FavoritesActivity list is then checked for its
 * section headers and rows, a row click is checked for the screen and extras it starts, and a
 * context-menu item removes a row. The favorites must be added before the list activity is built,
 * and the adapter is read again after the removal.
 */
package com.renbevo.android.marineweather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.accuweather.marineweather.library.R;
import com.renbevo.android.marineweather.activities.FavoritesActivity;
import com.renbevo.android.marineweather.activities.ForecastOverlayDataActivity;
import com.renbevo.android.marineweather.activities.ShowOverlayDataActivity;
import com.renbevo.android.marineweather.activities.TideOverlayDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	/**
	 * Opens the given data screen through DataScreenTest with the id, type and country extras,
	 * then takes the JavaScript interface it registered under the name "Android". It sets the page
	 * title and toggles the favorite, so the saved favorite carries that title.
	 */
	private static void addFavorite(Class<? extends ShowOverlayDataActivity> screen, String id, String type, String country, String title)
			throws Exception {
		ShowOverlayDataActivity.JavaScriptInterface page = (ShowOverlayDataActivity.JavaScriptInterface) DataScreenTest
				.page(DataScreenTest.open(screen, id, type, country), "Android");
		// The title is set before the toggle, since the list row checked later shows this title in
		// column 4 of its cursor.
		page.setTitleCallback(title);
		page.toggleFavorite();
	}

	@Test
	public void favoritesAreListedBySectionOpenedAndRemoved() throws Exception {
		// A forecast zone and a tide station, so each favorite lands under a different section
		// header.
		addFavorite(ForecastOverlayDataActivity.class, "ANZ230", "usa", "usa", "Boston Harbor");
		addFavorite(TideOverlayDataActivity.class, "Southampton", "UK_GOV_UKHO_EASYTIDE", "uk", "Southampton tides");
		FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
		ListAdapter list = favorites.getListView().getAdapter();
		// six section headers and two favorites
		assertEquals(8, list.getCount());
		// Headers are plain strings in the adapter and favorite rows are cursors. The forecast
		// header and its row take positions 0 and 1, another header takes 2, and the tides header
		// and its row take 3 and 4.
		assertEquals("Forecasts", list.getItem(0));
		assertEquals("Boston Harbor", ((Cursor) list.getItem(1)).getString(4));
		assertEquals("Tides", list.getItem(3));
		assertEquals("Southampton tides", ((Cursor) list.getItem(4)).getString(4));

		// Clicking position 4, the tide row, starts its data screen with the id, type and country
		// it was saved with.
		shadowOf(favorites.getListView()).performItemClick(4);
		Intent opened = shadowOf(favorites).getNextStartedActivity();
		assertEquals(TideOverlayDataActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("Southampton UK_GOV_UKHO_EASYTIDE uk",
				opened.getStringExtra("id") + " " + opened.getStringExtra("type") + " " + opened.getStringExtra("country"));

		// Position 1 is the Boston Harbor row, and the menu info carries that row's adapter id.
		final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, 1, list.getItemId(1));
		// RoboMenuItem gives no menu info by itself, so this subclass returns the info that points
		// at the row; the count dropping from 8 to 7 shows that item 7 removes it.
		favorites.onContextItemSelected(new RoboMenuItem(7) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
		// Read again after the removal. The Forecasts header stays at 0 with no rows under it, the
		// next header moves up to 1, and the tides header moves to 2.
		list = favorites.getListView().getAdapter();
		assertEquals(7, list.getCount());
		assertEquals("Weather Stations", list.getItem(1));
		// The tides header equals the favorite_header_tide string, the same "Tides" found at
		// position 3 before the removal.
		assertEquals(favorites.getString(R.string.favorite_header_tide), list.getItem(2));
	}
}
