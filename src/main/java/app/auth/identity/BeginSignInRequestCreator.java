/*
 * Rebuilds BeginSignInRequest objects from a SafeParcel-format Parcel, as the Parcelable.Creator
 * used when unmarshalling. createFromParcel reads the object header for the end position, then
 * walks field headers up to it, storing each recognised id in a local. Four of the ids hold nested
 * option objects, each decoded by its own type's CREATOR. The other four are a string, two
 * booleans and an int. Absent ids leave null, false or 0, unknown ids are skipped, and the end
 * position is verified before the constructor receives the eight values in field-id order.
 */
package app.auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInRequest$GoogleIdTokenRequestOptions;
import com.google.android.gms.auth.api.identity.BeginSignInRequest$PasskeyJsonRequestOptions;
import com.google.android.gms.auth.api.identity.BeginSignInRequest$PasskeysRequestOptions;
import com.google.android.gms.auth.api.identity.BeginSignInRequest$PasswordRequestOptions;

public final class BeginSignInRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Returns a BeginSignInRequest array of length i with null slots, as the Creator contract
        // requires.
        return new BeginSignInRequest[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String strCreateString = null;
        boolean z = false;
        BeginSignInRequest$PasswordRequestOptions beginSignInRequest$PasswordRequestOptions = null;
        BeginSignInRequest$GoogleIdTokenRequestOptions beginSignInRequest$GoogleIdTokenRequestOptions = null;
        BeginSignInRequest$PasskeyJsonRequestOptions beginSignInRequest$PasskeyJsonRequestOptions = null;
        BeginSignInRequest$PasskeysRequestOptions beginSignInRequest$PasskeysRequestOptions = null;
        int iReadInt = 0;
        boolean z2 = false;
        // End of this object's data; the loop below must not read past it.
        int iValidateObjectHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int iReadHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);
            // Field ids are fixed by the wire layout. Ids 1, 2, 6 and 7 are nested parcelables, 3
            // is a string, 4 and 8 are booleans, and 5 is an int. A later duplicate of an id
            // replaces the earlier value. For example, a parcel holding only id 1 and id 5 with
            // value 3 yields the password options and int 3, with null option objects, a null
            // string and false flags elsewhere.
            switch (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(iReadHeader)) {
                case 1:
                    beginSignInRequest$PasswordRequestOptions = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, iReadHeader, BeginSignInRequest$PasswordRequestOptions.CREATOR);
                    break;
                case 2:
                    beginSignInRequest$GoogleIdTokenRequestOptions = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, iReadHeader, BeginSignInRequest$GoogleIdTokenRequestOptions.CREATOR);
                    break;
                case 3:
                    strCreateString = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, iReadHeader);
                    break;
                case 4:
                    z = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, iReadHeader);
                    break;
                case 5:
                    iReadInt = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, iReadHeader);
                    break;
                case 6:
                    beginSignInRequest$PasskeysRequestOptions = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, iReadHeader, BeginSignInRequest$PasskeysRequestOptions.CREATOR);
                    break;
                case 7:
                    beginSignInRequest$PasskeyJsonRequestOptions = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, iReadHeader, BeginSignInRequest$PasskeyJsonRequestOptions.CREATOR);
                    break;
                case 8:
                    z2 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, iReadHeader);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, iReadHeader);
                    break;
            }
        }
        // Rejects the parcel unless reading stopped exactly at the object's end.
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, iValidateObjectHeader);
        // The argument order follows the field ids, with id 6 placed before id 7.
        return new BeginSignInRequest(beginSignInRequest$PasswordRequestOptions, beginSignInRequest$GoogleIdTokenRequestOptions, strCreateString, z, iReadInt, beginSignInRequest$PasskeysRequestOptions, beginSignInRequest$PasskeyJsonRequestOptions, z2);
    }
}
