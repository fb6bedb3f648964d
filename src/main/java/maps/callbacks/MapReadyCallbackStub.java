/*
 * Binder-side receiver for the map-ready callback: code 1 reads a delegate binder, resolves it to
 * a local object or a proxy, and passes the result to the subclass's onMapReady before writing an
 * exception-free reply; every other code returns false.
 */
package maps.callbacks;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class MapReadyCallbackStub extends ipc.TransactionBinder implements MapReadyCallback {

    public MapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    public final boolean dispatchTransaction(int n, Parcel parcel, Parcel parcel2, int n2) {
        switch (n) {
            case 1: {
                IBinder iBinder = parcel.readStrongBinder();
                BinderStub iGoogleMapDelegate;
                // A null binder in the parcel yields a null delegate, which onMapReady still
                // receives.
                if (iBinder == null) {
                    iGoogleMapDelegate = null;
                } else {
                    // Use the local implementation when in-process, otherwise wrap the remote binder
                    IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                    // Only a local interface that is a BinderStub is reused; any other local type
                    // falls back to a new MapDelegateProxy over the same binder.
                    iGoogleMapDelegate = iInterface instanceof BinderStub ? (BinderStub) iInterface
                            : new MapDelegateProxy(iBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
                }
                ipc.ParcelHelper.enforceNoDataAvail(parcel);
                onMapReady(iGoogleMapDelegate);
                parcel2.writeNoException();
                return true;
            }
        }
        return false;
    }
}
