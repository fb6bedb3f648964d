/*
 * Relays a marker click received over a binder to the MarkerClickAdapter subclass and sends its
 * boolean answer back to the remote side.
 */
package maps.callbacks;

import android.os.Parcel;

import app.map.delegate.MarkerClickAdapter;
import ipc.MarkerOptionsDelegate;

public abstract class MarkerClickListenerStub extends ipc.TransactionBinder implements MarkerClickListener {

    public MarkerClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int n, Parcel parcel, Parcel parcel2, int n2) {
        if (n == 1) {
            MarkerOptionsDelegate iMarkerDelegate = ipc.MarkerOptionsDelegateStub.asInterface(parcel.readStrongBinder());
            ipc.ParcelHelper.enforceNoDataAvail(parcel);
            boolean bl = ((MarkerClickAdapter) this).notifyMarkerClick(iMarkerDelegate);
            parcel2.writeNoException();
            // The boolean travels as an int after the exception header, 1 for true and 0 for
            // false, and the remote reader expects exactly this order.
            parcel2.writeInt(bl ? 1 : 0);
            return true;
        }
        return false;
    }
}
