/*
 * Fans service events out to the listener of a LocationCallbackHolder. Each method wraps its data
 * in a Notifier and posts it through the object returned by holder.zza(), so results, availability
 * changes and zzf all reach the same listener.
 */
package app.location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public final class LocationCallbackDispatcher extends q5.o0_2 {
    public final LocationCallbackHolder holder;

    public LocationCallbackDispatcher(LocationCallbackHolder holder) {
        this.holder = holder;
    }

    public final void dispatchLocationResult(LocationResult result) {
        holder.zza().notifyListener(new LocationResultNotifier(result));
    }

    public final void dispatchLocationAvailability(LocationAvailability locationAvailability) {
        holder.zza().notifyListener(new LocationAvailabilityNotifier(locationAvailability));
    }

    @Override
    public final void zzf() {
        // FlushNotifier keeps this dispatcher so that it can reach holder when it runs.
        holder.zza().notifyListener(new FlushNotifier(this));
    }
}
