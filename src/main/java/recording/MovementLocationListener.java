/*
 * Decides, from each location fix, whether the device has left its waiting point. Fixes less
 * accurate than the poor-signal level are dropped. The first accepted fix becomes the detector's
 * start point, and later fixes are measured against it. Once the distance passes an
 * accuracy-dependent threshold, location updates stop and the detector's callback receives the
 * record type.
 */
package recording;

import android.location.Location;
import android.util.Log;

import app.format.TripGeoUtils;
import app.model.GpsSignal;

import location.LocationListener;

public final class MovementLocationListener implements LocationListener {
    public final MovementDetector detector;

    public MovementLocationListener(MovementDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onRemoveUpdates() {

    }

    @Override
    public void onLocationChange(Location location) {
        if (location == null) {
            return;
        }

        MovementDetector detector = this.detector;
        // A larger accuracy value means a less precise fix, so anything above the poor threshold
        // is ignored entirely.
        if (location.getAccuracy() > GpsSignal.POOR.getValue()) {
            return;
        }
        if (!detector.hasStartLocation()) {
            Log.d("Drararex", "WaitingMovement - Got start location");
            detector.startLatitude = location.getLatitude();
            detector.startLongitude = location.getLongitude();
            detector.startAltitude = location.getAltitude();
        }
        // On the fix that just set the start point the distance is zero, so movement can only be
        // found on a later fix.
        if (detector.hasStartLocation()) {
            double distance = TripGeoUtils.getDistanceByGoogle(detector.startLatitude,
                    detector.startLongitude, location.getLatitude(), location.getLongitude());
            // Less precise fixes need more distance: for example, above the good level 28 m does
            // not count but 31 m does, while at or below it 26 m already counts.
            if (((int) location.getAccuracy() > GpsSignal.GOOD.getValue() && distance > 30)
                    || ((int) location.getAccuracy() <= GpsSignal.GOOD.getValue() && distance > 25)) {
                // Got movement
                Log.d("Drararex", "WaitingMovement - Got movement");
                // Updates are stopped before the callback runs, so later fixes do not report the
                // same movement again.
                detector.stop(detector.context);
                detector.callback.detectedMovement(detector.recordType);
            }
        }
    }

    @Override
    public void onTimeOut() {

    }


}
