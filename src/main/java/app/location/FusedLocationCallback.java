/*
 * Binder callback interface: onStatusResult delivers a zzl, and onComplete carries no data.
 */
package app.location;

import android.os.IInterface;

import com.google.android.gms.internal.location.zzl;

/**
 * Binder interface of IFusedLocationProviderCallback.
 */
public interface FusedLocationCallback extends IInterface {
    void onStatusResult(zzl result);

    void onComplete();
}
