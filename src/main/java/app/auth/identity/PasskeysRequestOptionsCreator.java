/*
 * Rebuilds BeginSignInRequest$PasskeysRequestOptions objects from a SafeParcel-format Parcel, as
 * the Parcelable.Creator used when unmarshalling. Field id 1 is a boolean, id 2 a byte array and
 * id 3 a string. Other ids are skipped. Missing ids leave false or null, and the end position is
 * verified before the constructor receives the three values in field-id order.
 */
package app.auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest$PasskeysRequestOptions;

public final class PasskeysRequestOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Returns a typed array of length i with null slots, as the Creator contract requires.
        return new BeginSignInRequest$PasskeysRequestOptions[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        byte[] bArrCreateByteArray = null;
        String string = null;
        // Position where this object's data ends; the loop stops there so following parcel data is
        // untouched.
        int iValidateObjectHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        boolean z = false;
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int iReadHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);
            int fieldId = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(iReadHeader);
            // Nested checks route ids 1, 2 and 3 and skip every other id by its recorded size. For
            // example, a parcel with ids 1 and 3 only gives the flag and the string with a null
            // byte array. A repeated id keeps its last value.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, iReadHeader);
                    } else {
                        string = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, iReadHeader);
                    }
                } else {
                    bArrCreateByteArray = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createByteArray(parcel, iReadHeader);
                }
            } else {
                z = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, iReadHeader);
            }
        }
        // Rejects the parcel when reading did not stop exactly at the object's end.
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, iValidateObjectHeader);
        return new BeginSignInRequest$PasskeysRequestOptions(z, bArrCreateByteArray, string);
    }
}
