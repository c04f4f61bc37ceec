package com.renbevo.android.marineweather.db;

import android.content.Context;

/**
 * The favorites of the editions other than usa: the same table in a database of its own.
 */
public class FavoritesDBAdapter2 extends FavoritesDBAdapter {

	public FavoritesDBAdapter2(Context context) {
		super(context, "favorites2");
	}
}
