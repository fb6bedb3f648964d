/*
 * Decodes a code-1 transaction carrying a LatLng and reports it as a long click to the
 * MapLongClickAdapter subclass, replying with only an exception-free header; every other code
 * returns false.
 */
package maps.callbacks;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import app.map.delegate.MapLongClickAdapter;

public abstract class MapLongClickListenerStub extends ipc.TransactionBinder implements MapLongClickListener {

    public MapLongClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int n, Parcel parcel, Parcel parcel2, int n2) {
        if (n == 1) {
            LatLng latLng = (LatLng)ipc.ParcelHelper.readTypedObject(parcel, LatLng.CREATOR);
            // The self-cast on the next line requires the concrete instance to be a
            // MapLongClickAdapter, or it throws ClassCastException.
            ipc.ParcelHelper.enforceNoDataAvail(parcel);
            ((MapLongClickAdapter) this).notifyMapLongClick(latLng);
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
