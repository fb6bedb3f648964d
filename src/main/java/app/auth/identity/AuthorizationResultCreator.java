package app.auth.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;

/**
 * Rebuilds an AuthorizationResult from id-tagged fields, which may come in any order.
 */
public final class AuthorizationResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new AuthorizationResult[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Any field missing from the parcel stays null in the result.
        String string = null;
        GoogleSignInAccount googleSignInAccount = null;
        ArrayList<String> arrayListCreateStringList = null;
        String string2 = null;
        String string3 = null;
        PendingIntent pendingIntent = null;
        int iValidateObjectHeader = q4.b_2.validateObjectHeader(parcel);
        // The loop stops at the end position from the header check. A repeated id keeps its last
        // value.
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int iReadHeader = q4.b_2.readHeader(parcel);
            switch (q4.b_2.getFieldId(iReadHeader)) {
                case 1:
                    string = q4.b_2.createString(parcel, iReadHeader);
                    break;
                case 2:
                    string2 = q4.b_2.createString(parcel, iReadHeader);
                    break;
                case 3:
                    string3 = q4.b_2.createString(parcel, iReadHeader);
                    break;
                case 4:
                    arrayListCreateStringList = q4.b_2.createStringList(parcel, iReadHeader);
                    break;
                case 5:
                    googleSignInAccount = q4.b_2.createParcelable(parcel, iReadHeader, GoogleSignInAccount.CREATOR);
                    break;
                case 6:
                    pendingIntent = q4.b_2.createParcelable(parcel, iReadHeader, PendingIntent.CREATOR);
                    break;
                default:
                    // An unrecognized id is skipped, so it does not end parsing.
                    q4.b_2.skipUnknownField(parcel, iReadHeader);
                    break;
            }
        }
        q4.b_2.ensureAtEnd(parcel, iValidateObjectHeader);
        // The arguments follow ids 1 to 6, which is not the order the locals are declared in.
        return new AuthorizationResult(string, string2, string3, arrayListCreateStringList, googleSignInAccount, pendingIntent);
    }
}
