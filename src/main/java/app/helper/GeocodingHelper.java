package app.helper;

import app.format.TripGeoUtils;
import distance.DistanceProvider;

/**
 * Measures the distance in metres between two points, so a geocoded point can be matched to a
 * stored address nearby.
 */
public final class GeocodingHelper implements DistanceProvider {

    @Override
    public double provide(double latitude1, double longitude1, double latitude2, double longitude2) {
        return TripGeoUtils.getDistanceByGoogle(latitude1, longitude1, latitude2, longitude2);
    }
}
