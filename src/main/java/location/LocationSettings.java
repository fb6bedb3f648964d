package location;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the GPS and the network location providers are switched on in the device's location
 * settings.
 */
public final class LocationSettings {

    public static boolean isGpsEnabled(Context context) {
        return isProviderEnabled(context, LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkEnabled(Context context) {
        return isProviderEnabled(context, LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isProviderEnabled(Context context, String provider) {
        // A missing location service counts as disabled.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(provider);
    }
}
