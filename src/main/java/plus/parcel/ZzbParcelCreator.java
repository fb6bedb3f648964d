/*
 * Rebuilds a zzr.zzb from a safe-parcel record with int fields at ids 1 and 4 and nested objects
 * at ids 2 and 3, each decoded by that type's CREATOR. The ids seen are gathered in a set and
 * passed to the constructor with the values.
 */
package plus.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.plus.zzr;

import java.util.HashSet;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import text.TextFormat;

public final class ZzbParcelCreator implements Parcelable.Creator<zzr.zzb> {
  @Override
  public final zzr.zzb createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    HashSet<Integer> fieldIds = new HashSet<Integer>();
    int field1 = 0;
    zzr.zzb.zza field2 = null;
    zzr.zzb.zzb field3 = null;
    int field4 = 0;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1: {
          field1 = SafeParcelReader.readInt(parcel, header);
          fieldIds.add(1);
          continue;
        }
        case 2: {
          // createParcelable hands this field's bytes to zzr.zzb.zza.CREATOR. If id 2 never
          // appears, field2 stays null and 2 is not in fieldIds.
          field2 = SafeParcelReader.createParcelable(parcel, header, zzr.zzb.zza.CREATOR);
          fieldIds.add(2);
          continue;
        }
        case 3: {
          field3 = SafeParcelReader.createParcelable(parcel, header, zzr.zzb.zzb.CREATOR);
          fieldIds.add(3);
          continue;
        }
        case 4: {
          field4 = SafeParcelReader.readInt(parcel, header);
          fieldIds.add(4);
          continue;
        }
      }
      SafeParcelReader.skipUnknownField(parcel, header);
    }
    // A nested read that consumed past end leaves the position beyond it. This check turns that
    // into a ParseException instead of returning a half-read object.
    if (parcel.dataPosition() != end) {
      throw new SafeParcelReader.ParseException(TextFormat.concat(37, end, "Overread allowed size end="), parcel);
    }
    return new zzr.zzb(fieldIds, field1, field2, field3, field4);
  }

  @Override
  public final zzr.zzb[] newArray(int size) {
    return new zzr.zzb[size];
  }
}
