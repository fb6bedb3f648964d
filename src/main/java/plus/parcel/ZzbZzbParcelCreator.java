/*
 * Decodes a zzr.zzb.zzb from a safe-parcel record with int fields at ids 1, 2 and 4 and a string
 * at id 3. Each id read is noted in a set passed to the constructor.
 */
package plus.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.plus.zzr;

import java.util.HashSet;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import text.TextFormat;

public final class ZzbZzbParcelCreator implements Parcelable.Creator<zzr.zzb.zzb> {
  @Override
  public final zzr.zzb.zzb createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    HashSet<Integer> fieldIds = new HashSet<Integer>();
    int field1 = 0;
    int field2 = 0;
    int field4 = 0;
    // Declared after field4 but passed to the constructor in id order 1, 2, 3, 4; the order of the
    // local declarations has no effect.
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
          field2 = SafeParcelReader.readInt(parcel, header);
          fieldIds.add(2);
          continue;
        }
        case 3: {
          // If id 3 never appears, field3 stays null and 3 is left out of fieldIds.
          field3 = SafeParcelReader.createString(parcel, header);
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
    // A position past end means a field's reader went beyond the record. The exception stops a
    // zzr.zzb.zzb from being built from such bytes.
    if (parcel.dataPosition() != end) {
      throw new SafeParcelReader.ParseException(TextFormat.concat(37, end, "Overread allowed size end="), parcel);
    }
    return new zzr.zzb.zzb(fieldIds, field1, field2, field3, field4);
  }

  @Override
  public final zzr.zzb.zzb[] newArray(int size) {
    return new zzr.zzb.zzb[size];
  }
}
