package stubs.phone;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's geocoder: it holds no maps, so the address that it finds for a place is the place's
 * coordinates alone, with no street, town or country names.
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
			found.add(address);
		}
		return found;
	}
}
