/*
 * Rebuilds a zzee from a SafeParcel by reading field headers until the end position from the
 * object header. Each id goes to its slot: 1 is an int, 2 and 3 are IBinders, 4 is a PendingIntent
 * and 6 is a string. Unknown ids, 5 among them, are skipped, and ensureAtEnd checks that the loop
 * stopped at that end.
 */
package app.location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzee;

public final class LocationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        IBinder binderField2 = null;
        IBinder binderField3 = null;
        // An absent field 1 leaves the int at 0, and the other absent fields stay null when passed
        // to the zzee constructor.
        int i = 0;
        PendingIntent pendingIntent = null;
        String stringValue = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    binderField2 = SafeParcelReader.readIBinder(parcel, readHeader);
                    break;
                case 3:
                    binderField3 = SafeParcelReader.readIBinder(parcel, readHeader);
                    break;
                case 4:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, readHeader, PendingIntent.CREATOR);
                    break;
                case 6:
                    stringValue = SafeParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Constructor arguments follow field id order: 1, 2, 3, 4, then 6.
        return new zzee(i, binderField2, binderField3, pendingIntent, stringValue);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzee[i];
    }
}
