package app.auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;

public final class GetPhoneNumberHintIntentRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new GetPhoneNumberHintIntentRequest[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int iValidateObjectHeader = q4.b_2.validateObjectHeader(parcel);
        // The result gets 0 when field 1 is absent.
        int i = 0;
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int iReadHeader = q4.b_2.readHeader(parcel);
            // Ids other than 1 are skipped. If id 1 repeats, the last int read is used.
            if (q4.b_2.getFieldId(iReadHeader) != 1) {
                q4.b_2.skipUnknownField(parcel, iReadHeader);
            } else {
                i = q4.b_2.readInt(parcel, iReadHeader);
            }
        }
        q4.b_2.ensureAtEnd(parcel, iValidateObjectHeader);
        return new GetPhoneNumberHintIntentRequest(i);
    }
}
