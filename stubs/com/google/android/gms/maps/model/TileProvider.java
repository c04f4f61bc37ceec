// Stand-in for Google Play services' maps (not served in a form that runs here).
package com.google.android.gms.maps.model;

public interface TileProvider {

	Tile NO_TILE = new Tile(-1, -1, null);

	/** The tile at x, y and zoom; NO_TILE where there is none, null where it could not be had. */
	Tile getTile(int x, int y, int zoom);
}
