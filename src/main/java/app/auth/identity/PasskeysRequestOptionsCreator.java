package app.auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest$PasskeysRequestOptions;

public final class PasskeysRequestOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new BeginSignInRequest$PasskeysRequestOptions[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        byte[] bArrCreateByteArray = null;
        String string = null;
        int iValidateObjectHeader = q4.b_2.validateObjectHeader(parcel);
        boolean z = false;
        // Id 1 is the flag, id 2 the byte array and id 3 the string. All other ids are skipped.
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int iReadHeader = q4.b_2.readHeader(parcel);
            int fieldId = q4.b_2.getFieldId(iReadHeader);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        q4.b_2.skipUnknownField(parcel, iReadHeader);
                    } else {
                        string = q4.b_2.createString(parcel, iReadHeader);
                    }
                } else {
                    // The array stays null if id 2 is absent, and a repeated id 2 replaces it.
                    bArrCreateByteArray = q4.b_2.createByteArray(parcel, iReadHeader);
                }
            } else {
                z = q4.b_2.readBoolean(parcel, iReadHeader);
            }
        }
        q4.b_2.ensureAtEnd(parcel, iValidateObjectHeader);
        // The arguments follow ids 1 to 3 in order.
        return new BeginSignInRequest$PasskeysRequestOptions(z, bArrCreateByteArray, string);
    }
}
