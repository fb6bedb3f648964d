package app.auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest$PasskeyJsonRequestOptions;

public final class PasskeyJsonRequestOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new BeginSignInRequest$PasskeyJsonRequestOptions[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String string = null;
        int iValidateObjectHeader = q4.b_2.validateObjectHeader(parcel);
        boolean z = false;
        // Id 1 is the flag and id 2 is the string. A repeated id keeps its last value.
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int iReadHeader = q4.b_2.readHeader(parcel);
            int fieldId = q4.b_2.getFieldId(iReadHeader);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    // Any other id is skipped.
                    q4.b_2.skipUnknownField(parcel, iReadHeader);
                } else {
                    string = q4.b_2.createString(parcel, iReadHeader);
                }
            } else {
                z = q4.b_2.readBoolean(parcel, iReadHeader);
            }
        }
        q4.b_2.ensureAtEnd(parcel, iValidateObjectHeader);
        // Missing fields give false and null.
        return new BeginSignInRequest$PasskeyJsonRequestOptions(z, string);
    }
}
