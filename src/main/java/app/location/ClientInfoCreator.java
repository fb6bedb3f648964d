/*
 * Rebuilds a zze from a SafeParcel. The object header gives the end position, each field header is
 * then read and routed by field id until that end, and ensureAtEnd checks that reading stopped
 * exactly there. Field ids 1, 3, 4, 6, 7 and 8 fill constructor arguments, and any other id is
 * skipped.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zze;

import java.util.ArrayList;

public final class ClientInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep their defaults, 0 for the int and null for the rest,
        // and reach the constructor that way.
        String stringField3 = null;
        String stringField4 = null;
        String stringField6 = null;
        ArrayList arrayList = null;
        zze nested = null;
        int i = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 3:
                    stringField3 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    stringField4 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 6:
                    stringField6 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    nested = SafeParcelReader.createParcelable(parcel, readHeader, zze.CREATOR);
                    break;
                case 8:
                    arrayList = SafeParcelReader.createTypedList(parcel, readHeader, Feature.CREATOR);
                    break;
                // Skipping unknown ids lets a parcel that carries extra fields still be read.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Argument order differs from field order: the int, fields 3, 4 and 6, the list from 8,
        // then the nested zze from 7.
        return new zze(i, stringField3, stringField4, stringField6, arrayList, nested);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zze[i];
    }
}
