/*
 * Base class for binder proxies on the calling side. It holds the remote IBinder and its interface
 * descriptor. Subclasses build a call with obtainAndWriteInterfaceToken and send it with
 * transactAndReadException, which recycles the request parcel in every case.
 */
package plus.parcel;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {

  public final IBinder binder;
  public final String descriptor;

  public RemoteProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  public final Parcel obtainAndWriteInterfaceToken() {
    final Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    return data;
  }

  public final Parcel transactAndReadException(int txnCode, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(txnCode, data, reply, 0);
      reply.readException();
      // The caller owns the returned reply and must recycle it after reading.
      return reply;
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }
  }
}
