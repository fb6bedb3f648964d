/*
 * Rebuilds BeginSignInRequest$PasswordRequestOptions objects from a SafeParcel-format Parcel, as
 * the Parcelable.Creator used when unmarshalling. Only field id 1, a boolean, is read. Other ids
 * are skipped, and the end position is checked before construction.
 */
package app.auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest$PasswordRequestOptions;

public final class PasswordRequestOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new BeginSignInRequest$PasswordRequestOptions[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int iValidateObjectHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        // Stays false when id 1 is absent, so the options are then built with false.
        boolean z = false;
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int iReadHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);
            // Skips any id but 1 by its recorded size; a repeated id 1 overwrites z, so its last
            // value is used.
            if (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(iReadHeader) != 1) {
                com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, iReadHeader);
            } else {
                z = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, iReadHeader);
            }
        }
        // Throws unless the reader is exactly at the object's end.
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, iValidateObjectHeader);
        return new BeginSignInRequest$PasswordRequestOptions(z);
    }
}
