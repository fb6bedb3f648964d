/*
 * Rebuilds SaveAccountLinkingTokenRequest objects from a SafeParcel-format Parcel, as the
 * Parcelable.Creator used when unmarshalling. createFromParcel takes the end position from the
 * object header and reads field headers until it gets there, storing each recognised id in a
 * local. Id 1 is a PendingIntent, ids 2, 3 and 5 are strings, id 4 is a string list and id 6 an
 * int. Missing ids leave null or 0, unknown ids are skipped, and the end position is checked
 * before the constructor receives the values in field-id order.
 */
package app.auth.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;

import java.util.ArrayList;

public final class SaveAccountLinkingTokenRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Returns a typed array of length i with null slots for the Creator contract.
        return new SaveAccountLinkingTokenRequest[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        PendingIntent pendingIntent = null;
        String string = null;
        String string2 = null;
        ArrayList<String> arrayListCreateStringList = null;
        String string3 = null;
        // End of this object's fields; reading past it would take data that follows in the parcel.
        int iValidateObjectHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        int iReadInt = 0;
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int iReadHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);
            // The case numbers are the wire layout's field ids and must match the writer. For
            // example, a parcel holding only id 4 with two strings and id 6 set to 1 gives a
            // two-element list and the int 1, with null for the PendingIntent and the three
            // strings.
            switch (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(iReadHeader)) {
                case 1:
                    pendingIntent = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, iReadHeader, PendingIntent.CREATOR);
                    break;
                case 2:
                    string = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, iReadHeader);
                    break;
                case 3:
                    string2 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, iReadHeader);
                    break;
                case 4:
                    arrayListCreateStringList = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createStringList(parcel, iReadHeader);
                    break;
                case 5:
                    string3 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, iReadHeader);
                    break;
                case 6:
                    iReadInt = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, iReadHeader);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, iReadHeader);
                    break;
            }
        }
        // Fails when the reader is not exactly at the recorded end.
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, iValidateObjectHeader);
        return new SaveAccountLinkingTokenRequest(pendingIntent, string, string2, arrayListCreateStringList, string3, iReadInt);
    }
}
