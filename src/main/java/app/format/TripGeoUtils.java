/*
 * Geometry helpers for recorded trips: distance and speed from android.location,
 * altitude-dependent thresholds and climb corrections, coordinate matching within 1E-5 degrees,
 * and filling in distances between a route's events. calcDistanceBetweenEvents ties these together
 * by summing getDistanceByGoogle along the route points and using isEventAndPointMatch to find
 * where each event lies. getMinDistance, getElevation and getElevationFactor change their result
 * only when altitude is above 50.
 */
package app.format;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import app.data.RouteSummary;

import java.util.List;

import app.model.GpsSignal;
import app.model.TripEventType;

public abstract class TripGeoUtils {

    public static double getDistanceByGoogle(double lat1, double lon1, double lat2, double lon2) {
        double distance = 0.0;
        // distanceBetween puts the distance in meters in results[0] and, with a second slot, the
        // initial bearing in results[1]; only the distance is returned.
        float[] results = new float[2];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        distance = results[0];

        return distance;
    }

    public static double getSpeed(Location currentLocation) {

        double kmPerHour = 0.0;

        double mPerSecond = currentLocation.getSpeed(); // m/s * 3.6 = km/h

        kmPerHour = mPerSecond * 3.6;

        return kmPerHour;
    }

    /**
     * MinDistance is 10 or 15 meters
     */
    public static double getMinDistance(int satellitecount, double altitude) {
        double minDistance = 15;
        // The result is 10 only when the satellite count is at most GpsSignal.GOOD's value and
        // altitude is above 50; every other case gives 15.
        if (satellitecount > GpsSignal.GOOD.getValue()) {
            minDistance = 15;
        } else {
            if (altitude > 50) {
                minDistance = 10;
            } else {
                minDistance = 15;
            }
        }

        return minDistance;
    }

    public static short getElevation(double altitude, double elevation) {
        short droppedtoShort = 0;
        if (altitude > 50) {
            // Math.round gives a long, and the short cast keeps only its low 16 bits, so values
            // beyond the short range wrap; 123.6 becomes 124.
            droppedtoShort = (short) Math.round(elevation);
        } else {
            droppedtoShort = (short) 0;
        }

        return droppedtoShort;
    }

    /**
     * @param altitude     Altitude
     * @param distance     Distance 2 points
     * @param oldAltitude  OldAltitude
     * @param actualAltitu Actual altitude
     * @return ElevationFactor
     */
    public static double getElevationFactor(double altitude, double distance,
                                            double oldAltitude, double actualAltitu) {
        double factor = 0.0;
        // A zero for either altitude reading, or altitude of 50 or less, gives a factor of 0.
        if (oldAltitude != 0 && actualAltitu != 0) {
            if (altitude > 50) {
                // altitude change is capped at 10 meters
                double deltaAltitude = Math.abs(oldAltitude - actualAltitu);
                if (deltaAltitude > 10) deltaAltitude = 10;
                // The factor is the sloped length minus the flat length. Example: distance 30 with
                // a climb from 100 to 130, capped to 10, gives sqrt(100+900) - 30 ≈ 1.62.
                double powZ = deltaAltitude * deltaAltitude + distance * distance;
                factor = Math.sqrt(powZ) - distance;
            } else {
                factor = 0.0;
            }
        }

        return factor;
    }

    public static boolean isEventAndPointMatch(RecordEvent item, LatLng secondPoint) {
        double firstLat = item.getLatitude();
        double firstLong = item.getLongitude();
        double secondLat = secondPoint.latitude;
        double secondLong = secondPoint.longitude;

        return doesPointsMatch(firstLat, firstLong, secondLat, secondLong);
    }

    public static boolean doesPointsMatch(LatLng firstPoint, LatLng secondPoint) {
        double firstLat = firstPoint.latitude;
        double firstLong = firstPoint.longitude;
        double secondLat = secondPoint.latitude;
        double secondLong = secondPoint.longitude;

        return doesPointsMatch(firstLat, firstLong, secondLat, secondLong);

    }

    public static boolean isEventAndPointMatch(RecordEvent item, double secondLat, double secondLong) {
        double firstLat = item.getLatitude();
        double firstLong = item.getLongitude();

        return doesPointsMatch(firstLat, firstLong, secondLat, secondLong);
    }

    public static boolean doesPointsMatch(double firstLat, double firstLong, double secondLat, double secondLong) {
        // 1E-5 degrees is one step of PolylineCodec's 1E5 scale, and both deltas must be strictly
        // below it.
        double deltaPrecision = 0.00001;
        double deltaLatitude = Math.abs(firstLat - secondLat);
        double deltaLogitude = Math.abs(firstLong - secondLong);

        return (deltaLatitude < deltaPrecision && deltaLogitude < deltaPrecision);
    }

    public static void calcDistanceBetweenEvents(RouteSummary selectedTask) {
        final List<RecordEvent> eventsList = selectedTask.getEvents();
        final List<LatLng> routePoints = selectedTask.getMetadata().getPoints();
        // Nothing is done with no route points, fewer than two events, or no non-START event whose
        // distance is still 0.
        boolean bFail = selectedTask.getMetadata().getPoints().size() <= 0 || eventsList == null || eventsList.size() <= 1;

        if (!bFail) {

            bFail = true;
            for (RecordEvent eventItem : eventsList) {
                if (eventItem.getType() != TripEventType.START && eventItem.getDistance() == 0) {
                    bFail = false;
                    break;
                }
            }
        }
        if (bFail) return;
        double calculatedDistance = 0;
        // Starting from the first point makes the first step add 0.
        LatLng oldPoint = routePoints.get(0);
        int i = 0;
        for (LatLng newPoint : routePoints) {
            calculatedDistance = calculatedDistance + getDistanceByGoogle(oldPoint.latitude, oldPoint.longitude, newPoint.latitude, newPoint.longitude);
            // Events are matched in list order, and only event i+1 is looked for. So the first
            // event never gets a distance, one route point settles at most one event, and an event
            // that no point matches leaves all later events unset.
            if (isEventAndPointMatch(eventsList.get(i + 1), newPoint)) {
                // An event that already holds a distance keeps it, but it still advances the
                // search and resets the sum.
                if (eventsList.get(i + 1).getDistance() == 0) {
                    eventsList.get(i + 1).setDistance(calculatedDistance);
                }
                i++;
                // Returns once the last event is matched; otherwise the loop simply ends with the
                // route.
                if (i + 1 == eventsList.size()) return;
                // distance between new and the last event start from 0
                calculatedDistance = 0;
            }
            oldPoint = newPoint;
        }
    }
}
