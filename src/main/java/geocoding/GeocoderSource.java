package geocoding;

import ee.dalnorix.drararex.domain.model.entities.Address;

/**
 * Turns a point into an address; AddressLocator asks it when no saved address lies near the point.
 */
public interface GeocoderSource {
    Address getGeocodedAddress(double latitude, double longitude);
}
