/*
 * Rebuilds GetSignInIntentRequest objects from a SafeParcel-format Parcel, as the
 * Parcelable.Creator used when unmarshalling. createFromParcel takes the end position from the
 * object header and reads field headers until it gets there, storing each known id in a local. Ids
 * 1 to 4 are strings, 5 a boolean and 6 an int. Missing ids leave null, false or 0, and unknown
 * ids are skipped. The end position is checked before the six values go to the constructor in
 * field-id order.
 */
package app.auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;

public final class GetSignInIntentRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Returns a typed array of length i with null slots, as the Creator contract requires.
        return new GetSignInIntentRequest[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int iValidateObjectHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        boolean z = false;
        int iReadInt = 0;
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int iReadHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);
            // Case numbers must match the ids used when the request was written. For example, a
            // parcel with id 1 and id 6 set to 2 produces a request with the first string set, the
            // int 2, null for the other three strings and false for the flag.
            switch (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(iReadHeader)) {
                case 1:
                    str = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, iReadHeader);
                    break;
                case 2:
                    str2 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, iReadHeader);
                    break;
                case 3:
                    str3 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, iReadHeader);
                    break;
                case 4:
                    str4 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, iReadHeader);
                    break;
                case 5:
                    z = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, iReadHeader);
                    break;
                case 6:
                    iReadInt = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, iReadHeader);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, iReadHeader);
                    break;
            }
        }
        // Throws unless reading stopped exactly at the object's end, so a truncated or overlong
        // field is not accepted.
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, iValidateObjectHeader);
        return new GetSignInIntentRequest(str, str2, str3, str4, z, iReadInt);
    }
}
