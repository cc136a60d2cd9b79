package stubs.phone;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's geocoder: it holds no maps, so a place is named by its coordinates, the finer the
 * part of the address the more decimals: the country by whole degrees, the state by one decimal,
 * the town and its postal code by two, the locality by three and the street by four.
 */
@Implements(Geocoder.class)
public class PlaceByCoordinates {

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		List<Address> found = new ArrayList<Address>();
		if (maxResults > 0) {
			Address address = new Address(Locale.getDefault());
			address.setLatitude(latitude);
			address.setLongitude(longitude);
			address.setCountryName(name(latitude, longitude, 0));
			address.setAdminArea(name(latitude, longitude, 1));
			address.setLocality(name(latitude, longitude, 2));
			address.setPostalCode(name(latitude, longitude, 2));
			address.setSubLocality(name(latitude, longitude, 3));
			address.setThoroughfare(name(latitude, longitude, 4));
			found.add(address);
		}
		return found;
	}

	/** The place's name: its latitude and longitude with the decimals given, e.g. "19.08,72.88". */
	private static String name(double latitude, double longitude, int decimals) {
		return String.format(Locale.US, "%." + decimals + "f,%." + decimals + "f", latitude, longitude);
	}
}
