/*
 * Reads a zzh from a SafeParcel by walking field headers up to the end given by the object header:
 * id 1 is a DeviceOrientationRequest, 2 a ClientIdentity list and 3 a string. Every other id is
 * skipped, and ensureAtEnd then checks the final position.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzh;
import com.google.android.gms.location.DeviceOrientationRequest;

import java.util.List;

public final class DeviceOrientationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Fields 1 and 2 start from the static zzh.p and zzh.o, so a parcel lacking them yields
        // those values rather than null, while the string stays null.
        DeviceOrientationRequest deviceOrientationRequest = zzh.p;
        List list = zzh.o;
        String stringValue = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                deviceOrientationRequest = SafeParcelReader.createParcelable(parcel, readHeader, DeviceOrientationRequest.CREATOR);
            } else if (fieldId == 2) {
                list = SafeParcelReader.createTypedList(parcel, readHeader, ClientIdentity.CREATOR);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                stringValue = SafeParcelReader.createString(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzh(deviceOrientationRequest, list, stringValue);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzh[i];
    }
}
