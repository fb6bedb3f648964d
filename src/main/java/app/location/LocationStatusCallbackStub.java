/*
 * Binder receiver for the location status callback; zza handles only code 1 and returns false for
 * any other code.
 */
package app.location;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

/**
 * Stub implementation of {@link LocationStatusCallbackType}
 */
public abstract class LocationStatusCallbackStub extends BinderStub implements LocationStatusCallbackType {
    public LocationStatusCallbackStub() {
        super("com.google.android.gms.location.internal.ILocationStatusCallback");
    }

    @Override
    public final boolean zza(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }

        // The two parcelables must be read in this order: the Status first, then the Location.
        Status status = (Status) SafeParcelUtil.zza(parcel, Status.CREATOR);
        Location location = (Location) SafeParcelUtil.zza(parcel, Location.CREATOR);
        // The call below casts this to LocationStatusCallback, so any other subclass fails with
        // ClassCastException on code 1.
        SafeParcelUtil.zzd(parcel);
        ((LocationStatusCallback) this).onLocationStatus(status, location);
        return true;
    }
}
