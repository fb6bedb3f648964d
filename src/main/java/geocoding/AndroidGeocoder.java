/*
 * Reverse-geocodes one point through Android's Geocoder into the app's Address type, asking for at
 * most one result.
 */
package geocoding;

import android.content.Context;
import android.location.Geocoder;
import android.util.Log;

import ee.dalnorix.drararex.domain.model.entities.Address;

import java.util.List;

// Facade to simplify android geocoder API
public final class AndroidGeocoder implements GeocoderSource {
    public final Geocoder geocoder;

    public AndroidGeocoder(Context context) {
        this.geocoder = new Geocoder(context);
    }

    public Address getGeocodedAddress(double latitude, double longitude) {
        List<android.location.Address> fromLocation = null;

        try {
            fromLocation = geocoder.getFromLocation(latitude, longitude, 1);
        }
        catch (Exception e) {
            String message = AndroidGeocoder.class.getSimpleName() + " - error on resolving address:";
            Log.e("Drararex", message, e);
        }

        String addressLine = "";

        if (fromLocation != null && fromLocation.size() > 0 && fromLocation.get(0).getMaxAddressLineIndex() >= 0) {
            addressLine = fromLocation.get(0).getAddressLine(0);
            int comma = addressLine.lastIndexOf(',');

            // drops the part after the last comma
            if (comma > 0) {
                // Keeps the text before the last comma, so "Main St 1, City" becomes "Main St 1".
                // A comma at index 0 leaves the line whole.
                addressLine = addressLine.substring(0, comma);
            }
        }

        // Coordinates are set only when text was found; the empty result carries none.
        return addressLine.isEmpty() ? new Address("") : new Address(addressLine).setLatitude(latitude).setLongitude(longitude);
    }
}
