/*
 * Notifier given to a ListenerHolder that delivers the stored LocationResult to the held
 * LocationCallback through onLocationResult; a failed notification does nothing.
 */
package app.location;

import com.google.android.gms.location.LocationResult;

public final class LocationResultNotifier implements com.google.android.gms.common.api.internal.ListenerHolder.Notifier {
    /**
     * The same result instance is handed to the listener, and no copy is made here.
     */
    public final LocationResult result;

    public LocationResultNotifier(LocationResult result) {
        this.result = result;
    }

    /**
     * The listener must be a com.google.android.gms.location.LocationCallback; any other type throws ClassCastException.
     */
    @Override
    public final void notifyListener(Object listener) {
        ((com.google.android.gms.location.LocationCallback) listener).onLocationResult(result);
    }

    @Override
    public final void onNotifyListenerFailed() {}
}
