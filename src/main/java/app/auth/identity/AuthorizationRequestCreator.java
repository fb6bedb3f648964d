/*
 * Rebuilds AuthorizationRequest objects from a Parcel in the SafeParcel layout, acting as the
 * Parcelable.Creator the platform calls when unmarshalling. createFromParcel first reads the
 * object header to learn where the object ends. It then reads one field header at a time up to
 * that end and routes each value into a local by its field id. Ids that never appear leave their
 * local null or false, and unknown ids are skipped. After the loop the position must sit exactly
 * at the end, and the ten values go to the constructor in field-id order.
 */
package app.auth.identity;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class AuthorizationRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new AuthorizationRequest[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        Account account = null;
        String str = null;
        String str2 = null;
        Bundle bundleCreateBundle = null;
        ArrayList<Scope> arrayListCreateTypedList = null;
        String str3 = null;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        boolean z4 = false;
        // End position of this object in the parcel; the loop stops there, so data that follows
        // the object in an enclosing parcel is left for its own reader.
        int iValidateObjectHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int iReadHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);
            // The case numbers are the field ids of the wire layout and must match the ids used
            // when the object was written. A repeated id overwrites the earlier value. For
            // example, a parcel holding only ids 2 and 11 fills str3 from id 2, skips id 11 by its
            // recorded size, and leaves every other argument null or false.
            switch (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(iReadHeader)) {
                case 1:
                    arrayListCreateTypedList = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createTypedList(parcel, iReadHeader, Scope.CREATOR);
                    break;
                case 2:
                    str3 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, iReadHeader);
                    break;
                case 3:
                    z = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, iReadHeader);
                    break;
                case 4:
                    z2 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, iReadHeader);
                    break;
                case 5:
                    account = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, iReadHeader, Account.CREATOR);
                    break;
                case 6:
                    str = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, iReadHeader);
                    break;
                case 7:
                    str2 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, iReadHeader);
                    break;
                case 8:
                    z3 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, iReadHeader);
                    break;
                case 9:
                    bundleCreateBundle = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createBundle(parcel, iReadHeader);
                    break;
                case 10:
                    z4 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, iReadHeader);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, iReadHeader);
                    break;
            }
        }
        // Throws if the loop ended anywhere but the recorded end, so a field that ran past the
        // object's size is rejected instead of producing a half-read request.
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, iValidateObjectHeader);
        return new AuthorizationRequest(arrayListCreateTypedList, str3, z, z2, account, str, str2, z3, bundleCreateBundle, z4);
    }
}
