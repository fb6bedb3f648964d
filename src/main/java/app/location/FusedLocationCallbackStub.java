/*
 * Receiving side of the Binder callback: zza maps transaction codes to FusedLocationCallback
 * methods that subclasses implement.
 */
package app.location;

import android.os.Parcel;

import com.google.android.gms.internal.location.zzl;

/**
 * Stub implementation of IFusedLocationProviderCallback
 */
public abstract class FusedLocationCallbackStub extends BinderStub implements FusedLocationCallback {
    public FusedLocationCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final boolean zza(int code, Parcel parcel, Parcel reply, int flags) {
        switch (code) {
            case 1:
                // Code 1 reads a zzl with zzl.CREATOR, and SafeParcelUtil.zzd runs on the parcel
                // before onStatusResult is called.
                zzl statusResult = (zzl) SafeParcelUtil.zza(parcel, zzl.CREATOR);
                SafeParcelUtil.zzd(parcel);
                onStatusResult(statusResult);
                return true;
            // Code 2 reads nothing from the parcel.
            case 2:
                onComplete();
                return true;
            default:
                return false;
        }
    }
}
