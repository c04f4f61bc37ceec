package com.renbevo.android.marineweather.map.radar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The radar frames on the map, oldest first. Frame numbers past the last frame are ignored.
 */
public class AccuTileContainer {

	private final List<AccuTileOverlay> overlays = new ArrayList<AccuTileOverlay>();

	public void addTileOverlay(AccuTileOverlay overlay) {
		overlays.add(overlay);
	}

	public void clearOverlays() {
		for (AccuTileOverlay overlay : overlays) {
			overlay.getTileOverlay().remove();
		}
		overlays.clear();
	}

	public void hideTiles(int frame) {
		if (frame < overlays.size()) {
			overlays.get(frame).getTileOverlay().setVisible(false);
		}
	}

	public void showTiles(int frame) {
		if (frame < overlays.size()) {
			overlays.get(frame).getTileOverlay().setVisible(true);
		}
	}

	/**
	 * The frame's time in the device's time zone; a frame id is its UTC time as yyyyMMddHHmm.
	 */
	public String buildTimestamp(int frame) {
		if (frame >= overlays.size()) {
			return "";
		}
		SimpleDateFormat id = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
		id.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return new SimpleDateFormat("MMM d, h:mm a", Locale.US).format(id.parse(overlays.get(frame).getFrameId()));
		} catch (ParseException e) {
			return overlays.get(frame).getFrameId();
		}
	}
}
