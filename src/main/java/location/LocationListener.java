package location;

import android.location.Location;

/**
 * Receives what a {@link LocationProvider} delivers: a fix, the end of a request that was stopped
 * before it gave one, or the end of a single-fix request that found none in time.
 */
public interface LocationListener {

    void onLocationChange(Location location);

    void onRemoveUpdates();

    void onTimeOut();
}
