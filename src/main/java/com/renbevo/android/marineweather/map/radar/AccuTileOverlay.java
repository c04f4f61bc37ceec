/*
 * Pairs a radar frame's id with the TileOverlay drawn for it, so AccuTileContainer can show, hide
 * or remove the overlay by frame and format the frame's time from its id.
 */
package com.renbevo.android.marineweather.map.radar;

import com.google.android.gms.maps.model.TileOverlay;

/**
 * One radar frame on the map.
 */
public class AccuTileOverlay {

	private final String frameId;
	private final TileOverlay tileOverlay;

	public AccuTileOverlay(String frameId, TileOverlay tileOverlay) {
		this.frameId = frameId;
		this.tileOverlay = tileOverlay;
	}

	public String getFrameId() {
		return frameId;
	}

	public TileOverlay getTileOverlay() {
		return tileOverlay;
	}
}
