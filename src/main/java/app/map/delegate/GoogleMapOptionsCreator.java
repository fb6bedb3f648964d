/*
 * Rebuilds a GoogleMapOptions from a SafeParcel-format Parcel. createFromParcel reads the object
 * header to find where the object ends. It then loops over tagged fields, storing each known field
 * id into a local and skipping the rest. Only after the whole object is consumed does it copy the
 * locals onto a new GoogleMapOptions. newArray supplies the typed array that the
 * Parcelable.Creator contract asks for.
 */
package app.map.delegate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class GoogleMapOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // n is the parcel offset just past this object's data, not a field count; the loop below
        // stops when dataPosition reaches it.
        int n = SafeParcelReader.validateObjectHeader(parcel);
        CameraPosition position = null;
        LatLngBounds bounds = null;
        String str = null;
        // These starting values are what a field keeps when its id never appears: 0 for the two
        // ints, -1 for every byte and null for the objects. For example, a parcel carrying only
        // ids 4 and 21 leaves all twelve bytes at -1, f, f2 and num null, and i3 at 0.
        int i2 = 0;
        int i3 = 0;
        byte b = -1;
        byte b2 = -1;
        byte b3 = -1;
        byte b4 = -1;
        byte b5 = -1;
        byte b6 = -1;
        byte b7 = -1;
        byte b8 = -1;
        byte b9 = -1;
        byte b10 = -1;
        byte b11 = -1;
        byte b12 = -1;
        Float f = null;
        Float f2 = null;
        Integer num = null;
        while (parcel.dataPosition() < n) {
            // The header carries the field id that the switch uses, and the matching read call
            // consumes that field's payload.
            int readHeader = SafeParcelReader.readHeader(parcel);
            // If an id occurs twice the later value wins, since each case simply assigns its
            // local.
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 2:
                    b = SafeParcelReader.readByte(parcel, readHeader);
                    break;
                case 3:
                    b2 = SafeParcelReader.readByte(parcel, readHeader);
                    break;
                case 4:
                    i2 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 5:
                    position = SafeParcelReader.createParcelable(parcel, readHeader, CameraPosition.CREATOR);
                    break;
                case 6:
                    b3 = SafeParcelReader.readByte(parcel, readHeader);
                    break;
                case 7:
                    b4 = SafeParcelReader.readByte(parcel, readHeader);
                    break;
                case 8:
                    b5 = SafeParcelReader.readByte(parcel, readHeader);
                    break;
                case 9:
                    b6 = SafeParcelReader.readByte(parcel, readHeader);
                    break;
                case 10:
                    b7 = SafeParcelReader.readByte(parcel, readHeader);
                    break;
                case 11:
                    b8 = SafeParcelReader.readByte(parcel, readHeader);
                    break;
                case 12:
                    b9 = SafeParcelReader.readByte(parcel, readHeader);
                    break;
                case 14:
                    b10 = SafeParcelReader.readByte(parcel, readHeader);
                    break;
                case 15:
                    b11 = SafeParcelReader.readByte(parcel, readHeader);
                    break;
                case 16:
                    f = SafeParcelReader.readFloatObject(parcel, readHeader);
                    break;
                case 17:
                    f2 = SafeParcelReader.readFloatObject(parcel, readHeader);
                    break;
                case 18:
                    bounds = SafeParcelReader.createParcelable(parcel, readHeader, LatLngBounds.CREATOR);
                    break;
                case 19:
                    b12 = SafeParcelReader.readByte(parcel, readHeader);
                    break;
                case 20:
                    num = SafeParcelReader.readIntegerObject(parcel, readHeader);
                    break;
                case 21:
                    str = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 23:
                    i3 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                // Ids with no case here, such as 13 and 22, are skipped, so data from a writer
                // that adds extra fields still parses.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end; on a mismatch SafeParcelReader
        // throws instead of returning a partly read object.
        SafeParcelReader.ensureAtEnd(parcel, n);
        GoogleMapOptions googleMapOptions = new GoogleMapOptions(0);
        // Every -1 and null written here is replaced by the assignments that follow, so each
        // listed field ends with the value read or its local's starting value.
        googleMapOptions.n = -1;
        googleMapOptions.y = null;
        googleMapOptions.z = null;
        googleMapOptions.A = null;
        googleMapOptions.C = null;
        googleMapOptions.D = null;
        // Each stored byte goes through s5.j_2.zzb before it is assigned, including the -1 kept
        // for an absent id.
        googleMapOptions.l = s5.j_2.zzb(b);
        googleMapOptions.m = s5.j_2.zzb(b2);
        googleMapOptions.n = i2;
        googleMapOptions.o = position;
        googleMapOptions.p = s5.j_2.zzb(b3);
        googleMapOptions.q = s5.j_2.zzb(b4);
        googleMapOptions.r = s5.j_2.zzb(b5);
        googleMapOptions.s = s5.j_2.zzb(b6);
        googleMapOptions.t = s5.j_2.zzb(b7);
        googleMapOptions.u = s5.j_2.zzb(b8);
        googleMapOptions.v = s5.j_2.zzb(b9);
        googleMapOptions.w = s5.j_2.zzb(b10);
        googleMapOptions.x = s5.j_2.zzb(b11);
        googleMapOptions.y = f;
        googleMapOptions.z = f2;
        googleMapOptions.A = bounds;
        googleMapOptions.B = s5.j_2.zzb(b12);
        googleMapOptions.C = num;
        googleMapOptions.D = str;
        googleMapOptions.E = i3;
        return googleMapOptions;
    }

    @Override
    public final Object[] newArray(int i) {
        // Only the element type matters here; the caller picks the size and the slots start as
        // null.
        return new GoogleMapOptions[i];
    }
}
