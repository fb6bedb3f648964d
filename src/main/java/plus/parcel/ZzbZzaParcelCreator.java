/*
 * Decodes a zzr.zzb.zza from a safe-parcel record of three int fields, ids 1, 2 and 3. It records
 * each id it meets in a set given to the constructor with the values.
 */
package plus.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.plus.zzr;

import java.util.HashSet;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import text.TextFormat;

public final class ZzbZzaParcelCreator implements Parcelable.Creator<zzr.zzb.zza> {
  @Override
  public final zzr.zzb.zza createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    HashSet<Integer> fieldIds = new HashSet<Integer>();
    int field1 = 0;
    int field2 = 0;
    int field3 = 0;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      // Only the id bits of the header pick the case. The whole header is still passed to the
      // reader so it can use the field's stored size.
      switch (SafeParcelReader.getFieldId(header)) {
        case 1: {
          field1 = SafeParcelReader.readInt(parcel, header);
          fieldIds.add(1);
          continue;
        }
        case 2: {
          field2 = SafeParcelReader.readInt(parcel, header);
          fieldIds.add(2);
          continue;
        }
        case 3: {
          field3 = SafeParcelReader.readInt(parcel, header);
          fieldIds.add(3);
          continue;
        }
      }
      SafeParcelReader.skipUnknownField(parcel, header);
    }
    if (parcel.dataPosition() != end) {
      throw new SafeParcelReader.ParseException(TextFormat.concat(37, end, "Overread allowed size end="), parcel);
    }
    // A repeated id overwrites the earlier value while the set keeps one entry. For ids 2, 1, 2
    // the set is {1, 2} and field2 holds the second value.
    return new zzr.zzb.zza(fieldIds, field1, field2, field3);
  }

  @Override
  public final zzr.zzb.zza[] newArray(int size) {
    return new zzr.zzb.zza[size];
  }
}
