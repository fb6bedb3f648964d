/*
 * Rebuilds StreetViewPanoramaOptions from a parcel written as numbered fields. It reads field
 * headers up to the object's end position, keeps each known field in a local variable and skips
 * unknown ids. It then copies the locals onto a new options object. Fields missing from the parcel
 * keep their initial null or 0.
 */
package app.map.delegate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewSource;

import parcel.ParcelReader;
import remote.BooleanBytes;

public final class StreetViewPanoramaOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Gives the position where this object's data ends; the loop reads headers until that
        // point, and ensureAtEnd is then called with the same end.
        int end = ParcelReader.validateObjectHeader(parcel);
        StreetViewPanoramaCamera streetViewPanoramaCamera = null;
        String str = null;
        LatLng latLng = null;
        Integer num = null;
        StreetViewSource streetViewSource = null;
        byte firstFlag = 0;
        byte secondFlag = 0;
        byte thirdFlag = 0;
        byte fourthFlag = 0;
        byte fifthFlag = 0;

        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // Field ids map to options fields as follows: 2 (camera) to l, 3 (string) to m, 4
            // (LatLng) to n, 5 (Integer) to o, 6 to 10 (flags) to p to t, and 11 (source) to u.
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    streetViewPanoramaCamera = ParcelReader.createParcelable(parcel, header, StreetViewPanoramaCamera.CREATOR);
                    break;
                case 3:
                    str = ParcelReader.createString(parcel, header);
                    break;
                case 4:
                    latLng = ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                case 5:
                    num = ParcelReader.readIntegerObject(parcel, header);
                    break;
                case 6:
                    firstFlag = ParcelReader.readByte(parcel, header);
                    break;
                case 7:
                    secondFlag = ParcelReader.readByte(parcel, header);
                    break;
                case 8:
                    thirdFlag = ParcelReader.readByte(parcel, header);
                    break;
                case 9:
                    fourthFlag = ParcelReader.readByte(parcel, header);
                    break;
                case 10:
                    fifthFlag = ParcelReader.readByte(parcel, header);
                    break;
                case 11:
                    streetViewSource = ParcelReader.createParcelable(parcel, header, StreetViewSource.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped using their header, so fields under other ids do not
                    // stop the read.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);

        StreetViewPanoramaOptions streetViewPanoramaOptions = new StreetViewPanoramaOptions();
        // These defaults are set first, and the assignments below then write the parsed values
        // over p, q, r, s and u; for example, a parcel without field 11 leaves u null.
        streetViewPanoramaOptions.p = Boolean.TRUE;
        streetViewPanoramaOptions.q = Boolean.TRUE;
        streetViewPanoramaOptions.r = Boolean.TRUE;
        streetViewPanoramaOptions.s = Boolean.TRUE;
        streetViewPanoramaOptions.u = StreetViewSource.m;
        streetViewPanoramaOptions.l = streetViewPanoramaCamera;
        streetViewPanoramaOptions.n = latLng;
        streetViewPanoramaOptions.o = num;
        streetViewPanoramaOptions.m = str;
        // Every flag byte goes through BooleanBytes.toBoolean, so an absent flag field is
        // converted from its initial 0 in the same way as a byte that was read.
        streetViewPanoramaOptions.p = BooleanBytes.toBoolean(firstFlag);
        streetViewPanoramaOptions.q = BooleanBytes.toBoolean(secondFlag);
        streetViewPanoramaOptions.r = BooleanBytes.toBoolean(thirdFlag);
        streetViewPanoramaOptions.s = BooleanBytes.toBoolean(fourthFlag);
        streetViewPanoramaOptions.t = BooleanBytes.toBoolean(fifthFlag);
        streetViewPanoramaOptions.u = streetViewSource;
        return streetViewPanoramaOptions;
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a typed StreetViewPanoramaOptions array of length i, as Parcelable.Creator
        // requires for unmarshalling arrays.
        return new StreetViewPanoramaOptions[i];
    }
}
