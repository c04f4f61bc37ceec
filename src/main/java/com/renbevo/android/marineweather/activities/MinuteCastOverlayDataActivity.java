/*
 * Shows a minutecast page for a point whose id packs latitude, longitude and a place name
 * separated by '|'. The page can switch its active link through the JavaScript bridge. The choice
 * is kept both in activeLink and as the minutecast_active_link parameter of url, and setActiveLink
 * swaps the old value in url for the new one.
 */
package com.renbevo.android.marineweather.activities;

import android.content.Context;
import android.os.Bundle;

import com.renbevo.android.marineweather.data.Country;
import com.renbevo.android.marineweather.data.FavoriteType;
import com.google.analytics.tracking.android.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MinuteCastOverlayDataActivity extends ShowOverlayDataActivity {

	public MinuteCastOverlayDataActivity() {
		shareSubject = "[Android] MinuteCast - Tidewatch Pro";
		favoriteType = FavoriteType.MINUTECAST;
	}

	@Override
	protected String getServiceUrl(Country country) {
		return "http://www.seaside-data.example/minutecast";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webview.addJavascriptInterface(new JavaScriptInterface(this),
				"AndroidMinuteCastActivity");
	}
	
	@Override
	protected String getPage() {
		return "minutecast";
	}
	
	public class JavaScriptInterface {
		Context mContext;

		JavaScriptInterface(Context c) {
			mContext = c;
		}

		public void setMinuteCastActiveLink(String newLink) {
			setActiveLink(newLink);
		}
	}
	
	private void setActiveLink(String newLink) {
		// Replaces every occurrence of the old parameter text, so with activeLink "1" and newLink
		// "3", "minutecast_active_link=1" becomes "minutecast_active_link=3".
		url = url.replace("minutecast_active_link=" + activeLink, "minutecast_active_link=" + newLink);
		activeLink = newLink;
	}

	/**
	 * Initialised at construction to "1", so the first URL built selects link 1.
	 */
	private String activeLink = "1";
	
	@Override
	protected void buildUrl(String id, String type,
			Country country) {
		super.buildUrl(id, type, country);
		// For id "12.5|-70.1|Cape Bay", data holds three parts, and only the place name is
		// URL-encoded. An id with fewer than three parts throws ArrayIndexOutOfBoundsException.
		String[] data = id.split("[|]{1}");
		try {
			url += "&lat=" + data[0] + "&lng=" + data[1] + "&location=" + URLEncoder.encode(data[2], "UTF-8") + "&output=html&minutecast_active_link=" + activeLink;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i(url);
	}
	
}
