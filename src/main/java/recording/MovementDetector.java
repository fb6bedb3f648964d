/*
 * Watches location fixes before a recording begins and reports the first real movement. start
 * clears the stored start point and requests updates into its listener. The listener fixes a start
 * point and calls the callback once the device has moved far enough from it. The start coordinates
 * are shared fields that the listener writes directly; zeros mean no start point has been taken
 * yet.
 */
package recording;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import app.mapping.PermissionUtils;

import location.LocationProvider;

public final class MovementDetector {
    /**
     * Created once per detector and reused on every start, so it always reads this detector's
     * current fields.
     */
    public final MovementLocationListener listener = new MovementLocationListener(this);
    public LocationProvider provider;
    public Context context;
    public double startLatitude;
    public double startLongitude;
    public double startAltitude;
    public MovementCallback callback;
    public int recordType;

    /**
     * Builds a fresh Location from the stored coordinates on each call, labelled with the provider
     * name "GPS".
     */
    public Location getStartLocation() {
        Location location = new Location("GPS");
        location.setLatitude(startLatitude);
        location.setLongitude(startLongitude);
        location.setAltitude(startAltitude);
        return location;
    }

    /**
     * Unset is stored as zeros; a start counts as set once latitude or longitude is nonzero.
     */
    public boolean hasStartLocation() {
        return startLatitude != 0 || startLongitude != 0;
    }

    /**
     * Zeroing the start fields makes the listener take the next accurate fix as a new start point
     * instead of reusing an earlier one.
     */
    public void start(Context context, LocationProvider provider, int recordType, MovementCallback callback) {
        this.context = context;
        this.provider = provider;
        this.recordType = recordType;
        this.callback = callback;
        startAltitude = 0;
        startLatitude = 0;
        startLongitude = 0;
        // Without fine location permission no updates are requested, so the callback never fires.
        if (PermissionUtils.hasFineLocationPermission(context)) {
            this.provider.startLocationUpdates(context, listener, 1500);
        }
    }

    public void stop(Context context) {
        Log.d("Drararex", "WaitingMovement - Stop waiting movement");
        // Safe to call before start: with no provider or context it only logs.
        if (provider != null && context != null) {
            provider.stop(context);
        }
    }
}
