/*
 * Turns coordinates into an Address, preferring stored records over the Android geocoder.
 * findNearby scans a list for the first stored address close to the point. find runs that scan
 * over the whole repository, falls back to geocoding, then swaps in a stored record with the same
 * address text. findAll repeats the nearby-or-geocode step for many points. Callers pass latitude
 * as y and longitude as x.
 */
package geocoding;

import com.google.android.gms.maps.model.LatLng;

import ee.dalnorix.drararex.domain.model.entities.Address;

import distance.DistanceProvider;
import app.helper.GeocodingHelper;
import app.storage.CachedAddressRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AddressLocator {
    public final CachedAddressRepository mapper;
    public final GeocoderSource geocoder;
    public final DistanceProvider distanceProvider;

    public AddressLocator(CachedAddressRepository mapper, GeocoderSource geocoder, DistanceProvider distanceProvider) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        Intrinsics.checkNotNullParameter(geocoder, "geocoder");
        Intrinsics.checkNotNullParameter(distanceProvider, "distanceProvider");
        this.mapper = mapper;
        this.geocoder = geocoder;
        this.distanceProvider = distanceProvider;
    }

    // first address with coordinates that lies within a distance of 50 from the given point
    public final Address findNearby(double y, double x, List<Address> addresses) {
        Object match;
        Iterator iterator = addresses.iterator();
        while (true) {
            // match is reset on each pass, so running out of candidates returns null; an empty
            // list does the same.
            match = null;
            if (!iterator.hasNext()) {
                break;
            }
            Object next = iterator.next();
            Address candidate = (Address)next;
            // A candidate with either coordinate exactly 0.0 is skipped as having no coordinates.
            // distanceProvider must be a GeocodingHelper, or the cast throws.
            if (!(candidate.getLatitude() == 0.0) && !(candidate.getLongitude() == 0.0) && ((GeocodingHelper) this.distanceProvider).provide(candidate.getLatitude(), candidate.getLongitude(), y, x) < 50.0) {
                match = next;
                break;
            }
        }
        return (Address)match;
    }


    public final Address find(double y, double x) {
        Address knownAddress;
        CachedAddressRepository mapper = this.mapper;
        List<Address> findAll = mapper.findAll();
        Intrinsics.checkNotNullExpressionValue(findAll, "findAll(...)");
        Address addr = this.findNearby(y, x, findAll);
        if (addr == null) {
            // The geocoder returns an Address with empty text when nothing resolves, so addr is
            // not null after this point.
            addr = ((AndroidGeocoder) this.geocoder).getGeocodedAddress(y, x);
        }
        Address savedAddress = mapper.find(addr.getAddress());
        if (savedAddress == null) {
            Intrinsics.checkNotNull(addr);
            knownAddress = addr;
        } else {
            knownAddress = savedAddress;
            // A stored record with both coordinates at 0.0 gets the queried point. For example,
            // saved "Main St 1" at (0.0, 0.0), queried at (59.4, 24.7), is returned with those
            // coordinates. Nothing is written back here.
            if (savedAddress.getLatitude() == 0.0 && savedAddress.getLongitude() == 0.0) {
                Address address = savedAddress.setLatitude(y);
                address = address.setLongitude(x);
                Intrinsics.checkNotNull(address);
                knownAddress = address;
            }
        }
        return knownAddress;
    }

    public final List<Address> findAll(List<LatLng> points) {
        Intrinsics.checkNotNullParameter(points, "points");
        List<Address> saved = this.mapper.findAll();
        ArrayList output = new ArrayList();

        // The stored list is read once for all points, and the output holds one entry per point in
        // the same order. Results are not swapped for stored records by text, as find does.
        for (LatLng location : points) {
            Address savedAddress = this.findNearby(location.latitude, location.longitude, saved);
            if (savedAddress == null) {
                savedAddress = ((AndroidGeocoder) this.geocoder).getGeocodedAddress(location.latitude, location.longitude);
            }
            output.add(savedAddress);
        }

        return output;
    }
}
