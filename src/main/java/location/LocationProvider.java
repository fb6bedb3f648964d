package location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.mapping.PermissionUtils;

/**
 * Reads locations from Android's LocationManager for one {@link LocationListener} at a time:
 * either a single fix (getLastLocation) or continuous updates (startLocationUpdates) until stop.
 * Callbacks run on the main thread.
 */
public class LocationProvider {

    /** How long a single-fix request waits for a fix before the listener gets onTimeOut. */
    public static final long LAST_LOCATION_TIMEOUT_MS = 30000;
    /** A stored fix younger than this answers a single-fix request at once. */
    public static final long LAST_LOCATION_MAX_AGE_MS = 120000;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public LocationManager locationManager;
    public LocationListener listener;
    public boolean singleFix;

    public final android.location.LocationListener systemListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            LocationListener current = listener;
            if (current == null) {
                return;
            }
            // A single-fix request ends with its first fix; continuous updates keep running.
            if (singleFix) {
                removeUpdates();
            }
            current.onLocationChange(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            LocationListener current = listener;
            removeUpdates();
            if (current != null) {
                current.onTimeOut();
            }
        }
    };

    /**
     * Gives the listener one fix: a stored one when it is recent enough, otherwise the first new
     * one from the enabled providers. Without permission, without an enabled provider, or with no
     * fix within LAST_LOCATION_TIMEOUT_MS the listener gets onTimeOut. The listener is called later
     * on the main thread, never before this returns: callers mark the request as running after it.
     */
    @SuppressLint("MissingPermission")
    public void getLastLocation(Context context, LocationListener listener) {
        removeUpdates();
        this.listener = listener;
        this.singleFix = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !PermissionUtils.hasFineLocationPermission(context)) {
            handler.post(timeout);
            return;
        }
        List<String> providers = new ArrayList<>();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.getAllProviders().contains(provider) && manager.isProviderEnabled(provider)) {
                providers.add(provider);
            }
        }
        Location newest = null;
        for (String provider : providers) {
            Location stored = manager.getLastKnownLocation(provider);
            if (stored != null && (newest == null || stored.getTime() > newest.getTime())) {
                newest = stored;
            }
        }
        if (newest != null && System.currentTimeMillis() - newest.getTime() < LAST_LOCATION_MAX_AGE_MS) {
            Location stored = newest;
            handler.post(() -> systemListener.onLocationChanged(stored));
            return;
        }
        if (providers.isEmpty()) {
            handler.post(timeout);
            return;
        }
        this.locationManager = manager;
        for (String provider : providers) {
            manager.requestLocationUpdates(provider, 0, 0, systemListener, Looper.getMainLooper());
        }
        handler.postDelayed(timeout, LAST_LOCATION_TIMEOUT_MS);
    }

    /**
     * Sends every GPS fix to the listener, at most one per intervalMillis, until stop. The caller
     * checks the location permission first.
     */
    @SuppressLint("MissingPermission")
    public void startLocationUpdates(Context context, LocationListener listener, long intervalMillis) {
        removeUpdates();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Devices without GPS record from the network provider.
        String provider = manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        this.locationManager = manager;
        this.listener = listener;
        this.singleFix = false;
        manager.requestLocationUpdates(provider, intervalMillis, 0, systemListener, Looper.getMainLooper());
    }

    /**
     * Ends the running request, if any; its listener gets onRemoveUpdates.
     */
    public void stop(Context context) {
        LocationListener current = listener;
        removeUpdates();
        if (current != null) {
            current.onRemoveUpdates();
        }
    }

    public void removeUpdates() {
        handler.removeCallbacks(timeout);
        if (locationManager != null) {
            locationManager.removeUpdates(systemListener);
        }
        locationManager = null;
        listener = null;
    }
}
