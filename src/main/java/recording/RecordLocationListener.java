/*
 * Turns each location fix into trip data during recording. It stores the fix accuracy, sets the
 * start point and START event, and adds distance and route points when the move is large enough.
 * It then updates the speed and posts the speed broadcast to the tracker's handler. Distance is
 * counted in two places: in the trip data and in the tracker's own running distance, which feeds
 * the elevation and minimum-distance helpers.
 */
package recording;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import app.format.TripGeoUtils;
import app.model.GpsSignal;
import app.model.TripEventType;
import app.recording.RecordingDataHolder;
import app.recording.TripData;
import app.recording.TripEventRecorder;

import location.LocationListener;

public final class RecordLocationListener implements LocationListener {

    public final RecordLocationTracker recorder;

    public RecordLocationListener(RecordLocationTracker recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onRemoveUpdates() {

    }


    @Override
    public void onLocationChange(Location location) {
        double latitude;
        double longitude;
        double currentSpeed;
        short elevation;
        double elevationFactor;
        int gpsAccuracy = (int) location.getAccuracy();
        // Stored before the weak-signal check, so the accuracy of a rejected fix is still
        // published.
        recorder.session.getData().gpsAccuracy = gpsAccuracy;

        // Detect if GPS signal is weak
        if (gpsAccuracy > GpsSignal.POOR.getValue()) {
            // A weak fix sets the speed to zero and returns before any point, distance or
            // broadcast is recorded.
            recorder.session.getData().setSpeed(0);
            return;
        }

        TripData data = recorder.session.getData();

        // Try to update start coordinates if not getting them before
        if (!data.hasStartLocation()) {
            Log.d("Drararex", "UpdateLocations - Got start location");
            data.setStartLocation(location);
            // The first accepted fix also becomes the first route point.
            recorder.addRecordPoint(location);

            // Store start point
            TripEventRecorder eventRecorder = new TripEventRecorder(RecordingDataHolder.getInstance());
            eventRecorder.registerEvent(TripEventType.START, location.getLatitude(),
                    location.getLongitude());
        } else {
            // The start point exists but no event has been registered, so the start is replayed: a
            // route point at the start coordinates with the current speed, then a START event.
            if (data.events == null || data.events.size() == 0) {
                latitude = data.getStartLatitude();
                longitude = data.getStartLongitude();
                currentSpeed = data.getCurrentSpeed();
                elevation = TripGeoUtils.getElevation(recorder.distance, data.getStartAltitude());
                recorder.session.getData().addPoint(new LatLng(latitude, longitude), (short) Math.round(currentSpeed), elevation);

                // Store start point
                TripEventRecorder eventRecorder = new TripEventRecorder(RecordingDataHolder.getInstance());
                eventRecorder.registerEvent(TripEventType.START, data.getStartLatitude(),
                        data.getStartLongitude());
            }
        }

        // Add the distance moved since the last location
        if (data.hasLastLocation()) {
            double distance = TripGeoUtils.getDistanceByGoogle(data.lastLatitude,
                    data.lastLongitude, location.getLatitude(), location.getLongitude());
            // The minimum step depends on the current accuracy and on the distance recorded so
            // far.
            double minDistance = TripGeoUtils.getMinDistance(data.gpsAccuracy, recorder.distance);
            // Since && binds tighter than ||, a point is recorded either after a move past the
            // minimum, or when the fix reports speed 0 after a moving last speed at a point that
            // does not match the last one.
            if (distance > minDistance || location.getSpeed() == 0 && data.getLastSpeed() > 0
                    && !TripGeoUtils.doesPointsMatch(data.lastLatitude,
                    data.lastLongitude, location.getLatitude(), location.getLongitude())) {
                elevationFactor = TripGeoUtils.getElevationFactor(recorder.distance,
                        distance, location.getAltitude(), data.lastAltitude);

                // Apply elevation
                distance += elevationFactor;

                // Update trip values
                data.addDistance(distance);
                // The tracker's total is kept in step with the trip data's total because the
                // elevation helpers read it.
                recorder.distance += distance;

                // Update last location
                data.lastLatitude = location.getLatitude();
                data.lastLongitude = location.getLongitude();
                data.lastAltitude = location.getAltitude();
                recorder.addRecordPoint(location);

                // Keep the last known bearing
                {
                    // When a fix has no bearing, the previously stored value is kept.
                    float bearing = location.hasBearing() ? location.getBearing() : data.accuracyFloat;
                    data.accuracyFloat = bearing;
                }
            }
        }

        // Update speed
        double speed = TripGeoUtils.getSpeed(location);
        recorder.session.getData().setSpeed(speed);
        // The broadcast runs on the handler's main looper instead of the location callback thread.
        recorder.handler.post(recorder.speedBroadcaster);
    }

    @Override
    public void onTimeOut() {

    }


}
