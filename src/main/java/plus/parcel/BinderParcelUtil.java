package plus.parcel;

import android.os.IInterface;
import android.os.Parcel;

public abstract class BinderParcelUtil {

  // Looks up the class loader when the class is initialized; the result is not kept.
  static {
    BinderParcelUtil.class.getClassLoader();
  }

  public static void writeBinder(Parcel dest, IInterface binder) {
    // A null interface writes a null binder instead of throwing.
    dest.writeStrongBinder(binder == null ? null : binder.asBinder());
  }
}
