/*
 * Loads marine-weather data: it fetches live weather station JSON over HTTP, falls back to a copy
 * cached on external storage when the request fails, and turns it into Station objects. It also
 * downloads bitmaps and parses KML-style XML streams into ZonePlacemark lists, each linked to a
 * Style looked up by its styleUrl id. The XML walkers read children at fixed indices, so they
 * depend on whitespace text nodes sitting between elements. Network and cache reads share
 * readInputStreamAsString, and every member is static, so the only shared state is the cache file
 * on disk.
 */
package com.renbevo.android.marineweather.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.renbevo.android.marineweather.data.Country;
import com.renbevo.android.marineweather.data.Station;
import com.renbevo.android.marineweather.data.Style;
import com.renbevo.android.marineweather.data.ZonePlacemark;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ResourceLoaderUtil {

	private static final String TAG = "ResourceLoader";

	/**
	 * Both limits are in milliseconds (10 seconds each) and are applied in getUrlContents to the
	 * connect and read phases.
	 */
	private static final int URL_CONNECTION_TIMEOUT = 10 * 1000;
	private static final int URL_READ_TIMEOUT = 10 * 1000;

	public static final String AWS_RESOURCES_URL = "http://mobile.app-host.example/offshoreweather";
	public static final String GAE_RESOURCES_URL = "http://www.app-resources.example";
	private static final String BUOY_JSON_URL = AWS_RESOURCES_URL + "/liveWeatherStations.php";

	/**
	 * Simple cache system to save 'live' weather stations json data.
	 */
	private static final String LIVE_WEATHER_STATIONS_CACHE = "cacheData1";
	/**
	 * 86400000 ms = 24 × 60 × 60 × 1000, i.e. one day, in the unit isCacheOutdated compares
	 * against.
	 */
	private static final long LIVE_WEATHER_STATIONS_CACHE_OFFSET = 86400000; // one day cache

	/** state whether the available storage can be read */
	private static boolean canReadExternalStorage() {
		// check for media availability.
		String state = Environment.getExternalStorageState();
		// Reading is possible both when storage is mounted read-write and when it is mounted
		// read-only.
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	/** state whether the available storage can be written */
	private static boolean canWriteExternalStorage() {
		// check for media availability.
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	/**
	 * Any exception from the fetch fallback, the cache read, parsing or caching is caught here, so
	 * callers get either a station list or null, never an exception.
	 */
	public static ArrayList<Station> getLiveWeatherStations() {
		ArrayList<Station> stations = null;
		File cache = null;
		boolean outdated = true;

		try {
			// getCache yields null when storage is unreadable; cache then stays null and only the
			// network result can be used.
			cache = getCache(LIVE_WEATHER_STATIONS_CACHE);
		} catch (Exception ex) {
		}

		try {
			if (!outdated && !stations.isEmpty()) {
				return stations;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

		String buoyData = null;
		try {
			try {
				// saveCache below runs whether the data came from the network or the cache, and
				// only after parsing succeeds, so data that fails to parse is never written.
				buoyData = getUrlContents(BUOY_JSON_URL);
			} catch (Exception ex) { // if the server doesn't return the data, read from the cache
				// If there is no cache file, buoyData stays null and that null is handed to the
				// parser.
				if (cache != null && cache.exists()) {
					FileInputStream fis = new FileInputStream(cache);
					buoyData = readInputStreamAsString(fis);
				}
			}
			stations = parseLiveWeatherStations(buoyData);
			saveCache(buoyData, LIVE_WEATHER_STATIONS_CACHE);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return stations;
	}

	/**
	 * Best-effort write: it does nothing unless storage is writable, and every failure is
	 * swallowed so caching never interrupts the caller. Writable storage is also readable, so
	 * getCache returns a non-null file here.
	 */
	private static void saveCache(String str, String cacheStr) {
		FileWriter fw = null;
		try {
			// write the cache file to external storage
			if (canWriteExternalStorage()) {
				File cache = getCache(cacheStr);
				// The parent directories must exist before the file can be created and opened for
				// writing.
				cache.getParentFile().mkdirs();
				cache.createNewFile();
				fw = new FileWriter(cache);
				fw.write(str);
			}
		} catch (Exception ignore) {
		} finally {
			try {
				// Closing in finally flushes the FileWriter's buffered text to disk even when
				// write threw.
				if (fw != null) fw.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * True once more than offset ms have passed since the last modification. For example, with a
	 * file modified at time T and a one-day offset, the result becomes true at T + 86400001. A
	 * missing file reports lastModified 0, so it always counts as outdated.
	 */
	private static boolean isCacheOutdated(File cache, long offset) {
		Date now = new Date();
		Date modified = new Date(cache.lastModified());
		return now.getTime() > modified.getTime() + offset;
	}

	private static File getCache(String cacheFilename) {
		// Returns null when storage is unreadable; callers must check before using the file.
		return canReadExternalStorage() ? new File(getExternalCacheDir(), cacheFilename) : null;
	}

	private static File getExternalCacheDir() {
		File rootExtCacheDir = Environment.getExternalStorageDirectory();
		// The cache path is resolved under the external storage root.
		return new File(rootExtCacheDir, "/Android/data/com.renbevo.android.marineweather/cache/");
	}

	/**
	 * Expects a JSON array of objects whose id, lat and lon are JSON strings; the String casts
	 * reject numeric values with ClassCastException. country is optional and defaults to usa, but
	 * a value that names no CountryType constant makes valueOf throw.
	 */
	private static ArrayList<Station> parseLiveWeatherStations(String jsonObjs) throws JSONException {
		ArrayList<Station> stations = new ArrayList<Station>();
		JSONArray stationsArray = new JSONArray(jsonObjs);
		for (int i = 0; i < stationsArray.length(); i++) {
			JSONObject stationObj = (JSONObject) stationsArray.get(i);
			Station.CountryType ct = Station.CountryType.usa;
			if (stationObj.has("country")) ct = Station.CountryType.valueOf((String)stationObj.get("country"));
			stations.add(new Station((String) stationObj.get("id"), new LatLng(Double.valueOf((String) stationObj.get("lat")),
					Double.valueOf((String) stationObj.get("lon"))), Station.Type.live_weather, ct));
		}
		return stations;
	}

	/**
	 * Sends a browser-like User-agent. It returns null when the body cannot be decoded as an
	 * image; decode errors, including Errors, are caught as Throwable.
	 */
	public static Bitmap getBitmapFromUrl(final String imageUrl) throws MalformedURLException, IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
		connection.setRequestProperty("User-agent", "Mozilla/4.0");
		connection.connect();

		InputStream raw = connection.getInputStream();
		Bitmap srcBitmap = null;

		try {
			srcBitmap = BitmapFactory.decodeStream(raw);
		} catch (Throwable ignore) {
		}
		try {
			raw.close();
		} catch (Exception ignore) {
		}

		return srcBitmap;
	}

	/**
	 * Throws on bad URLs, timeouts or I/O failures, and returns the whole response body as text.
	 */
	public static String getUrlContents(final String urlAsString) throws Exception {
		URL url = new URL(urlAsString);
		URLConnection urlConnection = url.openConnection();
		urlConnection.setConnectTimeout(URL_CONNECTION_TIMEOUT);
		urlConnection.setReadTimeout(URL_READ_TIMEOUT);
		urlConnection.connect();
		InputStream urlInputStream = urlConnection.getInputStream();
		return readInputStreamAsString(urlInputStream);
	}

	/** Reads the stream to its end and closes it. */
	private static String readInputStreamAsString(final InputStream inputStream) throws IOException {
		BufferedInputStream bis = new BufferedInputStream(inputStream);
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			int result = bis.read();
			while (result != -1) {
				buf.write(result);
				result = bis.read();
			}
		} finally {
			bis.close();
		}
		// toString decodes the collected bytes with the platform default charset.
		return buf.toString();
	}

	/**
	 * Like parseZones, but each placemark keeps only its style and polygon, with no zone id or
	 * country. Every Placemark must have both styleUrl and Polygon children, or the dereferences
	 * below throw NullPointerException.
	 */
	public static ArrayList<ZonePlacemark> parseMinuteCast(final InputStream inputStream) throws ParserConfigurationException, SAXException,
			IOException {
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
		Document document = documentBuilder.parse(inputStream);
		Element rootElement = document.getDocumentElement();

		// parse styles
		NodeList styleNodeList = rootElement.getElementsByTagName("Style");
		Map<String, Style> styleMap = parseStyleMap(styleNodeList);

		// parse placemarks
		ArrayList<ZonePlacemark> placemarks = new ArrayList<ZonePlacemark>();

		NodeList placemarkNodeList = rootElement.getElementsByTagName("Placemark");
		for (int i = 0; i < placemarkNodeList.getLength(); i++) {
			ZonePlacemark placemark = new ZonePlacemark();
			Node placemarkNode = placemarkNodeList.item(i);

			Node styleUrlNode = null;
			Node polygonNode = null;

			NodeList placemarkNodeChildren = placemarkNode.getChildNodes();
			for (int x = 0; x < placemarkNodeChildren.getLength(); x++) {
				Node node = placemarkNodeChildren.item(x);
				if (node.getNodeName().equalsIgnoreCase("styleUrl")) {
					styleUrlNode = node;
				} else if (node.getNodeName().equalsIgnoreCase("Polygon")) {
					polygonNode = node;
				}
			}

			// parse styleUrl
			String styleUrl = styleUrlNode.getFirstChild().getNodeValue();
			// styleUrl looks like "#id"; substring(1) drops the '#' so it matches the keys from
			// parseStyleMap. An unknown id leaves the style null.
			placemark.setStyle(styleMap.get(styleUrl.substring(1, styleUrl.length())));

			// parse coordinates
			// <Polygon><outerBoundaryIs><LinearRing><coordinates>...
			Node coordinatesNode = polygonNode.getChildNodes().item(1).getChildNodes().item(1).getChildNodes().item(3);
			// The indices skip whitespace text nodes: item(1) of Polygon and of its child are the
			// first elements, and item(3) of LinearRing is its second element, which must hold the
			// coordinates text.
			String coordinatesStr = coordinatesNode.getFirstChild().getNodeValue();
			placemark.setCoordinates(parseCoordinatesStr(coordinatesStr));

			placemarks.add(placemark);
		}

		return placemarks;
	}

	/**
	 * Styles are parsed from the whole document first so that each placemark can resolve its
	 * styleUrl against the finished map.
	 */
	public static ArrayList<ZonePlacemark> parseZones(final InputStream inputStream) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
		Document document = documentBuilder.parse(inputStream);
		Element rootElement = document.getDocumentElement();

		NodeList styleNodeList = rootElement.getElementsByTagName("Style");
		Map<String, Style> styleMap = parseStyleMap(styleNodeList);

		NodeList placemarkNodeList = rootElement.getElementsByTagName("Placemark");
		return parseZonePlacemarks(placemarkNodeList, styleMap);
	}

	/**
	 * Children are matched by name case-insensitively; if a name repeats, the last occurrence
	 * wins.
	 */
	private static ArrayList<ZonePlacemark> parseZonePlacemarks(final NodeList placemarkNodeList, final Map<String, Style> styleMap) {
		ArrayList<ZonePlacemark> placemarks = new ArrayList<ZonePlacemark>();
		for (int i = 0; i < placemarkNodeList.getLength(); i++) {
			ZonePlacemark placemark = new ZonePlacemark();
			Node placemarkNode = placemarkNodeList.item(i);

			Node zoneIdNode = null;
			Node descNode = null;
			Node styleUrlNode = null;
			Node polygonNode = null;
			Node countryNode = null;
			NodeList placemarkNodeChildren = placemarkNode.getChildNodes();
			for (int x = 0; x < placemarkNodeChildren.getLength(); x++) {
				Node node = placemarkNodeChildren.item(x);
				if (node.getNodeName().equalsIgnoreCase("Snippet")) {
					zoneIdNode = node;
				} else if (node.getNodeName().equalsIgnoreCase("description")) {
					descNode = node;
				} else if (node.getNodeName().equalsIgnoreCase("styleUrl")) {
					styleUrlNode = node;
				} else if (node.getNodeName().equalsIgnoreCase("Polygon")) {
					polygonNode = node;
				} else if (node.getNodeName().equalsIgnoreCase("name")) {
					countryNode = node;
				}
			}

			// The zone id comes from the Snippet text, otherwise from the cleaned description; a
			// placemark with neither throws NullPointerException.
			if (zoneIdNode != null) {
				placemark.setZoneId(zoneIdNode.getFirstChild().getNodeValue());
			} else {
				placemark.setZoneId(cleanDescription(descNode.getFirstChild().getNodeValue()));
			}

			Country c = Country.usa;
			// The name text must match a Country constant exactly; if it is empty or unknown, the
			// country stays usa.
			if (countryNode != null) try { c = Country.valueOf(countryNode.getFirstChild().getNodeValue()); } catch (Exception ignore) { }
			placemark.setCountry(c);

			// parse styleUrl
			String styleUrl = styleUrlNode.getFirstChild().getNodeValue();
			placemark.setStyle(styleMap.get(styleUrl.substring(1, styleUrl.length())));

			// parse coordinates
			// <Polygon><outerBoundaryIs><LinearRing><coordinates>...
			Node coordinatesNode = polygonNode.getChildNodes().item(1).getChildNodes().item(1).getChildNodes().item(3);
			// Uses the same fixed-index walk as parseMinuteCast, so the same whitespace layout is
			// required.
			String coordinatesStr = coordinatesNode.getFirstChild().getNodeValue();
			placemark.setCoordinates(parseCoordinatesStr(coordinatesStr));

			placemarks.add(placemark);
		}
		return placemarks;
	}

	/**
	 * Trims the text, and if '>' occurs after index 0, returns the text between the first '>' and
	 * the next '<'. For example, "<b>ABC</b>" gives "ABC". A string without '>', or starting with
	 * it, is returned trimmed. A '<' must follow the first '>' or substring throws.
	 */
	private static String cleanDescription(final String description) {
		String desc = description.trim();
		String str = desc;
		if (desc.indexOf(">") > 0) str = desc.substring(desc.indexOf(">") + 1, desc.indexOf("<", desc.indexOf(">")));
		return str;
	}

	/**
	 * Tuples are "lon,lat[,alt]" separated by whitespace; the order is swapped for LatLng and any
	 * altitude is ignored. For example, "-122.1,37.5,0 -122.2,37.6,0" yields (37.5, -122.1) and
	 * (37.6, -122.2).
	 */
	private static ArrayList<LatLng> parseCoordinatesStr(final String coordinatesStr) {
		ArrayList<LatLng> coordinates = new ArrayList<LatLng>();
		String[] coords = coordinatesStr.trim().split("\\s+");
		for (int i = 0; i < coords.length; i++) {
			String[] lonLat = coords[i].trim().split(",");
			LatLng coordinate = new LatLng(Double.valueOf(lonLat[1]), Double.valueOf(lonLat[0]));
			coordinates.add(coordinate);
		}
		return coordinates;
	}

	/**
	 * Each Style needs an id attribute. The fixed indices expect a LineStyle at item(1) holding
	 * color at item(1) and an integer width at item(3), and a PolyStyle at item(3) holding color
	 * at item(1). A width like "1.5" throws NumberFormatException, and a duplicate id replaces the
	 * earlier style.
	 */
	private static Map<String, Style> parseStyleMap(NodeList styleNodeList) {
		Map<String, Style> styleMap = new HashMap<String, Style>();
		for (int i = 0; i < styleNodeList.getLength(); i++) {
			Style style = new Style();
			Node styleNode = styleNodeList.item(i);

			// id
			style.setStyleId(styleNode.getAttributes().getNamedItem("id").getNodeValue());

			// lineStyle
			Node lineStyleNode = styleNode.getChildNodes().item(1);
			// color
			Node lineColorNode = lineStyleNode.getChildNodes().item(1);
			style.setLineColor(reformatColorString(lineColorNode.getFirstChild().getNodeValue()));
			// width
			Node lineWidthNode = lineStyleNode.getChildNodes().item(3);
			style.setLineWidth(Integer.valueOf(lineWidthNode.getFirstChild().getNodeValue()));

			// polyStyle
			Node polyStyleNode = styleNode.getChildNodes().item(3);
			// color
			Node polyColorNode = polyStyleNode.getChildNodes().item(1);
			style.setPolyColor(reformatColorString(polyColorNode.getFirstChild().getNodeValue()));

			styleMap.put(style.getStyleId(), style);
		}
		return styleMap;
	}

	// String is in the format AABBGGRR and the method reformats to the
	// Android format AARRGGBB
	private static String reformatColorString(final String orig) {
		// Requires at least 8 characters. For example, "ff0000ff" becomes "ff" + "ff" + "00" +
		// "00" = "ffff0000", keeping alpha first and swapping the red and blue pairs.
		return orig.substring(0, 2) + orig.substring(6, 8) + orig.substring(4, 6) + orig.substring(2, 4);
	}
}
