/*
 * Notifier passed to a ListenerHolder: it casts the held listener to LocationCallback and hands it
 * the stored LocationAvailability, and a failed notification is ignored.
 */
package app.location;

import com.google.android.gms.location.LocationAvailability;

public final class LocationAvailabilityNotifier implements com.google.android.gms.common.api.internal.ListenerHolder.Notifier {
    public final LocationAvailability availability;

    public LocationAvailabilityNotifier(LocationAvailability locationAvailability) {
        this.availability = locationAvailability;
    }

    /**
     * Any listener that is not a LocationCallback makes the cast throw ClassCastException.
     */
    @Override
    public final void notifyListener(Object listener) {
        ((com.google.android.gms.location.LocationCallback) listener).onLocationAvailability(availability);
    }

    @Override
    public final void onNotifyListenerFailed() {}
}
