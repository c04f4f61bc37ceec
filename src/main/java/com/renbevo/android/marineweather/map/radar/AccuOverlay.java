package com.renbevo.android.marineweather.map.radar;

import org.json.JSONObject;

/**
 * A radar product's frame list: "frames", the frame ids oldest first, and "url", the tile URL
 * pattern with {frame}, {z}, {x} and {y}.
 */
public class AccuOverlay {

	private final String product;
	private final JSONObject jsonObject;

	public AccuOverlay(String product, JSONObject jsonObject) {
		this.product = product;
		this.jsonObject = jsonObject;
	}

	public String getProduct() {
		return product;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}
}
