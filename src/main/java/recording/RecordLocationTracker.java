/*
 * Runs location tracking while a trip records. start resets the running distance and binds the
 * service and session. If fine location permission is granted, it creates a main-looper handler
 * and requests updates into RecordLocationListener. The listener calls addRecordPoint and posts
 * speedBroadcaster through the handler. stop ends updates and sets both the current speed and the
 * last stored speed to zero.
 */
package recording;

import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import ee.dalnorix.drararex.domain.service.RecordService;

import java.util.List;

import app.format.TripGeoUtils;
import app.mapping.PermissionUtils;
import app.recording.RecordingDataHolder;
import app.recording.TripData;

import location.LocationProvider;

public final class RecordLocationTracker {

    public final LocationProvider provider;
    public final RecordLocationListener locationListener = new RecordLocationListener(this);

    /**
     * Distance accumulated since start, used as input for the elevation and minimum-distance
     * helpers.
     */
    public double distance;
    /**
     * Assigned only when start finds location permission.
     */
    public Handler handler;
    public RecordService service;
    public RecordingDataHolder session;
    public final SpeedBroadcaster speedBroadcaster = new SpeedBroadcaster(this);

    public RecordLocationTracker(LocationProvider provider) {
        this.provider = provider;
    }

    public void addRecordPoint(Location location) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.i("Drararex", "Altitude accuracy: " + location.getVerticalAccuracyMeters() + "; altitude: " + location.getAltitude());
        }
        double latitude;
        double longitude;
        double speed;
        double altitude;
        short elevation;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        speed = TripGeoUtils.getSpeed(location);
        altitude = location.getAltitude();
        // Elevation is derived from the distance so far together with the fix altitude.
        elevation = TripGeoUtils.getElevation(distance, altitude);
        // Speed is rounded to a short, so for example 12.6 is stored as 13.
        session.getData().addPoint(new LatLng(latitude, longitude), (short) Math.round(speed), elevation);
    }

    public void start(RecordService service, RecordingDataHolder session) {
        // Reset before the permission check, so a start without permission still clears the
        // previous trip's distance.
        distance = 0;
        this.service = service;
        this.session = session;

        // Check location permission.
        if (!PermissionUtils.hasFineLocationPermission(service)) {
            Log.d("Drararex", "UpdateLocations - Has not location permission");
            return;
        }

        // Initialize location handler
        handler = new Handler(Looper.getMainLooper());
        provider.startLocationUpdates(service, locationListener, 1000);
        Log.d("Drararex", "UpdateLocations - Starting location updates");
    }

    public void stop(RecordService service) {
        Log.d("Drararex", "UpdateLocations - Stopped location updates");
        provider.stop(service);
        // A session is present only after start has run at least once.
        if (session != null) {
            TripData data = session.getData();
            List<Short> speeds = data.getRouteMetadata().getSpeeds();
            data.setSpeed(0);

            // The last recorded speed drops to zero
            if (speeds.size() > 0) {
                // Overwriting the final stored speed makes the route end at rest; an empty list is
                // left as it is.
                speeds.set(speeds.size() - 1, (short) 0);
            }
        }
    }

}
