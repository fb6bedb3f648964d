/*
 * Rebuilds BeginSignInRequest$PasskeyJsonRequestOptions objects from a SafeParcel-format Parcel,
 * as the Parcelable.Creator used when unmarshalling. Field id 1 is read as a boolean and id 2 as a
 * string. Other ids are skipped, and the end position is checked before the constructor gets the
 * boolean and the string.
 */
package app.auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest$PasskeyJsonRequestOptions;

public final class PasskeyJsonRequestOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Returns a typed array of length i with null slots, as the Creator contract requires.
        return new BeginSignInRequest$PasskeyJsonRequestOptions[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String string = null;
        // End of this object's fields in the parcel; headers are read until the position reaches
        // it.
        int iValidateObjectHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        boolean z = false;
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int iReadHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);
            int fieldId = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(iReadHeader);
            // Nested checks dispatch id 1 to the boolean and id 2 to the string, and skip
            // everything else. A parcel with only id 1 set to true yields true and a null string.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, iReadHeader);
                } else {
                    string = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, iReadHeader);
                }
            } else {
                z = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, iReadHeader);
            }
        }
        // Throws unless reading stopped exactly at the recorded end.
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, iValidateObjectHeader);
        return new BeginSignInRequest$PasskeyJsonRequestOptions(z, string);
    }
}
