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
        int iValidateObjectHeader = q4.b_2.validateObjectHeader(parcel);
        // Stays false when field 1 is absent.
        boolean z = false;
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int iReadHeader = q4.b_2.readHeader(parcel);
            // Only id 1 is read and others are skipped. A repeated id 1 keeps the last flag.
            if (q4.b_2.getFieldId(iReadHeader) != 1) {
                q4.b_2.skipUnknownField(parcel, iReadHeader);
            } else {
                z = q4.b_2.readBoolean(parcel, iReadHeader);
            }
        }
        q4.b_2.ensureAtEnd(parcel, iValidateObjectHeader);
        return new BeginSignInRequest$PasswordRequestOptions(z);
    }
}
