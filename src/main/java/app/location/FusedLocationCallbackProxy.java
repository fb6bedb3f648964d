/*
 * Wraps an IBinder as a FusedLocationCallback, using the IFusedLocationProviderCallback
 * descriptor.
 */
package app.location;

import android.os.IBinder;

public final class FusedLocationCallbackProxy extends BinderProxy implements FusedLocationCallback {
    public FusedLocationCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }
}
