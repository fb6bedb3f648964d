/*
 * Decodes a zzr.zzg from a safe-parcel record with ints at ids 1, 3 and 6 and strings at ids 4 and
 * 5. Id 2 and any id above 6 are skipped. The ids read are gathered in a set passed to the
 * constructor along with four of the values.
 */
package plus.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.plus.zzr;

import java.util.HashSet;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import text.TextFormat;

public final class ZzgParcelCreator implements Parcelable.Creator<zzr.zzg> {
  @Override
  public final zzr.zzg createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    HashSet<Integer> fieldIds = new HashSet<Integer>();
    int field1 = 0;
    int field6 = 0;
    String field5 = null;
    String field4 = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1: {
          field1 = SafeParcelReader.readInt(parcel, header);
          fieldIds.add(1);
          continue;
        }
        case 3: {
          // The int at id 3 is read to move past it and its id is recorded, but the value is not
          // kept or passed on.
          SafeParcelReader.readInt(parcel, header);
          fieldIds.add(3);
          continue;
        }
        case 4: {
          field4 = SafeParcelReader.createString(parcel, header);
          fieldIds.add(4);
          continue;
        }
        case 5: {
          field5 = SafeParcelReader.createString(parcel, header);
          fieldIds.add(5);
          continue;
        }
        case 6: {
          field6 = SafeParcelReader.readInt(parcel, header);
          fieldIds.add(6);
          continue;
        }
      }
      SafeParcelReader.skipUnknownField(parcel, header);
    }
    if (parcel.dataPosition() != end) {
      throw new SafeParcelReader.ParseException(TextFormat.concat(37, end, "Overread allowed size end="), parcel);
    }
    // Arguments go in the order 1, 5, 6, 4, not in id order. Any change to the locals or to this
    // call must keep field5 before field6 and field4 last.
    return new zzr.zzg(fieldIds, field1, field5, field6, field4);
  }

  @Override
  public final zzr.zzg[] newArray(int size) {
    return new zzr.zzg[size];
  }
}
