package app.auth.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;

import java.util.ArrayList;

public final class SaveAccountLinkingTokenRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new SaveAccountLinkingTokenRequest[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        PendingIntent pendingIntent = null;
        String string = null;
        String string2 = null;
        ArrayList<String> arrayListCreateStringList = null;
        String string3 = null;
        // Absent fields leave the objects null and the int 0.
        int iValidateObjectHeader = q4.b_2.validateObjectHeader(parcel);
        int iReadInt = 0;
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int iReadHeader = q4.b_2.readHeader(parcel);
            // Fields can arrive in any order. A repeated id keeps the value read last.
            switch (q4.b_2.getFieldId(iReadHeader)) {
                case 1:
                    pendingIntent = q4.b_2.createParcelable(parcel, iReadHeader, PendingIntent.CREATOR);
                    break;
                case 2:
                    string = q4.b_2.createString(parcel, iReadHeader);
                    break;
                case 3:
                    string2 = q4.b_2.createString(parcel, iReadHeader);
                    break;
                case 4:
                    arrayListCreateStringList = q4.b_2.createStringList(parcel, iReadHeader);
                    break;
                case 5:
                    string3 = q4.b_2.createString(parcel, iReadHeader);
                    break;
                case 6:
                    iReadInt = q4.b_2.readInt(parcel, iReadHeader);
                    break;
                default:
                    // An unknown id is skipped, so parsing continues.
                    q4.b_2.skipUnknownField(parcel, iReadHeader);
                    break;
            }
        }
        q4.b_2.ensureAtEnd(parcel, iValidateObjectHeader);
        // The arguments follow ids 1 to 6 in order.
        return new SaveAccountLinkingTokenRequest(pendingIntent, string, string2, arrayListCreateStringList, string3, iReadInt);
    }
}
