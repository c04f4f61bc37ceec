/*
 * Parses the bundled KML assets with ResourceLoaderUtil's forecast and MinuteCast parsers, and
 * checks zone counts, ids, countries, style colours, widths and outline points against fixed
 * values.
 */
package com.renbevo.android.marineweather;

import static org.junit.Assert.assertEquals;

import com.renbevo.android.marineweather.data.Country;
import com.renbevo.android.marineweather.data.ZonePlacemark;
import com.renbevo.android.marineweather.utils.ResourceLoaderUtil;

import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoneParsingTest {

	/**
	 * Opens the file from the app's assets through Robolectric's application; the stream is handed
	 * to the parser and is not closed here.
	 */
	private static InputStream asset(String name) throws Exception {
		return RuntimeEnvironment.getApplication().getAssets().open(name);
	}

	@Test
	public void forecastZonesTakeTheirIdCountryStyleAndOutline() throws Exception {
		List<ZonePlacemark> zones = ResourceLoaderUtil.parseZones(asset("forecast.kml"));
		assertEquals(5, zones.size());
		assertEquals("ANZ230", zones.get(0).getZoneId());
		assertEquals(Country.usa, zones.get(0).getCountry());
		// an id from the description's markup
		assertEquals("GMZ031", zones.get(2).getZoneId());
		assertEquals(Country.au, zones.get(3).getCountry());
		assertEquals(Country.uk, zones.get(4).getCountry());
		// KML's AABBGGRR becomes AARRGGBB
		assertEquals("ffff0000", zones.get(0).getStyle().getLineColor());
		assertEquals("40ff0000", zones.get(0).getStyle().getPolyColor());
		assertEquals(2, zones.get(0).getStyle().getLineWidth());
		// With zero tolerance, the coordinate text must parse to exactly these doubles; KML writes
		// longitude first, then latitude.
		assertEquals(42.40, zones.get(0).getCoordinates().get(0).latitude, 0);
		assertEquals(-71.05, zones.get(0).getCoordinates().get(0).longitude, 0);
	}

	@Test
	public void minuteCastZonesTakeTheirStyleAndOutline() throws Exception {
		// MinuteCast zones go through their own parser, and only their style and outline are
		// checked, not their id or country.
		List<ZonePlacemark> zones = ResourceLoaderUtil.parseMinuteCast(asset("minutecast.kml"));
		assertEquals(2, zones.size());
		assertEquals("ff0000ff", zones.get(0).getStyle().getLineColor());
		assertEquals(5, zones.get(1).getCoordinates().size());
		assertEquals(25.90, zones.get(1).getCoordinates().get(0).latitude, 0);
	}
}
