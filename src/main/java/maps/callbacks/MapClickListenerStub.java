/*
 * Turns an incoming code-1 transaction carrying a LatLng into a click notification on the
 * MapClickAdapter subclass, replying with only an exception-free header; every other code returns
 * false and is left unhandled.
 */
package maps.callbacks;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import app.map.delegate.MapClickAdapter;

public abstract class MapClickListenerStub extends ipc.TransactionBinder implements MapClickListener {

    public MapClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int n, Parcel parcel, Parcel parcel2, int n2) {
        if (n == 1) {
            LatLng latLng = (LatLng)ipc.ParcelHelper.readTypedObject(parcel, LatLng.CREATOR);
            // The self-cast on the next line requires the concrete instance to be a
            // MapClickAdapter.
            ipc.ParcelHelper.enforceNoDataAvail(parcel);
            ((MapClickAdapter) this).notifyMapClick(latLng);
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
