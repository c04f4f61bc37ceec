/*
 * Lists the user's saved favorites in six titled sections, one per favorite type, and opens the
 * matching detail screen when a row is tapped. Rows come from one of two database adapters, picked
 * by whether the stored country is usa. Later methods repeat that check and rely on it giving the
 * same answer as in onCreate, because only the adapter opened there is non-null. Six cursors are
 * fetched on the first resume, requeried on later resumes and after deletions, and closed in
 * onDestroy, while the sectioned list adapter is rebuilt around them each time.
 */
package com.renbevo.android.marineweather.activities;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.accuweather.marineweather.library.R;
import com.renbevo.android.marineweather.SeparatedListAdapter;
import com.renbevo.android.marineweather.data.Country;
import com.renbevo.android.marineweather.data.FavoriteType;
import com.renbevo.android.marineweather.db.FavoritesDBAdapter;
import com.renbevo.android.marineweather.db.FavoritesDBAdapter2;
import com.google.analytics.tracking.android.EasyTracker;
import com.quantcast.measurement.service.QuantcastClient;

public class FavoritesActivity extends ListActivity {
	
	private FavoritesDBAdapter favoritesDbAdapter = null;
	private FavoritesDBAdapter2 favoritesDbAdapter2 = null;
	private SeparatedListAdapter adapter = null;
	private Cursor forecastCursor = null;
	private Cursor stationCursor = null;
	private Cursor tideCursor = null;
	private Cursor currentCursor = null;
	private Cursor sunmoonCursor = null;
	private Cursor minutecastCursor = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Each lifecycle callback pairs with a Quantcast session call: the session begins here,
	    // resumes in onResume, pauses in onPause and ends in onDestroy.
	    QuantcastClient.beginSessionWithApiKey(this, getString(R.string.Quantcast_api_key));
	    if (Country.get(this) == Country.usa) {
	    	favoritesDbAdapter = new FavoritesDBAdapter(this);
	    	favoritesDbAdapter.open();
	    } else {
	    	favoritesDbAdapter2 = new FavoritesDBAdapter2(this);
	    	favoritesDbAdapter2.open();
	    }
		// Enables the long-press menu that offers removal of a favorite.
		registerForContextMenu(getListView());
		setTitle("");
	}
	
	@Override
	public void onStart() {
		super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Adds nothing to SimpleCursorAdapter; createFavoritesAdapter uses it for every section.
	 */
	class FavoritesAdapter extends SimpleCursorAdapter {

		public FavoritesAdapter(Context context, int layout, Cursor c,
				String[] from, int[] to) {
			super(context, layout, c, from, to);
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		fillData();
        QuantcastClient.resumeSession();
	}
	
	private void fillData() {
		// A null forecast cursor marks the first call since creation, and all six cursors are set
		// together, so checking one is enough. Later calls requery the existing cursors instead of
		// opening new ones.
		if (forecastCursor == null) {
		    if (Country.get(this) == Country.usa) {
		    	forecastCursor = favoritesDbAdapter.fetchAllFavorites(FavoriteType.FORECAST);
		    	stationCursor = favoritesDbAdapter.fetchAllFavorites(FavoriteType.LIVE_STATION);
		    	tideCursor = favoritesDbAdapter.fetchAllFavorites(FavoriteType.TIDE_STATION);
		    	currentCursor = favoritesDbAdapter.fetchAllFavorites(FavoriteType.CURRENT_STATION);
		    	sunmoonCursor = favoritesDbAdapter.fetchAllFavorites(FavoriteType.SUNMOON_STATION);
		    	minutecastCursor = favoritesDbAdapter.fetchAllFavorites(FavoriteType.MINUTECAST);
		    } else {
		    	forecastCursor = favoritesDbAdapter2.fetchAllFavorites(FavoriteType.FORECAST);
		    	stationCursor = favoritesDbAdapter2.fetchAllFavorites(FavoriteType.LIVE_STATION);
		    	tideCursor = favoritesDbAdapter2.fetchAllFavorites(FavoriteType.TIDE_STATION);
		    	currentCursor = favoritesDbAdapter2.fetchAllFavorites(FavoriteType.CURRENT_STATION);
		    	sunmoonCursor = favoritesDbAdapter2.fetchAllFavorites(FavoriteType.SUNMOON_STATION);
		    	minutecastCursor = favoritesDbAdapter2.fetchAllFavorites(FavoriteType.MINUTECAST);
		    }
		} else {
			forecastCursor.requery();
			stationCursor.requery();
			tideCursor.requery();
			currentCursor.requery();
			sunmoonCursor.requery();
			minutecastCursor.requery();
		}
		// The order of these sections fixes their order on screen, with forecasts first and
		// minutecast last.
		adapter = new SeparatedListAdapter(this);
		adapter.addSection(getString(R.string.favorite_header_forecast), createFavoritesAdapter(forecastCursor));
		adapter.addSection(getString(R.string.favorite_header_station), createFavoritesAdapter(stationCursor));
		adapter.addSection(getString(R.string.favorite_header_tide), createFavoritesAdapter(tideCursor));
		adapter.addSection(getString(R.string.favorite_header_current), createFavoritesAdapter(currentCursor));
		adapter.addSection(getString(R.string.favorite_header_sunmoon), createFavoritesAdapter(sunmoonCursor));
		adapter.addSection(getString(R.string.favorite_header_minutecast), createFavoritesAdapter(minutecastCursor));
	    setListAdapter(adapter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursors are closed here, not by the section adapters, which only display them.
		// Nulling them means any later fillData would fetch them afresh.
		forecastCursor.close();
		stationCursor.close();
		tideCursor.close();
		currentCursor.close();
		sunmoonCursor.close();
		minutecastCursor.close();
		forecastCursor = null;
		stationCursor = null;
		tideCursor = null;
		currentCursor = null;
		sunmoonCursor = null;
		minutecastCursor = null;
		if (Country.get(this) == Country.usa) {
			favoritesDbAdapter.close();
		} else {
			favoritesDbAdapter2.close();
		}
        QuantcastClient.endSession(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
        QuantcastClient.pauseSession();
	}
	
	private FavoritesAdapter createFavoritesAdapter(Cursor cursor) {
		// Binds only the cursor's title column to the favorite_text view of each row, so every
		// cursor passed in needs a column named title.
		String[] from = new String[] { "title" };
		int[] to = new int[] { R.id.favorite_text };
		return new FavoritesAdapter(this, R.layout.favorite_item, cursor, from, to);
	}
	
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Object item = adapter.getItem(position);
		// Only items backed by a cursor open a screen; any other item from the sectioned adapter
		// is ignored.
		if (item != null && item instanceof Cursor) {
			Cursor cursor = (Cursor) item;
			// Column 1 is sent as the id extra and column 2 as the type extra. Column 3 holds the
			// favorite type code matched below, and column 5 is sent as the country extra.
			String dataId = cursor.getString(1);
			String dataType = cursor.getString(2);
			int type = cursor.getInt(3);
			String country = cursor.getString(5);
			Class activityClass = null;
			// The code picks the detail activity; for example, a row whose code equals
			// CURRENT_STATION's code opens CurrentOverlayDataActivity with the three extras.
			if (type == FavoriteType.FORECAST.getCode()) {
				activityClass = ForecastOverlayDataActivity.class;
			} else if (type == FavoriteType.LIVE_STATION.getCode()) {
				activityClass = StationOverlayDataActivity.class;
			} else if (type == FavoriteType.TIDE_STATION.getCode()) {
				activityClass = TideOverlayDataActivity.class;
			} else if (type == FavoriteType.CURRENT_STATION.getCode()) {
				activityClass = CurrentOverlayDataActivity.class;
			} else if (type == FavoriteType.SUNMOON_STATION.getCode()) {
				activityClass = SunmoonOverlayDataActivity.class;
			} else if (type == FavoriteType.MINUTECAST.getCode()) {
				activityClass = MinuteCastOverlayDataActivity.class;
			}
	    	Intent i = new Intent(this, activityClass);
	    	i.putExtra("id", dataId);
	    	i.putExtra("type", dataType);
	    	i.putExtra("country", country);
	    	startActivity(i);
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderIcon(R.drawable.icon);
		menu.setHeaderTitle(R.string.menu_header_favorites);
		// item id 7: remove favorite
		menu.add(0, 7, 0, R.string.menu_remove_favorite);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 7:
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
			.getMenuInfo();

			// The menu info id is cast to int to look up the entry in the sectioned adapter. For a
			// row cursor, column 0 is the key passed to deleteFavorite, and fillData then
			// requeries every cursor and rebuilds the list.
			Object selectedItem = adapter
					.getItem((int) info.id);
			if (selectedItem != null && selectedItem instanceof Cursor) {
				Cursor cursor = (Cursor) selectedItem;
			    if (Country.get(this) == Country.usa) {
			    	favoritesDbAdapter.deleteFavorite(cursor.getLong(0));
			    } else {
			    	favoritesDbAdapter2.deleteFavorite(cursor.getLong(0));
			    }
				fillData();
			}
			// Menu item 7 is consumed here whether or not a row was deleted; other ids go to the
			// default handling.
			return true;
		}
		return super.onContextItemSelected(item);

	}
}
