/*
 * Client-side proxy that forwards map fragment lifecycle calls over a binder, with one fixed
 * transaction code per method. Each method takes a fresh data parcel from obtainData and writes
 * its arguments in the order the remote side reads them. It then hands the code and parcel to
 * transactAndReadException when no result is needed, or to transactForReply when it must read a
 * result. The class holds no fields of its own; the binder and descriptor go to TransactionProxy
 * through the constructor.
 */
package maps.callbacks;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

public final class MapFragmentDelegateProxy extends ipc.TransactionProxy implements PeriodSelector {
    
    /**
     * Code 12; the callback is written as a strong binder reference rather than as copied data.
     */
    public final void getMapAsync(MapReadyCallback iOnMapReadyCallback) throws RemoteException {
        Parcel parcel = this.obtainData();
        ipc.ParcelHelper.writeStrongInterface(parcel, iOnMapReadyCallback);
        this.transactAndReadException(12, parcel);
    }

    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel parcel = this.obtainData();
        ipc.ParcelHelper.writeTypedObject(parcel, bundle);
        this.transactAndReadException(3, parcel);
    }

    /**
     * Code 4 writes both wrapped objects and then the bundle, reads a binder from the reply, wraps
     * it with RemoteObjectStub.asInterface and recycles the reply before returning the wrapper.
     */
    public final remote.RemoteObject onCreateView(remote.RemoteObject iObjectWrapper, remote.RemoteObject iObjectWrapper2, Bundle bundle) throws RemoteException {
        Parcel parcel = this.obtainData();
        ipc.ParcelHelper.writeStrongInterface(parcel, iObjectWrapper);
        ipc.ParcelHelper.writeStrongInterface(parcel, iObjectWrapper2);
        ipc.ParcelHelper.writeTypedObject(parcel, bundle);
        Parcel parcel2 = this.transactForReply(4, parcel);
        remote.RemoteObject iObjectWrapper3 = remote.RemoteObjectStub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return iObjectWrapper3;
    }

    public final void onDestroy() throws RemoteException {
        this.transactAndReadException(8, this.obtainData());
    }

    public final void onDestroyView() throws RemoteException {
        this.transactAndReadException(7, this.obtainData());
    }

    /**
     * Code 2 writes the wrapper, options and bundle in that order; changing the order would make
     * the remote reader misread the arguments.
     */
    public final void onInflate(remote.RemoteObject iObjectWrapper, GoogleMapOptions googleMapOptions, Bundle bundle) throws RemoteException {
        Parcel parcel = this.obtainData();
        ipc.ParcelHelper.writeStrongInterface(parcel, iObjectWrapper);
        ipc.ParcelHelper.writeTypedObject(parcel, googleMapOptions);
        ipc.ParcelHelper.writeTypedObject(parcel, bundle);
        this.transactAndReadException(2, parcel);
    }

    public final void onLowMemory() throws RemoteException {
        this.transactAndReadException(9, this.obtainData());
    }

    public final void onPause() throws RemoteException {
        this.transactAndReadException(6, this.obtainData());
    }

    public final void onResume() throws RemoteException {
        this.transactAndReadException(5, this.obtainData());
    }

    public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel parcel = this.obtainData();
        ipc.ParcelHelper.writeTypedObject(parcel, bundle);
        Parcel parcel2 = this.transactForReply(10, parcel);
        // A non-zero flag means the remote side returned a saved state bundle
        if (parcel2.readInt() != 0) {
            // Fills the caller's bundle in place, so a null bundle throws NullPointerException
            // here whenever the remote side returns state.
            bundle.readFromParcel(parcel2);
        }
        parcel2.recycle();
    }

    public final void onStart() throws RemoteException {
        this.transactAndReadException(15, this.obtainData());
    }

    public final void onStop() throws RemoteException {
        this.transactAndReadException(16, this.obtainData());
    }

    public MapFragmentDelegateProxy(IBinder iBinder, String string) {
        super(iBinder, string);
    }
}
