package location;

import android.content.Context;

/**
 * Hands out location providers. Each call gives a new provider, so stopping one caller's requests
 * leaves the others running.
 */
public final class LocationProviders {

    public static LocationProvider getLocationProvider(Context context) {
        return new LocationProvider();
    }
}
