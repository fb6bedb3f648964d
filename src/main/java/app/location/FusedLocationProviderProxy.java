/*
 * Client-side Binder proxy to the fused location service. Each method writes its arguments into a
 * parcel from zza, in the order the remote side reads them, and passes it to zzc with a fixed
 * transaction code. getLastLocation instead uses zzb and reads the reply.
 */
package app.location;

import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationRequest;

public final class FusedLocationProviderProxy extends BinderProxy implements IInterface {
    public final void requestLastLocation(LastLocationRequest request, zzee callback) {
        Parcel parcel = zza();
        SafeParcelUtil.zzb(parcel, request);
        SafeParcelUtil.zzb(parcel, callback);
        zzc(90, parcel);
    }

    public final void requestLastLocationWithCallback(LastLocationRequest request, LocationStatusCallbackType locationStatusCallbackType) {
        Parcel parcel = zza();
        SafeParcelUtil.zzb(parcel, request);
        SafeParcelUtil.zzc(parcel, locationStatusCallbackType);
        zzc(82, parcel);
    }

    public final Location getLastLocation() {
        Parcel reply = zzb(7, zza());
        // The reply parcel is recycled once the Location has been read out of it, so it must not
        // be touched after this point.
        Location location = (Location) SafeParcelUtil.zza(reply, Location.CREATOR);
        reply.recycle();
        return location;
    }

    public final void flushLocations(zzei callback) {
        Parcel parcel = zza();
        SafeParcelUtil.zzb(parcel, callback);
        zzc(59, parcel);
    }

    /**
     * Parameter names don't match their types: request is a zzee, callback is the LocationRequest
     * and locationCallback is an n4.j_2, and they are written in that order for code 88.
     */
    public final void requestLocationUpdates(zzee request, LocationRequest callback, n4.j_2 locationCallback) {
        Parcel parcel = zza();
        SafeParcelUtil.zzb(parcel, request);
        SafeParcelUtil.zzb(parcel, callback);
        SafeParcelUtil.zzc(parcel, locationCallback);
        zzc(88, parcel);
    }

    /**
     * Code 89 takes the same zzee and n4.j_2 as code 88, without the LocationRequest.
     */
    public final void removeLocationUpdates(zzee request, n4.j_2 callback) {
        Parcel parcel = zza();
        SafeParcelUtil.zzb(parcel, request);
        SafeParcelUtil.zzc(parcel, callback);
        zzc(89, parcel);
    }

    public FusedLocationProviderProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
