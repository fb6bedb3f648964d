/*
 * Decodes a zzr.zze from a safe-parcel record of ten fields: ints at ids 1 and 10, a boolean at id
 * 7 and strings at the other seven ids. Each id read is added to a set that goes to the
 * constructor with the values. Reading stops at the end position taken from the object header.
 */
package plus.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.plus.zzr;

import java.util.HashSet;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import text.TextFormat;

public final class ZzeParcelCreator implements Parcelable.Creator<zzr.zze> {
  @Override
  public final zzr.zze createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    HashSet<Integer> fieldIds = new HashSet<Integer>();
    int field1 = 0;
    String field2 = null;
    String field3 = null;
    String field4 = null;
    String field5 = null;
    String field6 = null;
    String field8 = null;
    int field10 = 0;
    // The boolean at id 7 defaults to false, so without fieldIds an absent field 7 looks the same
    // as one written as false.
    boolean field7 = false;
    String field9 = null;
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
        case 3: {
          field3 = SafeParcelReader.createString(parcel, header);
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
          field6 = SafeParcelReader.createString(parcel, header);
          fieldIds.add(6);
          continue;
        }
        case 7: {
          field7 = SafeParcelReader.readBoolean(parcel, header);
          fieldIds.add(7);
          continue;
        }
        case 8: {
          field8 = SafeParcelReader.createString(parcel, header);
          fieldIds.add(8);
          continue;
        }
        case 9: {
          field9 = SafeParcelReader.createString(parcel, header);
          fieldIds.add(9);
          continue;
        }
        case 10: {
          field10 = SafeParcelReader.readInt(parcel, header);
          fieldIds.add(10);
          continue;
        }
      }
      // Ids other than 1 to 10 are skipped here using the size in their header, which keeps the
      // loop aligned on the next header.
      SafeParcelReader.skipUnknownField(parcel, header);
    }
    if (parcel.dataPosition() != end) {
      throw new SafeParcelReader.ParseException(TextFormat.concat(37, end, "Overread allowed size end="), parcel);
    }
    // Arguments follow id order 1 to 10 even though the locals were declared in another order.
    // Swapping two String arguments would still compile but would put the values in the wrong
    // slots.
    return new zzr.zze(fieldIds, field1, field2, field3, field4, field5, field6, field7, field8, field9, field10);
  }

  @Override
  public final zzr.zze[] newArray(int size) {
    return new zzr.zze[size];
  }
}
