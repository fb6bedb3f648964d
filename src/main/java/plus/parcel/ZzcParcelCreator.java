/*
 * Decodes a zzr.zzc from a safe-parcel record with an int at id 1 and a string at id 2, skipping
 * every other id. The ids read are passed to the constructor as a set.
 */
package plus.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.plus.zzr;

import java.util.HashSet;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import text.TextFormat;

public final class ZzcParcelCreator implements Parcelable.Creator<zzr.zzc> {
  @Override
  public final zzr.zzc createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    HashSet<Integer> fieldIds = new HashSet<Integer>();
    int field1 = 0;
    String field2 = null;
    // An empty record, where end equals the start position, skips the loop and yields field1 = 0,
    // field2 = null and an empty set.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1: {
          field1 = SafeParcelReader.readInt(parcel, header);
          fieldIds.add(1);
          continue;
        }
        case 2: {
          field2 = SafeParcelReader.createString(parcel, header);
          fieldIds.add(2);
          continue;
        }
      }
      // Control falls through to here only for ids other than 1 and 2, since each known case ends
      // with continue.
      SafeParcelReader.skipUnknownField(parcel, header);
    }
    if (parcel.dataPosition() != end) {
      throw new SafeParcelReader.ParseException(TextFormat.concat(37, end, "Overread allowed size end="), parcel);
    }
    return new zzr.zzc(fieldIds, field1, field2);
  }

  @Override
  public final zzr.zzc[] newArray(int size) {
    return new zzr.zzc[size];
  }
}
