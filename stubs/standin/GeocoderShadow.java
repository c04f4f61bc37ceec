// Stand-in for the device's geocoder (a device service, not rebuilt): a Robolectric shadow of
// android.location.Geocoder, registered in src/test/resources/robolectric.properties, that answers
// from the few places below. A run can take its service away, as on a device that has none.
package standin;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class GeocoderShadow {

	/** locality, admin area, postal code, country code, country name, latitude, longitude */
	private static final String[][] PLACES = {
			{ "Boston", "Massachusetts", "02110", "US", "United States", "42.3601", "-71.0589" },
			{ "Provincetown", "Massachusetts", "02657", "US", "United States", "42.0584", "-70.1787" },
			{ "Key West", "Florida", "33040", "US", "United States", "24.5551", "-81.7800" },
			{ "Sydney", "New South Wales", "2000", "AU", "Australia", "-33.8688", "151.2093" },
			{ "Southampton", "England", "SO14", "GB", "United Kingdom", "50.9097", "-1.4044" } };

	private static boolean present = true;

	/** With no service, the geocoder answers null, as Android's does then. */
	public static void setPresent(boolean isPresent) {
		present = isPresent;
	}

	/** The places whose name holds the query, ignoring case. */
	@Implementation
	protected List<Address> getFromLocationName(String locationName, int maxResults) {
		if (!present) {
			return null;
		}
		List<Address> addresses = new ArrayList<Address>();
		for (String[] place : PLACES) {
			if (addresses.size() < maxResults && place[0].toLowerCase(Locale.US).contains(locationName.trim().toLowerCase(Locale.US))) {
				addresses.add(address(place));
			}
		}
		return addresses;
	}

	/** The nearest place. */
	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		if (!present) {
			return null;
		}
		String[] nearest = PLACES[0];
		for (String[] place : PLACES) {
			if (distance(place, latitude, longitude) < distance(nearest, latitude, longitude)) {
				nearest = place;
			}
		}
		List<Address> addresses = new ArrayList<Address>();
		if (maxResults > 0) {
			addresses.add(address(nearest));
		}
		return addresses;
	}

	private static double distance(String[] place, double latitude, double longitude) {
		double dLat = Double.parseDouble(place[5]) - latitude;
		double dLng = Double.parseDouble(place[6]) - longitude;
		return dLat * dLat + dLng * dLng;
	}

	private static Address address(String[] place) {
		Address address = new Address(Locale.US);
		address.setLocality(place[0]);
		address.setAdminArea(place[1]);
		address.setPostalCode(place[2]);
		address.setCountryCode(place[3]);
		address.setCountryName(place[4]);
		address.setLatitude(Double.parseDouble(place[5]));
		address.setLongitude(Double.parseDouble(place[6]));
		address.setAddressLine(0, place[0]);
		address.setAddressLine(1, place[1] + " " + place[2]);
		address.setAddressLine(2, place[4]);
		return address;
	}
}
