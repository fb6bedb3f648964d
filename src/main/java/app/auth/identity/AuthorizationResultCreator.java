/*
 * Rebuilds AuthorizationResult objects from a SafeParcel-format Parcel, as the Parcelable.Creator
 * used during unmarshalling. createFromParcel takes the object's end position from its header and
 * reads field headers until it reaches that end, storing each known id in a local. A missing id
 * leaves its local null. An unknown id is skipped, and the position is checked against the end
 * before the six values are passed to the constructor in field-id order.
 */
package app.auth.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;

public final class AuthorizationResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Supplies a typed array of length i for the Creator contract; its slots start as null.
        return new AuthorizationResult[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String string = null;
        GoogleSignInAccount googleSignInAccount = null;
        ArrayList<String> arrayListCreateStringList = null;
        String string2 = null;
        String string3 = null;
        PendingIntent pendingIntent = null;
        // Position where this object's fields stop; reading beyond it would consume data belonging
        // to whatever follows in the parcel.
        int iValidateObjectHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int iReadHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);
            // Ids 1 to 3 are strings, 4 a string list, and 5 and 6 nested parcelables read through
            // the given CREATORs. With a parcel carrying only id 6, for instance, the result has a
            // PendingIntent and null for the other five arguments.
            switch (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(iReadHeader)) {
                case 1:
                    string = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, iReadHeader);
                    break;
                case 2:
                    string2 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, iReadHeader);
                    break;
                case 3:
                    string3 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, iReadHeader);
                    break;
                case 4:
                    arrayListCreateStringList = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createStringList(parcel, iReadHeader);
                    break;
                case 5:
                    googleSignInAccount = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, iReadHeader, GoogleSignInAccount.CREATOR);
                    break;
                case 6:
                    pendingIntent = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, iReadHeader, PendingIntent.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, iReadHeader);
                    break;
            }
        }
        // Fails when the reader is not exactly at the recorded end, for example when a field's
        // size pointed past it.
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, iValidateObjectHeader);
        return new AuthorizationResult(string, string2, string3, arrayListCreateStringList, googleSignInAccount, pendingIntent);
    }
}
