/*
 * Supplies the map with tile URLs for one radar frame by filling the frame id, zoom and tile
 * coordinates into the pattern given at construction.
 */
package com.renbevo.android.marineweather.map.radar;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The tiles of one radar frame, from the frame list's URL pattern.
 */
public class AccuTileProvider extends UrlTileProvider {

	private final String frameId;
	private final String url;

	public AccuTileProvider(int width, int height, String frameId, String url) {
		super(width, height);
		this.frameId = frameId;
		this.url = url;
	}

	@Override
	public URL getTileUrl(int x, int y, int zoom) {
		try {
			// Example: pattern .../{frame}/{z}/{x}/{y} with frame F, zoom 3, tile (2,5) becomes
			// .../F/3/2/5; a string that is not a valid URL gives null, meaning no tile.
			return new URL(url.replace("{frame}", frameId).replace("{z}", String.valueOf(zoom))
					.replace("{x}", String.valueOf(x)).replace("{y}", String.valueOf(y)));
		} catch (MalformedURLException e) {
			return null;
		}
	}
}
