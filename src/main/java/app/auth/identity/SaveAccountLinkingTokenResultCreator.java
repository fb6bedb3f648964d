package app.auth.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;

public final class SaveAccountLinkingTokenResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new SaveAccountLinkingTokenResult[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Stays null unless field 1 is present.
        PendingIntent pendingIntent = null;
        int iValidateObjectHeader = q4.b_2.validateObjectHeader(parcel);
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int iReadHeader = q4.b_2.readHeader(parcel);
            // Every id except 1 is skipped. A repeated id 1 replaces the earlier PendingIntent.
            if (q4.b_2.getFieldId(iReadHeader) != 1) {
                q4.b_2.skipUnknownField(parcel, iReadHeader);
            } else {
                pendingIntent = q4.b_2.createParcelable(parcel, iReadHeader, PendingIntent.CREATOR);
            }
        }
        // Checks that reading ended exactly at the end position.
        q4.b_2.ensureAtEnd(parcel, iValidateObjectHeader);
        return new SaveAccountLinkingTokenResult(pendingIntent);
    }
}
