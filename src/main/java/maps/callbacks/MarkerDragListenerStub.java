/*
 * Dispatches three marker drag transactions to the MarkerDragAdapter subclass: code 1 goes to
 * notifyMarkerDragStart, code 2 to notifyMarkerDrag and code 3 to notifyMarkerDragEnd. Each branch
 * reads the marker binder and wraps it as a MarkerOptionsDelegate before notifying, and all three
 * then share one exception-free reply with no payload.
 */
package maps.callbacks;

import android.os.Parcel;

import app.map.delegate.MarkerDragAdapter;
import ipc.MarkerOptionsDelegate;

public abstract class MarkerDragListenerStub extends ipc.TransactionBinder implements MarkerDragListener {
    public MarkerDragListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
    }

    @Override
    public final boolean dispatchTransaction(int n, Parcel parcel, Parcel parcel2, int n2) {
        if (n != 1) {
            if (n != 2) {
                if (n != 3) {
                    // Unknown codes return false here, before any reply is written, so the shared
                    // reply below runs only for codes 1 to 3.
                    return false;
                } else {
                    MarkerOptionsDelegate iMarkerDelegate = ipc.MarkerOptionsDelegateStub.asInterface(parcel.readStrongBinder());
                    ipc.ParcelHelper.enforceNoDataAvail(parcel);
                    ((MarkerDragAdapter) this).notifyMarkerDragEnd(iMarkerDelegate);
                }
            } else {
                MarkerOptionsDelegate iMarkerDelegate = ipc.MarkerOptionsDelegateStub.asInterface(parcel.readStrongBinder());
                ipc.ParcelHelper.enforceNoDataAvail(parcel);
                ((MarkerDragAdapter) this).notifyMarkerDrag(iMarkerDelegate);
            }
        } else {
            MarkerOptionsDelegate iMarkerDelegate = ipc.MarkerOptionsDelegateStub.asInterface(parcel.readStrongBinder());
            ipc.ParcelHelper.enforceNoDataAvail(parcel);
            ((MarkerDragAdapter) this).notifyMarkerDragStart(iMarkerDelegate);
        }
        parcel2.writeNoException();
        return true;
    }
}
