/*
 * Decodes a zzr.zzd from a safe-parcel record with an int at id 1 and six strings at ids 2 through
 * 7, in one loop that dispatches on each header's id. Each id read goes into a set passed to the
 * constructor with the values, so defaults can be told apart from values in the parcel. The end
 * check rejects a record whose fields run past its declared size.
 */
package plus.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.plus.zzr;

import java.util.HashSet;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import text.TextFormat;

public final class ZzdParcelCreator implements Parcelable.Creator<zzr.zzd> {
  @Override
  public final zzr.zzd createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    HashSet<Integer> fieldIds = new HashSet<Integer>();
    int field1 = 0;
    // The six strings default to null and keep that value when their id is absent from the record.
    String field2 = null;
    String field3 = null;
    String field4 = null;
    String field5 = null;
    String field6 = null;
    String field7 = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      // Fields may arrive in any order. A record holding ids 7 then 2 fills field7 and field2,
      // leaves the rest null and gives fieldIds {2, 7}.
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
          field7 = SafeParcelReader.createString(parcel, header);
          fieldIds.add(7);
          continue;
        }
      }
      SafeParcelReader.skipUnknownField(parcel, header);
    }
    if (parcel.dataPosition() != end) {
      throw new SafeParcelReader.ParseException(TextFormat.concat(37, end, "Overread allowed size end="), parcel);
    }
    return new zzr.zzd(fieldIds, field1, field2, field3, field4, field5, field6, field7);
  }

  @Override
  public final zzr.zzd[] newArray(int size) {
    return new zzr.zzd[size];
  }
}
