/*
 * Decodes a zzr.zzf from a safe-parcel record with an int at id 1, a boolean at id 2 and a string
 * at id 3. The ids read are collected in a set for the constructor.
 */
package plus.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.plus.zzr;

import java.util.HashSet;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import text.TextFormat;

public final class ZzfParcelCreator implements Parcelable.Creator<zzr.zzf> {
  @Override
  public final zzr.zzf createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    HashSet<Integer> fieldIds = new HashSet<Integer>();
    int field1 = 0;
    int field2 = 0;
    String field3 = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1: {
          field1 = SafeParcelReader.readInt(parcel, header);
          fieldIds.add(1);
          continue;
        }
        case 2: {
          // The boolean is kept as an int, 1 for true and 0 for false, and turned back into a
          // boolean at the constructor call.
          field2 = (SafeParcelReader.readBoolean(parcel, header) ? 1 : 0);
          fieldIds.add(2);
          continue;
        }
        case 3: {
          field3 = SafeParcelReader.createString(parcel, header);
          fieldIds.add(3);
          continue;
        }
      }
      SafeParcelReader.skipUnknownField(parcel, header);
    }
    if (parcel.dataPosition() != end) {
      throw new SafeParcelReader.ParseException(TextFormat.concat(37, end, "Overread allowed size end="), parcel);
    }
    // field2 != 0 restores the flag: a parcel with id 2 set to true gives field2 = 1 and passes
    // true, and a parcel without id 2 passes false.
    return new zzr.zzf(fieldIds, field1, field2 != 0, field3);
  }

  @Override
  public final zzr.zzf[] newArray(int size) {
    return new zzr.zzf[size];
  }
}
