// Stand-in for Google Play services' maps (not served in a form that runs here): a tile overlay on the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {

	private final List<TileOverlay> mapOverlays;
	private final TileProvider tileProvider;
	private boolean visible = true;

	public TileOverlay(List<TileOverlay> mapOverlays, TileProvider tileProvider) {
		this.mapOverlays = mapOverlays;
		this.tileProvider = tileProvider;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public TileProvider getTileProvider() {
		return tileProvider;
	}

	public void remove() {
		mapOverlays.remove(this);
	}
}
