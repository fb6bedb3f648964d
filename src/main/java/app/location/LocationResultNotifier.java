package app.location;

import com.google.android.gms.location.LocationResult;

public final class LocationResultNotifier implements n4.o_2 {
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
