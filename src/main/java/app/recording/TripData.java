/*
 * Mutable state of one trip recording: timing, distance, speed statistics, start and last
 * positions, the event list and the route points. Callers add distance and route points as
 * locations arrive. The route-segment totals accumulate until TripEventRecorder copies them into
 * an event and resets them. setState tracks pausing through pauseTime, which getTripEndTime uses
 * as the end while paused, and toBundle writes every field to a Bundle under fixed keys.
 */
package app.recording;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import app.data.CompressedRoute;
import app.data.Entity;
import app.data.RouteMetadata;
import app.model.DistanceUnit;
import app.model.GpsSignal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public final class TripData extends Entity {
    public double currentSpeed;
    public long destroyTime;
    /**
     * Multiplier used by getFactoredDistance; 0 means no factor is applied.
     */
    public double distanceFactor;
    public DistanceUnit distanceUnit;
    /**
     * RecordEvent list, created lazily by TripEventRecorder.getEvents. The time of its first entry
     * is the base for route time shifts in addPoint.
     */
    public ArrayList events;
    public float accuracyFloat = 0.0f;
    public int carId;
    /**
     * Created on first use by getRouteMetadata.
     */
    public RouteMetadata routeMetadata;
    /**
     * The four routeSegment fields cover the points and distance since the last pause or stop
     * event. TripEventRecorder moves them into the next such event and zeroes them.
     */
    public int routeSegmentCountOfSpeed;
    public double routeSegmentDistance;
    public double routeSegmentMaxSpeed;
    public double routeSegmentSumOfSpeed;
    /**
     * State 3 marks a pause and state 2 clears it, as setState shows.
     */
    public int state = 0;
    public long tripStartTime = System.currentTimeMillis();
    /**
     * Moment the trip was paused, in ms; 0 when not paused.
     */
    public long pauseTime = 0L;
    public long serviceStartTime = System.currentTimeMillis();
    public long tripDuration = 0;
    public double tripDistance = 0.0d;
    public int gpsAccuracy = GpsSignal.LOCATING.getValue();
    /**
     * A value of 0 in both the latitude and the longitude of the start or last position stands for
     * no location, as hasStartLocation and hasLastLocation check.
     */
    public double startLatitude = 0.0d;
    public double startLongitude = 0.0d;
    public double startAltitude = 0.0d;
    public double lastLatitude = 0.0d;
    public double lastLongitude = 0.0d;
    public double lastAltitude = 0.0d;

    public TripData() {
        this.destroyTime = System.currentTimeMillis();
        this.distanceFactor = 0.0d;
        this.distanceUnit = DistanceUnit.getDefault();
        this.currentSpeed = 0.0d;
        this.routeSegmentDistance = 0.0d;
        this.routeSegmentCountOfSpeed = 0;
        this.routeSegmentSumOfSpeed = 0.0d;
        this.routeSegmentMaxSpeed = 0.0d;
    }

    /**
     * Adds to both the trip total and the current segment, so a segment reset leaves the trip
     * total intact.
     */
    public final void addDistance(double distance) {
        this.tripDistance += distance;
        this.routeSegmentDistance += distance;
    }

    /**
     * Appends a route point and folds its speed into the segment sum, count and maximum. For
     * example, speeds 30, 50 and 40 give sum 120, count 3 and max 50, an average of 40.
     */
    public void addPoint(LatLng point, short speed, short elevation) {
        RouteMetadata routeMetadata = getRouteMetadata();
        long currentTimeMillis = System.currentTimeMillis();
        // The time shift is measured from the first event. With the first event at 10,000 ms and
        // now at 75,500 ms the shift is 65 s. With no events, the base is also read from the clock
        // at this moment, so the difference is below one second and truncates to 0.
        List events = this.events;
        // Time shift in seconds since the first recorded event
        routeMetadata.add(point,
                (int) ((currentTimeMillis
                - (events != null && events.size() > 0 ? ((RecordEvent) this.events.get(0)).getTime() : System.currentTimeMillis()))
                / 1000L), speed, elevation);
        this.routeSegmentSumOfSpeed = speed + this.routeSegmentSumOfSpeed;
        this.routeSegmentCountOfSpeed++;
        if (this.routeSegmentMaxSpeed < speed) {
            this.routeSegmentMaxSpeed = speed;
        }
    }

    public double getCurrentSpeed() {
        return this.currentSpeed;
    }

    public double getDistance() {
        return this.tripDistance;
    }

    public DistanceUnit getDistanceUnit() {
        return this.distanceUnit;
    }

    /**
     * A factor of 0 returns the raw distance. Otherwise the distance is multiplied: 12.5 with
     * factor 1.1 gives 13.75.
     */
    public double getFactoredDistance() {
        double factor = this.distanceFactor;
        if (factor == 0.0d) {
            return this.tripDistance;
        }
        return this.tripDistance * factor;
    }

    @Override
    public int getId() {
        // Returns 1 once tripDuration is positive, 0 otherwise.
        return this.tripDuration > 0 ? 1 : 0;
    }

    public short getLastSpeed() {
        // Returns the speed of the newest route point, or 0 when there are no points. Reading
        // through getRouteMetadata creates the metadata if it is still null.
        List<Short> speeds = getRouteMetadata().getSpeeds();
        int size = getRouteMetadata().getSpeeds().size();
        if (size > 0) {
            return ((Short) speeds.get(size - 1)).shortValue();
        }
        return (short) 0;
    }

    public RouteMetadata getRouteMetadata() {
        if (this.routeMetadata == null) {
            this.routeMetadata = new RouteMetadata();
        }
        return this.routeMetadata;
    }

    public final int getRouteSegmentCountOfSpeed() {
        return this.routeSegmentCountOfSpeed;
    }

    public final double getRouteSegmentDistance() {
        return this.routeSegmentDistance;
    }

    public final double getRouteSegmentMaxSpeed() {
        return this.routeSegmentMaxSpeed;
    }

    public final double getRouteSegmentSumOfSpeed() {
        return this.routeSegmentSumOfSpeed;
    }

    public final double getStartAltitude() {
        return this.startAltitude;
    }

    public final double getStartLatitude() {
        return this.startLatitude;
    }

    public final double getStartLongitude() {
        return this.startLongitude;
    }

    public int getState() {
        return this.state;
    }

    public final long getTripEndTime() {
        // While paused, the trip ends at the pause moment. Otherwise the end is the current time,
        // so the value changes on every call.
        long pauseTime = this.pauseTime;
        if (pauseTime > 0L) {
            return pauseTime;
        }
        return System.currentTimeMillis();
    }

    public final long getTripStartTime() {
        return this.tripStartTime;
    }

    public final boolean hasLastLocation() {
        // A position at exactly latitude 0 and longitude 0 counts as no location.
        return this.lastLatitude != 0.0d || this.lastLongitude != 0.0d;
    }

    public final boolean hasStartLocation() {
        return this.startLatitude != 0.0d || this.startLongitude != 0.0d;
    }

    public final void resetRouteSegmentDistance() {
        this.routeSegmentDistance = 0.0d;
    }

    public final void resetRouteSegmentSpeed() {
        this.routeSegmentCountOfSpeed = 0;
        this.routeSegmentSumOfSpeed = 0.0d;
        this.routeSegmentMaxSpeed = 0.0d;
    }

    public final void setDistanceUnit(DistanceUnit distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public final void setRouteSegmentCountOfSpeed(int count) {
        this.routeSegmentCountOfSpeed = count;
    }

    public final void setRouteSegmentDistance(double distance) {
        this.routeSegmentDistance = distance;
    }

    public final void setRouteSegmentMaxSpeed(double maxSpeed) {
        this.routeSegmentMaxSpeed = maxSpeed;
    }

    public final void setRouteSegmentSumOfSpeed(double sumOfSpeed) {
        this.routeSegmentSumOfSpeed = sumOfSpeed;
    }

    public void setSpeed(double speed) {
        this.currentSpeed = speed;
    }

    /**
     * Start and last positions are both set from the same fix, so a new trip begins with its last
     * location equal to its start.
     */
    public final void setStartLocation(Location location) {
        this.startLatitude = location.getLatitude();
        this.startLongitude = location.getLongitude();
        this.startAltitude = location.getAltitude();
        this.lastLatitude = location.getLatitude();
        this.lastLongitude = location.getLongitude();
        this.lastAltitude = location.getAltitude();
    }

    /**
     * Entering state 3 stamps pauseTime with the current time, and entering state 2 clears it. If
     * the state is already 3 and a pause is stamped, another 3 keeps the first stamp. For example,
     * pausing at 1,000 ms and again at 5,000 ms leaves pauseTime at 1,000, so getTripEndTime does
     * not move. Other states leave pauseTime alone, and the new state is always stored.
     */
    public void setState(int state) {
        if (this.state != 3 || state != 3 || this.pauseTime <= 0L) {
            if (state == 3) {
                this.pauseTime = System.currentTimeMillis();
            }
            if (state == 2) {
                this.pauseTime = 0L;
            }
        }
        this.state = state;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("service_state", this.state);
        bundle.putLong("service_destroy_time", this.destroyTime);
        bundle.putLong("service_trip_start_time", this.tripStartTime);
        bundle.putLong("service_start_time", this.serviceStartTime);
        bundle.putLong("service_pause_time", this.pauseTime);
        bundle.putLong("service_trip_duration", this.tripDuration);
        bundle.putDouble("service_trip_distance", this.tripDistance);
        bundle.putDouble("service_trip_distance_factor", this.distanceFactor);
        bundle.putDouble("service_route_segment_distance", this.routeSegmentDistance);
        bundle.putDouble("service_current_speed", this.currentSpeed);
        bundle.putInt("service_route_segment_count_of_speed", this.routeSegmentCountOfSpeed);
        bundle.putDouble("service_route_segment_sum_of_speed", this.routeSegmentSumOfSpeed);
        bundle.putDouble("service_route_segment_max_speed", this.routeSegmentMaxSpeed);
        bundle.putInt("service_trip_distance_unit_id", this.distanceUnit.getId());
        bundle.putDouble("service_trip_start_latitude", this.startLatitude);
        bundle.putDouble("service_trip_start_longitude", this.startLongitude);
        bundle.putDouble("service_trip_start_altitude", this.startAltitude);
        bundle.putDouble("service_trip_last_latitude", this.lastLatitude);
        bundle.putDouble("service_trip_last_longitude", this.lastLongitude);
        bundle.putDouble("service_trip_last_altitude", this.lastAltitude);
        bundle.putInt("service_gps_accuracy", this.gpsAccuracy);
        // Events become a JSON array string, or a null string when the list was never created.
        String eventsJson = null;
        if (this.events != null) {
            JSONArray jsonArray = new JSONArray();
            Iterator it = this.events.iterator();
            while (it.hasNext()) {
                jsonArray.put(((RecordEvent) it.next()).getJsonObject());
            }
            eventsJson = jsonArray.toString();
        }
        bundle.putString("service_trip_events", eventsJson);
        // A null routeMetadata is serialized as an empty route without being stored, so toBundle
        // leaves this object unchanged.
        CompressedRoute serialize = (this.routeMetadata != null ? this.routeMetadata : new RouteMetadata()).serialize();
        bundle.putByteArray("service_route_encoded_points_list", serialize.getEncodedPoints());
        bundle.putByteArray("srvice_route_time_shifts_list", serialize.getTimeShifts());
        bundle.putByteArray("service_route_speeds_list", serialize.getSpeeds());
        bundle.putByteArray("service_route_elevations_list", serialize.getElevations());
        bundle.putInt("service_car_id", this.carId);
        return bundle;
    }
}
