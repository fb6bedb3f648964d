/*
 * Rebuilds SaveAccountLinkingTokenResult objects from a SafeParcel-format Parcel, as the
 * Parcelable.Creator used when unmarshalling. Only field id 1, a PendingIntent, is read. Every
 * other id is skipped, and the end position is verified before the constructor is called.
 */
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
        PendingIntent pendingIntent = null;
        // End position of this object; the loop reads headers until it gets there.
        int iValidateObjectHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int iReadHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);
            // Any id other than 1 is skipped by size. When id 1 is missing the result holds a null
            // PendingIntent, and a repeated id 1 keeps the last one read.
            if (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(iReadHeader) != 1) {
                com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, iReadHeader);
            } else {
                pendingIntent = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, iReadHeader, PendingIntent.CREATOR);
            }
        }
        // Throws unless reading stopped exactly at the object's end.
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, iValidateObjectHeader);
        return new SaveAccountLinkingTokenResult(pendingIntent);
    }
}
