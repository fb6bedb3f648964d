/*
 * Rebuilds BeginSignInRequest$GoogleIdTokenRequestOptions objects from a SafeParcel-format Parcel,
 * as the Parcelable.Creator used when unmarshalling. createFromParcel reads the end position from
 * the object header, then walks field headers up to that end, storing each known id in a local.
 * Ids 1, 4 and 7 are booleans, 2, 3 and 5 strings, and 6 a string list. Absent ids leave false or
 * null, and unknown ids are skipped. The end position is checked before the seven values go to the
 * constructor in field-id order.
 */
package app.auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest$GoogleIdTokenRequestOptions;

import java.util.ArrayList;

public final class GoogleIdTokenRequestOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Supplies a typed array of length i for the Creator contract; slots start as null.
        return new BeginSignInRequest$GoogleIdTokenRequestOptions[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        String str2 = null;
        String str3 = null;
        ArrayList<String> arrayListCreateStringList = null;
        // End position of this object; the loop below must stop there.
        int iValidateObjectHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int iReadHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);
            // The ids are the wire layout's field numbers and must stay in step with the writing
            // side. A repeated id keeps its last value. For example, a parcel holding only id 1
            // set to true and id 6 with two strings produces true, a two-element list, null
            // strings and false for the other flags.
            switch (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(iReadHeader)) {
                case 1:
                    z = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, iReadHeader);
                    break;
                case 2:
                    str = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, iReadHeader);
                    break;
                case 3:
                    str2 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, iReadHeader);
                    break;
                case 4:
                    z2 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, iReadHeader);
                    break;
                case 5:
                    str3 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, iReadHeader);
                    break;
                case 6:
                    arrayListCreateStringList = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createStringList(parcel, iReadHeader);
                    break;
                case 7:
                    z3 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, iReadHeader);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, iReadHeader);
                    break;
            }
        }
        // Rejects the parcel when the reader is not exactly at the object's end.
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, iValidateObjectHeader);
        return new BeginSignInRequest$GoogleIdTokenRequestOptions(z, str, str2, z2, str3, arrayListCreateStringList, z3);
    }
}
