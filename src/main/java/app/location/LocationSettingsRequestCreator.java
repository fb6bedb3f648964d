/*
 * Reads a zzj from a SafeParcel. Fields are read until the end given by the object header: id 1 is
 * an int, 2 a nested zzh read with zzh.CREATOR, and 3 and 4 are IBinders. Any other id is skipped
 * before ensureAtEnd.
 */
package app.location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzh;
import com.google.android.gms.internal.location.zzj;

public final class LocationSettingsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        IBinder binderField3 = null;
        IBinder binderField4 = null;
        zzh orientationRequest = null;
        // The int defaults to 1, not 0, so a parcel without field 1 gives zzj the value 1.
        int i = 1;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                i = SafeParcelReader.readInt(parcel, readHeader);
            } else if (fieldId == 2) {
                orientationRequest = SafeParcelReader.createParcelable(parcel, readHeader, zzh.CREATOR);
            } else if (fieldId == 3) {
                binderField3 = SafeParcelReader.readIBinder(parcel, readHeader);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                binderField4 = SafeParcelReader.readIBinder(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzj(i, orientationRequest, binderField3, binderField4);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzj[i];
    }
}
