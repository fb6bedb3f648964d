/*
 * Rebuilds GetPhoneNumberHintIntentRequest objects from a SafeParcel-format Parcel, as the
 * Parcelable.Creator used when unmarshalling. Only field id 1, an int, is read. Other ids are
 * skipped, and the position is verified against the object's end before construction.
 */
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
        int iValidateObjectHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        // Stays 0 when the parcel has no field id 1, so the request is then built with 0.
        int i = 0;
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int iReadHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);
            // A repeated id 1 overwrites i, so the last occurrence wins.
            if (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(iReadHeader) != 1) {
                com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, iReadHeader);
            } else {
                i = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, iReadHeader);
            }
        }
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, iValidateObjectHeader);
        return new GetPhoneNumberHintIntentRequest(i);
    }
}
