/*
 * Receives remote info-window requests for a marker and answers them from the concrete subclass.
 * dispatchTransaction reads a marker binder from the incoming parcel, wraps it as a
 * MarkerOptionsDelegate, asks the InfoWindowAdapterWrapper for a RemoteObject, and writes that
 * object back after an exception-free header. Code 1 asks provideInfoWindow, code 2 asks
 * provideInfoContents, and any other code returns false.
 */
package maps.callbacks;

import android.os.Parcel;

import app.map.delegate.InfoWindowAdapterWrapper;
import ipc.MarkerOptionsDelegate;

public abstract class InfoWindowAdapterStub extends ipc.TransactionBinder implements BatteryOptimizerHelper {
    
    public InfoWindowAdapterStub() {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter");
    }
    
    @Override
    public final boolean dispatchTransaction(int n, Parcel parcel, Parcel parcel2, int n2) {
        if (n != 1) {
            if (n == 2) {
                MarkerOptionsDelegate iMarkerDelegate = ipc.MarkerOptionsDelegateStub.asInterface(parcel.readStrongBinder());
                ipc.ParcelHelper.enforceNoDataAvail(parcel);
                // The self-cast succeeds only when the instance is an InfoWindowAdapterWrapper;
                // any other subclass throws ClassCastException here.
                remote.RemoteObject informationContent = ((InfoWindowAdapterWrapper) this).provideInfoContents(iMarkerDelegate);
                parcel2.writeNoException();
                ipc.ParcelHelper.writeStrongInterface(parcel2, informationContent);
                return true;
            } 
            return false;
        } else {
            MarkerOptionsDelegate iMarkerDelegate2 = ipc.MarkerOptionsDelegateStub.asInterface(parcel.readStrongBinder());
            ipc.ParcelHelper.enforceNoDataAvail(parcel);
            remote.RemoteObject informationWindow = ((InfoWindowAdapterWrapper) this).provideInfoWindow(iMarkerDelegate2);
            parcel2.writeNoException();
            ipc.ParcelHelper.writeStrongInterface(parcel2, informationWindow);
            return true;
        }
    }
}
